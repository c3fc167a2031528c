/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.g;

/** Push callback: a pushed message, the registration id, a registration error. */
public interface a {
    void a(String message);

    void b(String registrationId);

    void a(String error, int code);
}

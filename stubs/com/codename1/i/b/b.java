/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.b;

/** Action listener. */
public interface b {
    void a(a ev);
}

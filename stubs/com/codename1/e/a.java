/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.e;

/** Mail message: its body. */
public class a {
    private final String body;

    public a(String body) {
        this.body = body;
    }

    public String body() {
        return body;
    }
}

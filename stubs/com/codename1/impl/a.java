/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.impl;

/** Implementation hub: keeps the app's push callback. */
public class a {
    private static com.codename1.g.a pushCallback;

    public static void a(com.codename1.g.a callback) {
        pushCallback = callback;
    }
}

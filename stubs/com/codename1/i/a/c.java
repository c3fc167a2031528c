/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.a;

/** Common transitions. */
public class c extends f {
    private c(int duration) {
        super(duration);
    }

    /** The empty transition. */
    public static c d() {
        return new c(0);
    }

    /** A fade of the given duration. */
    public static c a(int duration) {
        return new c(duration);
    }
}

/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.a;

/** Transition between forms; there is no renderer, so a transition only has a duration. */
public class f {
    final int duration;

    f(int duration) {
        this.duration = duration;
    }
}

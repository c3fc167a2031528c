/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.e;

/** Flow layout: children left to right at their preferred widths. */
public class c extends d {
    private int align;

    public c() {
    }

    public c(int align) {
        this.align = align;
    }
}

/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.h;

import com.codename1.i.g_2;

/** Style of a component state; there is no renderer, so the values are only kept. */
public class f {
    private int bgTransparency = 255, alignment, padding;

    public void a(int transparency) {
        bgTransparency = transparency;
    }

    public void e(int padding) {
        this.padding = padding;
    }

    public void b(int alignment) {
        this.alignment = alignment;
    }

    /** The font's height. */
    public int j() {
        return g_2.fontHeight();
    }
}

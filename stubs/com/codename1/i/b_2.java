/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i;

import com.codename1.i.b.a;

/** Button: a label whose tap (pointer release) fires its action listeners, in the order added. */
public class b_2 extends r {
    private final com.codename1.i.b.d listeners = new com.codename1.i.b.d();

    public b_2() {
    }

    public b_2(String text) {
        super(text);
    }

    public b_2(p icon) {
        d(icon);
    }

    public b_2(String text, p icon) {
        super(text);
        d(icon);
    }

    public static b_2 b(p icon) {
        return new b_2(icon);
    }

    /** A button that opens a menu; it has no icon, so it shows the word "Menu". */
    public static b_2 r() {
        return new b_2("Menu");
    }

    public void a(com.codename1.i.b.b listener) {
        listeners.add(listener);
    }

    @Override
    public void a(int x, int y) {
        listeners.fire(new a(this, x, y));
    }
}

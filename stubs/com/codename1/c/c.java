/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.c;

import com.codename1.i.b.a;
import com.codename1.i.g_2;
import com.codename1.i.h_2;
import com.codename1.i.p;
import com.codename1.i.r;

/**
 * Multi-line button: icon at the start (west), two text lines in the centre, emblem at the end (east).
 * A tap (pointer release) fires its action listeners with the tap's x.
 */
public class c extends h_2 {
    private final r icon = new r();
    private final r emblem = new r();
    private final r line1 = new r();
    private final r line2 = new r();
    private final com.codename1.i.b.d listeners = new com.codename1.i.b.d();

    public c() {
        super(new com.codename1.i.e.a());
        icon.name("icon");
        emblem.name("emblem");
        line1.name("Line1");
        line2.name("Line2");
        h_2 lines = new h_2(new com.codename1.i.e.b(2));
        lines.i(line1);
        lines.i(line2);
        a("West", icon);
        a("Center", lines);
        a("East", emblem);
    }

    public void a(String text) {
        line1.b(text);
    }

    public void b(String text) {
        line2.b(text);
    }

    public void a(p image) {
        icon.d(image);
    }

    public void b(p image) {
        emblem.d(image);
    }

    /** The icon part. */
    public g_2 g_() {
        return icon;
    }

    /** The emblem part. */
    public g_2 K() {
        return emblem;
    }

    public String h_() {
        return line1.aT();
    }

    public String g() {
        return line2.aT();
    }

    public String h() {
        return emblem.aT();
    }

    public void a(com.codename1.i.b.b listener) {
        listeners.add(listener);
    }

    @Override
    public void a(int x, int y) {
        listeners.fire(new a(this, x, y));
    }
}

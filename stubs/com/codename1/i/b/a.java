/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.b;

import com.codename1.i.g_2;

/** Action event: its source, the pointer's x and y, and in a drag the target (null at the drag's end). */
public class a {
    private final Object source;
    private int x, y;
    private g_2 target;
    private boolean consumed;

    public a(Object source) {
        this.source = source;
    }

    public a(Object source, int x, int y) {
        this.source = source;
        this.x = x;
        this.y = y;
    }

    public a(Object source, g_2 target) {
        this.source = source;
        this.target = target;
    }

    public Object d() {
        return source;
    }

    public void f() {
        consumed = true;
    }

    public int h() {
        return x;
    }

    public g_2 j() {
        return target;
    }
}

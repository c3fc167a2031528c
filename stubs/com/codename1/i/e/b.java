/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.e;

/** Box layout: axis 2 stacks the children top to bottom, any other axis left to right. */
public class b extends d {
    private final int axis;

    public b(int axis) {
        this.axis = axis;
    }

    public int axis() {
        return axis;
    }
}

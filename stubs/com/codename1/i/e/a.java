/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.e;

/** Border layout: North, South, West, East and Center. */
public class a extends d {
    private int centerBehavior;

    /**
     * The value is only kept, because the container's layout always stretches the center child
     * over the space left. In the toolkit the center behaviour can center or scale that child
     * instead.
     */
    public void a(int centerBehavior) {
        this.centerBehavior = centerBehavior;
    }
}

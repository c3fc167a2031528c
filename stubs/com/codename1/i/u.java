/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i;

/** Painter: paints into a rectangle. */
public interface u {
    void a(o g, com.codename1.i.c.b rect);
}

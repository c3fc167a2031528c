/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.a;

import com.codename1.i.o;

/** Animation registered on a form: asked to animate and to paint. */
public interface a {
    boolean c();

    void a(o g);
}

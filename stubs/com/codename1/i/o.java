/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i;

import java.util.ArrayList;
import java.util.List;

/** Graphics: there is no renderer; a paint records the texts drawn, in order. */
public class o {
    final List<String> texts = new ArrayList<String>();
    private int alpha = 255;

    public void d(int alpha) {
        // Only stored; no drawing uses it here.
        this.alpha = alpha;
    }
}

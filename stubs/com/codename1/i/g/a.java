/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.g;

import com.codename1.i.n;
import com.codename1.i.u;

/** Glass pane installation on a form. */
public class a {
    public static void a(n form, u painter) {
        form.a(painter);
    }

    public static void b(n form, u painter) {
        // The painter argument is ignored and whatever glass pane the form has is cleared, while
        // the toolkit removes only the given painter from the form's painter chain.
        form.a((u) null);
    }
}

/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i;

/** Text field: a one-line text area with a hint. */
public class ab extends aa {
    private String hint = "";

    public void h(String hint) {
        this.hint = hint;
    }
}

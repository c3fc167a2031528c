/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i;

/** Text area: text that the user may edit unless made read-only. */
public class aa extends g_2 {
    private String text = "";
    private boolean editable = true;
    private int maxSize = 124;

    public void b(String text) {
        this.text = text;
    }

    public String o() {
        return text;
    }

    public void c(boolean editable) {
        this.editable = editable;
    }

    public void r(int maxSize) {
        this.maxSize = maxSize;
    }

    /** Stand-in read-out: whether typing goes into this field. */
    public boolean editable() {
        return editable;
    }

    @Override
    public String text() {
        return text;
    }

    @Override
    int prefHeight() {
        return text.split("\n", -1).length * fontHeight() + 2 * padding();
    }
}

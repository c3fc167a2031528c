/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i;

/** Label: a text and an icon. */
public class r extends g_2 {
    private String text = "";
    private p icon;
    private boolean ticker;
    private int textPosition;

    public r() {
    }

    public r(String text) {
        this.text = text;
    }

    public void b(String text) {
        this.text = text;
    }

    public void d(p icon) {
        this.icon = icon;
    }

    public void w(boolean tickerEnabled) {
        ticker = tickerEnabled;
    }

    public void s(int textPosition) {
        this.textPosition = textPosition;
    }

    /** Stand-in read-out: the icon, or null. */
    public p icon() {
        return icon;
    }

    @Override
    public String text() {
        return text;
    }

    @Override
    int prefWidth() {
        return super.prefWidth() + (icon == null ? 0 : icon.width);
    }

    @Override
    int prefHeight() {
        return Math.max(super.prefHeight(), icon == null ? 0 : icon.height);
    }
}

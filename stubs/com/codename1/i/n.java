/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i;

import java.util.ArrayList;
import java.util.List;

/** Form: a titled top-level container with a back command, a glass pane and animations. */
public class n extends h_2 {
    private String title;
    private f_2 backCommand;
    private u glassPane;
    private final List<com.codename1.i.a.a> animations = new ArrayList<com.codename1.i.a.a>();
    private com.codename1.i.a.f transitionOut = com.codename1.i.a.c.d(), transitionIn = com.codename1.i.a.c.d();

    public n() {
        this("");
    }

    public n(String title) {
        this.title = title;
    }

    public void b(String title) {
        this.title = title;
    }

    public void d(f_2 backCommand) {
        this.backCommand = backCommand;
    }

    /** Show: becomes the current form, laid out to the display. */
    public void bw() {
        k.c().current = this;
        C();
        bt();
    }

    /** Show with the back transition. */
    public void bv() {
        // No transition plays in this stub: the form is shown just as by bw(), while Codename
        // One's back show runs the form's transition in reverse.
        bw();
    }

    /** Called when the form shows. */
    protected void bt() {
    }

    public com.codename1.i.a.f bQ() {
        return transitionOut;
    }

    public com.codename1.i.a.f bR() {
        return transitionIn;
    }

    public void a(com.codename1.i.a.f transition) {
        transitionOut = transition;
    }

    public void b(com.codename1.i.a.f transition) {
        transitionIn = transition;
    }

    public void a(u glassPane) {
        this.glassPane = glassPane;
    }

    public void a(com.codename1.i.a.a animation) {
        // Registered animations are only kept in this list; nothing in this stub ever animates or
        // repaints them.
        animations.add(animation);
    }

    public void d(com.codename1.i.a.a animation) {
        animations.remove(animation);
    }

    /** Stand-in read-out: the title. */
    public String title() {
        return title;
    }

    /** Stand-in read-out: the back command, or null. */
    public f_2 backCommand() {
        return backCommand;
    }

    /** Stand-in read-out: the texts the glass pane paints over the form (a tooltip, say). */
    public List<String> overlayTexts() {
        o g = new o();
        if (glassPane != null) {
            glassPane.a(g, new com.codename1.i.c.b(0, 0, width, height));
        }
        return g.texts;
    }
}

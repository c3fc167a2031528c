/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i;

import com.codename1.i.h.f;

/**
 * Component: bounds set by its parent's layout, styles, visibility, drag and drop flags and the pointer
 * hooks the app overrides (tap = pointer release, long press, drag start test, drop, drag enter/exit).
 */
public class g_2 {
    int x, y, width, height;
    int prefH = -1;
    h_2 parent;
    private String uiid;
    private String name;
    boolean visible = true;
    private boolean draggable, dropTarget;
    private final f unselected = new f(), selected = new f(), pressed = new f();
    final com.codename1.i.b.d dragListeners = new com.codename1.i.b.d();

    public void a_(String uiid) {
        this.uiid = uiid;
    }

    public String aT() {
        return name;
    }

    /** Stand-in: names a part of a composed component. */
    public void name(String name) {
        this.name = name;
    }

    public f aA() {
        return selected;
    }

    public f aB() {
        return unselected;
    }

    public f aC() {
        return pressed;
    }

    public f az() {
        return unselected;
    }

    public int M() {
        return width;
    }

    public int N() {
        return height;
    }

    public int T() {
        return prefWidth();
    }

    public int U() {
        return prefH >= 0 ? prefH : prefHeight();
    }

    /**
     * The absolute position here is the plain sum of the x offsets up the parent chain. The
     * toolkit also subtracts each parent's scroll position, which this stub never applies.
     */
    public int ae() {
        return parent == null ? x : parent.ae() + x;
    }

    public int af() {
        return parent == null ? y : parent.af() + y;
    }

    public void g(int x) {
        this.x = x;
    }

    public void h(int y) {
        this.y = y;
    }

    public void k(int width) {
        this.width = width;
    }

    public void c(int height) {
        this.height = height;
    }

    public void j(int preferredHeight) {
        prefH = preferredHeight;
    }

    public void b(boolean visible) {
        this.visible = visible;
    }

    public h_2 W() {
        return parent;
    }

    /** Revalidate: lays out the form this component is on. */
    public void C() {
        g_2 root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        if (root instanceof h_2) {
            h_2 top = (h_2) root;
            if (root instanceof n) {
                top.x = 0;
                top.y = 0;
                top.width = k.c().z();
                top.height = k.c().A();
            }
            top.layout();
        }
    }

    /** Repaint: there is no renderer. */
    public void as() {
    }

    public void u(boolean draggable) {
        this.draggable = draggable;
    }

    public void v(boolean dropTarget) {
        this.dropTarget = dropTarget;
    }

    public boolean bg() {
        return draggable;
    }

    public boolean bh() {
        return dropTarget;
    }

    /** Pointer released (a tap) at x, y. */
    public void a(int x, int y) {
    }

    /** Long pointer press at x, y. */
    public void i(int x, int y) {
    }

    /** Drag start test: a drag starts only where this is true. */
    protected boolean g(int x, int y) {
        return draggable;
    }

    /** Drop of dragged on this component. */
    public void b(g_2 dragged, int x, int y) {
    }

    /** A dragged component enters this one. */
    protected void d(g_2 dragged) {
    }

    /** A dragged component leaves this one. */
    protected void e(g_2 dragged) {
    }

    public void c(com.codename1.i.b.b dragListener) {
        dragListeners.add(dragListener);
    }

    public void d(com.codename1.i.b.b dragListener) {
        dragListeners.remove(dragListener);
    }

    /** The image a drag shows: the component's own size. */
    protected p aw() {
        return new p(width, height, "drag");
    }

    /** Paint: no renderer; texts are recorded in the graphics. */
    public void g(o g) {
        String t = text();
        if (t != null && t.length() > 0) {
            g.texts.add(t);
        }
    }

    public void b(o g, boolean background) {
        g(g);
    }

    int prefWidth() {
        String t = text();
        return (t == null ? 0 : t.length() * fontHeight() / 2) + 2 * padding();
    }

    int prefHeight() {
        return fontHeight() + 2 * padding();
    }

    /** The font height in pixels, from the display density. */
    public static int fontHeight() {
        // The font height comes only from the density, at 16 px per unit with a 12 px floor:
        // density 2 gives 32 and density 0.5 gives 8, raised to 12. The toolkit measures the
        // style's actual font.
        return Math.max(12, Math.round(16 * k.c().density));
    }

    static int padding() {
        return Math.max(2, Math.round(4 * k.c().density));
    }

    /** Stand-in read-out: the text this component shows, or null. */
    public String text() {
        return null;
    }

    /** Stand-in read-out: shown unless hidden. */
    public boolean visible() {
        return visible;
    }
}

/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Container: ordered children, a layout (border, box or flow) that gives them positions and widths,
 * scrolling flags and component replacement.
 */
public class h_2 extends g_2 {
    final List<g_2> children = new ArrayList<g_2>();
    private final Map<g_2, String> constraints = new IdentityHashMap<g_2, String>();
    private com.codename1.i.e.d layout;
    private boolean scrollableX, scrollableY;
    private int scrollY;

    public h_2() {
        this(new com.codename1.i.e.c());
    }

    public h_2(com.codename1.i.e.d layout) {
        this.layout = layout;
    }

    public void a(com.codename1.i.e.d layout) {
        this.layout = layout;
    }

    public void i(g_2 c) {
        insert(children.size(), c, null);
    }

    /** Adds at a border position; a component already there is replaced. */
    public void a(Object constraint, g_2 c) {
        for (g_2 old : new ArrayList<g_2>(children)) {
            if (old != c && constraint.equals(constraints.get(old))) {
                j(old);
            }
        }
        insert(children.size(), c, (String) constraint);
    }

    public void b(int index, g_2 c) {
        insert(index, c, null);
    }

    private void insert(int index, g_2 c, String constraint) {
        if (c.parent != null) {
            c.parent.j(c);
        }
        children.add(Math.min(index, children.size()), c);
        c.parent = this;
        if (constraint != null) {
            constraints.put(c, constraint);
        }
    }

    public void j(g_2 c) {
        if (children.remove(c)) {
            c.parent = null;
            constraints.remove(c);
        }
    }

    public void B() {
        for (g_2 c : children) {
            c.parent = null;
        }
        children.clear();
        constraints.clear();
    }

    public int bk() {
        return children.size();
    }

    public g_2 f(int index) {
        return children.get(index);
    }

    public int l(g_2 c) {
        return children.indexOf(c);
    }

    public void n(g_2 c) {
        if (c != null) {
            a(c.x, c.y, c.width, c.height, c);
        }
    }

    /** Scrolls the rectangle into view; nothing is painted, so only the offset is kept. */
    public void a(int x, int y, int width, int height, g_2 coordinateSpace) {
        scrollY = y;
    }

    /** Animated layout: laid out at once. */
    public void s(int duration) {
        C();
    }

    /** Animated unlayout: no animation here, the next layout places the children. */
    public void m(int duration, int opacity) {
    }

    /**
     * Both scroll flags are only kept: layout never reads them and nothing scrolls, while in the
     * toolkit a scrollable container lets its content run past its bounds and scroll.
     */
    public void x(boolean scrollable) {
        scrollableX = scrollable;
    }

    public void y(boolean scrollable) {
        scrollableY = scrollable;
    }

    /** Replaces current with next at its place; the transition ends at once and onFinish runs on the EDT. */
    public void a(g_2 current, g_2 next, com.codename1.i.a.c transition, Runnable onFinish, int growSpeed) {
        int index = l(current);
        String constraint = constraints.get(current);
        j(current);
        insert(index < 0 ? children.size() : index, next, constraint);
        C();
        if (onFinish != null) {
            k.c().a(onFinish);
        }
    }

    private String where(g_2 c) {
        String s = constraints.get(c);
        return s == null ? "Center" : s;
    }

    private boolean vertical() {
        return layout instanceof com.codename1.i.e.b && ((com.codename1.i.e.b) layout).axis() == 2;
    }

    void layout() {
        if (layout instanceof com.codename1.i.e.a) {
            int top = 0, bottom = height, left = 0, right = width;
            for (g_2 c : children) {
                String w = where(c);
                if (w.equals("North")) {
                    place(c, 0, top, width, c.U());
                    top += c.U();
                } else if (w.equals("South")) {
                    bottom -= c.U();
                    place(c, 0, bottom, width, c.U());
                }
            }
            for (g_2 c : children) {
                String w = where(c);
                if (w.equals("West")) {
                    place(c, left, top, c.T(), bottom - top);
                    left += c.T();
                } else if (w.equals("East")) {
                    right -= c.T();
                    place(c, right, top, c.T(), bottom - top);
                }
            }
            for (g_2 c : children) {
                if (where(c).equals("Center")) {
                    place(c, left, top, Math.max(0, right - left), Math.max(0, bottom - top));
                }
            }
        } else {
            boolean vertical = vertical();
            int pos = 0;
            for (g_2 c : children) {
                if (vertical) {
                    place(c, 0, pos, width, c.U());
                    pos += c.U();
                } else {
                    // Flow layouts take this branch too, so their children go in one row at the
                    // container's full height, with no wrapping and no alignment. The toolkit's
                    // flow layout wraps children onto new rows at their preferred heights.
                    place(c, pos, 0, c.T(), height);
                    pos += c.T();
                }
            }
        }
    }

    private static void place(g_2 c, int x, int y, int w, int h) {
        c.x = x;
        c.y = y;
        c.width = w;
        c.height = h;
        if (c instanceof h_2) {
            ((h_2) c).layout();
        }
    }

    @Override
    int prefWidth() {
        int w = 0;
        if (layout instanceof com.codename1.i.e.a) {
            int middle = 0;
            for (g_2 c : children) {
                String p = where(c);
                if (p.equals("North") || p.equals("South")) {
                    w = Math.max(w, c.T());
                } else {
                    middle += c.T();
                }
            }
            return Math.max(w, middle);
        }
        for (g_2 c : children) {
            w = vertical() ? Math.max(w, c.T()) : w + c.T();
        }
        return w;
    }

    @Override
    int prefHeight() {
        int h = 0;
        if (layout instanceof com.codename1.i.e.a) {
            int middle = 0;
            for (g_2 c : children) {
                String p = where(c);
                if (p.equals("North") || p.equals("South")) {
                    h += c.U();
                } else {
                    middle = Math.max(middle, c.U());
                }
            }
            return h + middle;
        }
        for (g_2 c : children) {
            h = vertical() ? h + c.U() : Math.max(h, c.U());
        }
        return h;
    }

    @Override
    public void g(o g) {
        super.g(g);
        for (g_2 c : children) {
            if (c.visible) {
                c.g(g);
            }
        }
    }
}

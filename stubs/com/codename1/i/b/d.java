/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.b;

import java.util.ArrayList;
import java.util.List;

/** Event dispatcher: listeners called in the order added. */
public class d {
    private final List<b> listeners = new ArrayList<b>();

    public void add(b listener) {
        listeners.add(listener);
    }

    public void remove(b listener) {
        listeners.remove(listener);
    }

    public void fire(a ev) {
        for (b l : new ArrayList<b>(listeners)) {
            // Every listener is called even after one of them consumes the event, while the
            // toolkit's dispatcher stops at the first listener that consumes it.
            l.a(ev);
        }
    }
}

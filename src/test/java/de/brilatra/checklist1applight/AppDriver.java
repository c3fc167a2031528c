/*
 * Drives the app under Robolectric as a host and a user would. launch() resets the app's static
 * state and builds a fresh activity, and the life-cycle methods move the held ActivityController.
 * Every user step is found by its text on the current form and then run on the EDT. Each public
 * step ends in idle(), which flushes the EDT, so the next find or assertion sees the finished
 * form. shown() flattens the form into one sorted list that text(), find(), screen() and the tap
 * helpers all share, so they agree on which match comes "first".
 */
package de.brilatra.checklist1applight;

import android.view.KeyEvent;

import com.codename1.c.c;
import com.codename1.c.d;
import com.codename1.i.aa;
import com.codename1.i.g_2;
import com.codename1.i.h_2;
import com.codename1.i.j_2;
import com.codename1.i.k;
import com.codename1.i.n;
import com.codename1.i.r;

import de.brilatra.app.AppMain;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's and the user's part, shared by the start (StartApp) and the tests: Android (Robolectric)
 * launches the activity; the user taps, long-presses, types, runs commands and drags on what the
 * current form shows; each step waits until the EDT has done its work.
 */
public class AppDriver {
    /**
     * The activity under control. It is null before the first launch and after destroy(), and
     * launch() uses that to decide whether an old activity must be torn down first.
     */
    private ActivityController<Checklist1AppLightStub> controller;

    /** A fresh process: the app's statics cleared, then Android creates, starts and resumes the activity. */
    public AppDriver launch() throws Exception {
        // Relaunching winds the old activity down and flushes its EDT work before the statics are
        // reset, so nothing left from the old instance runs against the new one.
        if (controller != null) {
            controller.pause().stop().destroy();
            idle();
        }
        newProcess();
        // setup() takes the activity through create, start and resume in one call. The flush
        // afterwards lets the form built during those calls appear before the first find.
        controller = Robolectric.buildActivity(Checklist1AppLightStub.class).setup();
        idle();
        return this;
    }

    /**
     * Static so it can run without an AppDriver. Clearing the stub's private static app field by
     * reflection drops the object an earlier launch in the same JVM left there.
     */
    static void newProcess() throws Exception {
        // Only when k.b() holds do k.a() and an EDT flush run first; otherwise the reset goes
        // straight to the field.
        if (k.b()) {
            k.a();
            k.c().flushEdt();
        }
        Field app = Checklist1AppLightStub.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, null);
        // developer is static, so a test that turns it on would carry over into the next launch
        // without this reset.
        AppMain.developer = false;
    }

    public Checklist1AppLightStub activity() {
        return controller.get();
    }

    public void pause() throws Exception {
        controller.pause();
        idle();
    }

    public void resume() throws Exception {
        controller.resume();
        idle();
    }

    public void stop() throws Exception {
        controller.pause().stop();
        idle();
    }

    public void restart() throws Exception {
        controller.restart().resume();
        idle();
    }

    public void destroy() throws Exception {
        controller.destroy();
        idle();
        // Dropping the controller keeps a later launch() from pausing and stopping an activity
        // that is already destroyed.
        controller = null;
    }

    public void idle() throws Exception {
        // Before any launch k.c() can be null; then there is nothing to flush and idle() does
        // nothing.
        if (k.c() != null) {
            k.c().flushEdt();
        }
    }

    public n form() {
        return k.c().x();
    }

    /** Runs the step on the EDT and waits until the EDT is idle again. */
    public void onEdt(Runnable step) throws Exception {
        k.c().a(step);
        idle();
    }

    /** The shown components in order, rows as one entry. */
    public List<g_2> shown() {
        List<g_2> out = new ArrayList<g_2>();
        collect(form(), out);
        return out;
    }

    /** Depth first, each container's children in screen order (top to bottom, then left to right). */
    private static void collect(h_2 container, List<g_2> out) {
        List<g_2> children = new ArrayList<g_2>();
        for (int i = 0; i < container.bk(); i++) {
            children.add(container.f(i));
        }
        // Children are ordered by af(), with ties broken by ae(). Screen order, not insertion
        // order, therefore decides which match find() returns first.
        children.sort((a, b) -> a.af() != b.af() ? a.af() - b.af() : a.ae() - b.ae());
        for (g_2 c : children) {
            // An invisible container is skipped together with all its children, even the visible
            // ones.
            if (!c.visible()) {
                continue;
            }
            // c instances stay one entry and are never descended into. Other h_2 containers are
            // flattened, and anything that is not an h_2 is a leaf.
            if (c instanceof c || !(c instanceof h_2)) {
                out.add(c);
            } else {
                collect((h_2) c, out);
            }
        }
    }

    /** What a component shows: a row as "line 1 | line 2", an icon-only label as [its image's name]. */
    public static String text(g_2 c) {
        if (c instanceof c) {
            c row = (c) c;
            String line2 = text(((h_2) row.f(1)).f(1));
            return text(((h_2) row.f(1)).f(0)) + (line2.length() > 0 ? " | " + line2 : "") + icons(row);
        }
        // Null yields an empty string. This also covers a null g_() or K() part that icons()
        // passes back into text().
        if (c == null) {
            return "";
        }
        String t = c.text();
        // Only blank text falls back to the icon, and every ".png" is removed from its name. An r
        // showing icon.png with no text therefore reads "[icon]", which is what the tests tap.
        if ((t == null || t.trim().length() == 0) && c instanceof r && ((r) c).icon() != null) {
            return "[" + ((r) c).icon().name().replace(".png", "") + "]";
        }
        return t == null ? "" : t;
    }

    private static String icons(c row) {
        String icon = text(row.g_()), emblem = text(row.K());
        // Each non-empty part is appended after two spaces. A row with only an emblem ends in "
        // [name]", and a row with neither part gets nothing appended.
        return (icon.length() > 0 ? "  " + icon : "") + (emblem.length() > 0 ? "  " + emblem : "");
    }

    public List<String> texts() {
        List<String> out = new ArrayList<String>();
        for (g_2 c : shown()) {
            String t = text(c);
            // Blank entries are dropped, so texts() can be shorter than shown().
            if (t.trim().length() > 0) {
                out.add(t);
            }
        }
        return out;
    }

    /** The screen as the user sees it: title, shown texts, links, overlays and the back command. */
    public String screen() {
        n f = form();
        if (f == null) {
            return "(no form)";
        }
        // The header line is "== title", with " (dialog)" appended when the form is a j_2.
        StringBuilder s = new StringBuilder("== " + f.title() + (f instanceof j_2 ? " (dialog)" : "") + "\n");
        for (g_2 c : shown()) {
            String t = text(c);
            if (t.trim().length() > 0) {
                // Multi-line texts stay indented because two spaces are put after every newline.
                s.append("  ").append(t.replace("\n", "\n  ")).append('\n');
            }
            if (c instanceof d) {
                for (String[] link : ((d) c).links()) {
                    // Each link is a pair read as label at index 0 and target at index 1. This is
                    // the same pair that tapLink() matches and navigates.
                    s.append("  link: ").append(link[0]).append(" -> ").append(link[1]).append('\n');
                }
            }
        }
        for (String overlay : f.overlayTexts()) {
            // Newlines in overlays become " / ", so a two-line tooltip reads as one line, as in
            // "tooltip: Clothes / Tap and hold for the menu.".
            s.append("  tooltip: ").append(overlay.replace("\n", " / ")).append('\n');
        }
        if (f.backCommand() != null) {
            s.append("  back: '").append(f.backCommand().name()).append("'\n");
        }
        return s.toString();
    }

    /** The first shown component whose text is the given text, or starts with it. */
    public g_2 find(String text) {
        g_2 prefix = null;
        for (g_2 c : shown()) {
            String t = text(c);
            // An exact match returns at once, even when an earlier component matched only by
            // prefix. Otherwise the first prefix match wins, so find("Travel") returns the row
            // "Travel | 4 of 6 active".
            if (t.equals(text)) {
                return c;
            }
            if (prefix == null && t.startsWith(text)) {
                prefix = c;
            }
        }
        if (prefix == null) {
            // Failing with the whole screen dump shows what was on the form when the text was not
            // found.
            throw new AssertionError("not shown: '" + text + "' in\n" + screen());
        }
        return prefix;
    }

    public void tap(String text) throws Exception {
        final g_2 c = find(text);
        // A d instance is found but receives no event; its links are followed through tapLink().
        if (c instanceof d) {
            return;
        }
        // The event point is c's ae() plus half its M(), and its af() plus half its N(). longPress
        // computes its point the same way.
        onEdt(() -> c.a(c.ae() + c.M() / 2, c.af() + c.N() / 2));
    }

    /** Taps a link of the shown web page. */
    public void tapLink(final String text) throws Exception {
        for (g_2 c : shown()) {
            if (c instanceof d) {
                for (final String[] link : ((d) c).links()) {
                    // Links are matched by label prefix across all shown d instances, in screen
                    // order. The first hit is navigated and the search stops.
                    if (link[0].startsWith(text)) {
                        onEdt(() -> ((d) c).navigate(link[1]));
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no link '" + text + "' in\n" + screen());
    }

    private c row(String text) {
        g_2 c = find(text);
        if (!(c instanceof c)) {
            throw new AssertionError("not a row: " + text);
        }
        return (c) c;
    }

    /** Taps a row on its start (icon) area. */
    public void tapStart(String text) throws Exception {
        final c row = row(text);
        // The x position comes from the row's g_() part (ae() plus half of M()), while the y
        // position comes from the row's own af() and N().
        onEdt(() -> row.a(row.g_().ae() + row.g_().M() / 2, row.af() + row.N() / 2));
    }

    /** Taps a row on its end (emblem) area. */
    public void tapEnd(String text) throws Exception {
        final c row = row(text);
        // Same as tapStart, but the x position is taken from the row's K() part.
        onEdt(() -> row.a(row.K().ae() + row.K().M() / 2, row.af() + row.N() / 2));
    }

    public void longPress(String text) throws Exception {
        final g_2 c = find(text);
        onEdt(() -> c.i(c.ae() + c.M() / 2, c.af() + c.N() / 2));
    }

    /** Types into the first editable text field shown. */
    public void type(final String text) throws Exception {
        for (final g_2 c : shown()) {
            // Only editable aa fields count, so a read-only text shown earlier is passed over.
            if (c instanceof aa && ((aa) c).editable()) {
                onEdt(() -> ((aa) c).b(text));
                return;
            }
        }
        throw new AssertionError("no text field in\n" + screen());
    }

    /** The back key. */
    public void back() throws Exception {
        // The key event goes straight to the activity's onKeyDown, as the back key would, rather
        // than through the EDT. The idle() after it waits for the work it starts.
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Drags the row with the first text onto the row with the second. */
    public void drag(String from, String onto) throws Exception {
        // Both components are looked up before the EDT step, so a missing text fails before
        // anything is dragged.
        final g_2 source = find(from), target = find(onto);
        onEdt(() -> k.c().drag(source, target));
    }
}

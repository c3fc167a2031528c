/*
 * Drives the start-up and main-form flows through AppDriver by the texts on screen. start() passes
 * the first-start screen, opens the language menu and picks a language, after which the sample
 * lists appear. xml() reads the saved data under "check1_xmldata" through n.a().e and gives null
 * when nothing was saved. editStore changes the model on the EDT, then stops and relaunches, so
 * the asserts see the form rebuilt from what was saved.
 */
package de.brilatra.checklist1applight;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.codename1.d.n;
import com.codename1.i.k;
import de.brilatra.app.AppMain;
import de.brilatra.app.ChecklistStore;
import de.brilatra.checklist2.Checklist;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1-4, 17 and 18 from the activity's start. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private final AppDriver app = new AppDriver();

    private void start(String language) throws Exception {
        app.launch();
        app.tap("[icon]");
        app.tap("[button-cross-black]");
        app.tap(language);
    }

    private static String xml() {
        Object data = n.a().e("check1_xmldata");
        // The bytes are decoded with the platform charset.
        return data == null ? null : new String((byte[]) data);
    }

    private List<String> rows() {
        List<String> out = new ArrayList<String>();
        for (String t : app.texts()) {
            if (t.contains(" | ")) {
                // Everything from two spaces and a '[' onward is cut, so "Travel | 4 of 6 active
                // [x]" becomes "Travel | 4 of 6 active".
                out.add(t.replaceAll("  \\[.*", ""));
            }
        }
        return out;
    }

    private void editStore(Runnable edit) throws Exception {
        app.onEdt(edit);
        app.stop();
        app.launch();
    }

    @Test
    public void job1LaunchShowsFirstStartThenMainFormThenOpenChecklist() throws Exception {
        app.launch();
        assertEquals(asList("[icon]", "[toggle-right-alt]"), app.texts());
        start("English");
        app.stop();
        app.launch();
        assertEquals("Act your Plan!", app.form().title());
        assertEquals(3, rows().size());
        app.tap("Travel");
        app.stop();
        app.launch();
        assertEquals("Travel", app.form().title());
        assertTrue(app.texts().contains("Tickets  [active]"));
    }

    @Test
    public void job2FirstStartLanguageMenuClosedSavesNothingThenGerman() throws Exception {
        app.launch();
        app.tap("[icon]");
        app.tap("[button-cross-black]");
        // Closing the language menu without picking a language leaves an empty app, and neither
        // this nor back saves anything, even on stop.
        app.tap("[button-cross]");
        assertTrue(app.texts().contains("No checklists yet. Use the menu to create one."));
        app.stop();
        assertNull(xml());
        app.launch();
        app.tap("[icon]");
        app.tap("[button-cross-black]");
        assertTrue(app.texts().contains("Deutsch"));
        app.back();
        app.stop();
        assertNull(xml());
        start("Deutsch");
        assertEquals(asList("Reise | 4 von 6 aktiv", "Einkauf | 3 von 5 aktiv", "Umzug | 0 von 4 aktiv"), rows());
        assertTrue(app.texts().contains(" Planen "));
        assertTrue(xml().contains("locale=\"de\"") && xml().contains("Käse"));
    }

    @Test
    public void job3MainFormCountsPerModeAndPlaceholder() throws Exception {
        start("English");
        assertEquals(asList("Travel | 4 of 6 active", "Shopping | 3 of 5 active", "Moving house | 0 of 4 active"), rows());
        // In act mode each row counts done, active and pending: Travel's 4 of 6 active becomes 2
        // done, 4 active, 2 pending, and Moving house, with nothing active, drops out.
        editStore(() -> ChecklistStore.getChecklist().setActiveMode(true));
        assertEquals(asList("Travel | 2 done, 4 active, 2 pending", "Shopping | 1 done, 3 active, 2 pending"), rows());
        editStore(() -> {
            for (Checklist list : ChecklistStore.getChecklist().getChecklists()) {
                list.getGroups().forEach(g -> g.setAllActive(false));
            }
        });
        // With no active items anywhere, the act-mode form lists no rows and shows the hint
        // instead.
        assertEquals(asList(), rows());
        assertTrue(app.texts().contains("No checklist has active items. Switch to Plan to activate some."));
    }

    @Test
    public void job4PlanActSwitchStoresAndSavesMode() throws Exception {
        start("English");
        // The button shows the mode it switches to, padded with spaces, and the mode is written to
        // the saved XML at once, before any stop.
        app.tap(" Plan ");
        assertTrue(app.texts().contains(" Act "));
        assertEquals(2, rows().size());
        assertTrue(ChecklistStore.getChecklist().isActiveMode());
        assertTrue(xml().contains("modeact=\"true\""));
        app.tap(" Act ");
        assertTrue(app.texts().contains(" Plan "));
        assertEquals("Moving house | 0 of 4 active", rows().get(2));
        assertTrue(xml().contains("modeact=\"false\""));
    }

    @Test
    public void job17StopSavesAndLaunchRestores() throws Exception {
        start("English");
        app.tap(" Plan ");
        app.tap("Travel");
        app.tap("[mobile-menu_76]");
        app.tap(" Hide done items: off");
        // A change made directly on the model is not saved until stop, as the checks before and
        // after app.stop show.
        app.onEdt(() -> ChecklistStore.getChecklist().getChecklists().get(1).setName("Market"));
        assertFalse(xml().contains("Market"));
        app.stop();
        assertTrue(xml().contains("listname=\"Market\""));
        app.launch();
        // The hide-done setting and the open list come back after the relaunch, and Passport stays
        // hidden.
        assertTrue(AppMain.loadHideDone());
        assertEquals("Travel", app.form().title());
        app.find("Tickets");
        assertFalse(app.screen().contains("Passport"));
        app.back();
        assertEquals("Market | 1 done, 3 active, 2 pending", rows().get(1));
    }

    @Test
    public void job18PauseResumeShowsSameDialogAndDestroyDeinitialises() throws Exception {
        start("English");
        // The app object created by the first start must be the same one after stop and restart;
        // after destroy, k.b() must be false.
        ChecklistApp created = Checklist1AppLightStub.getApp();
        app.tap("Travel");
        app.tap("[mobile-menu_76]");
        String menu = app.screen();
        app.pause();
        app.resume();
        // Pause and resume must bring back exactly the same screen, open menu included.
        assertEquals(menu, app.screen());
        app.back();
        assertEquals("Travel", app.form().title());
        app.stop();
        app.restart();
        assertEquals("Travel", app.form().title());
        assertSame(created, Checklist1AppLightStub.getApp());
        app.destroy();
        assertFalse(k.b());
    }
}

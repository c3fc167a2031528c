/*
 * Tests creating, renaming, deleting, ordering and opening checklists through the driver. Each
 * result is checked against both the in-memory ChecklistStore data and the XML saved under
 * check1_xmldata. Every test starts from launch() and the same three taps to the English main
 * form. names() and saved() render lists as comma-terminated strings, so one assertEquals compares
 * a whole order. Relaunching proves that a change was stored.
 */
package de.brilatra.checklist1applight;

import static org.junit.Assert.*;

import de.brilatra.app.ChecklistStore;
import de.brilatra.checklist2.Checklist;
import de.brilatra.checklist2.ChecklistGroup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5-8: new, rename, delete, arrange and open checklists on the main form. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistJobsTest {

    /**
     * Taps [icon], [button-cross-black] and "English" in this order after a fresh launch. Later
     * steps expect the main form these taps leave behind.
     */
    static AppDriver start() throws Exception {
        AppDriver a = new AppDriver().launch();
        a.tap("[icon]");
        a.tap("[button-cross-black]");
        a.tap("English");
        return a;
    }

    /**
     * Menu entries are found by prefix, so the leading space in " New" must match the shown text.
     */
    static void menu(AppDriver a, String entry) throws Exception {
        a.tap("[mobile-menu_76]");
        a.tap(entry);
    }

    static void input(AppDriver a, String text) throws Exception {
        a.type(text);
        a.tap("OK");
    }

    static String names() {
        String s = "";
        for (Checklist c : ChecklistStore.getChecklist().getChecklists()) {
            s += c.getName() + ",";
        }
        return s;
    }

    /** The values of one attribute in the saved XML, in order. */
    static String saved(String attr) {
        // The attribute name goes into the regex unescaped. Each match adds its quoted value plus
        // a comma, so listname values read, for example, "Trip,Moving house,".
        Matcher m = Pattern.compile(attr + "=\"([^\"]*)\"")
                .matcher(new String((byte[]) com.codename1.d.n.a().e("check1_xmldata")));
        String s = "";
        while (m.find()) {
            s += m.group(1) + ",";
        }
        return s;
    }

    @Test
    public void newChecklistFromMainMenuAndRowMenu() throws Exception {
        AppDriver a = start();
        menu(a, " New");
        input(a, "Zoo");
        // A checklist made from the main menu comes first. It starts with one group named "Group"
        // holding "Item 1", so countItems() is 1.
        Checklist zoo = ChecklistStore.getChecklist().getChecklists().get(0);
        ChecklistGroup group = zoo.getGroups().get(0);
        assertEquals("Zoo Group Item 1", zoo.getName() + " " + group.getGroupName() + " "
                + group.getItems().get(0).getText() + " " + zoo.countItems());
        a.find("Zoo | 0 of 1 active");
        a.longPress("Travel");
        a.tap(" New");
        input(a, "Bar");
        // From a row menu the new checklist lands right after the pressed row: Bar follows Travel.
        assertEquals("Zoo,Travel,Bar,Shopping,Moving house,", names());
        assertEquals(names(), saved("listname"));
        a.find("Bar | 0 of 1 active");

        menu(a, " New");
        // OK with an empty field keeps the input form open, as the "New checklist" title shows.
        a.tap("OK");
        assertEquals("New checklist", a.form().title());
        a.type("Nope");
        a.tap("Cancel");
        a.longPress("Bar");
        a.tap(" New");
        a.back();
        assertEquals("Zoo,Travel,Bar,Shopping,Moving house,", names());
        assertEquals("Act your Plan!", a.form().title());
    }

    @Test
    public void renameAndDeleteChecklist() throws Exception {
        AppDriver a = start();
        a.longPress("Travel");
        a.tap(" Rename");
        assertTrue(a.screen().contains("Travel"));
        input(a, "Trip");
        assertEquals("Trip,Shopping,Moving house,", names());
        a.find("Trip | 4 of 6 active");

        a.longPress("Shopping");
        a.tap(" Delete");
        String ask = a.screen();
        // The delete question names the checklist in quotes and gives its item count, which is 5
        // for Shopping.
        assertTrue(ask, ask.contains("\"Shopping\"") && ask.contains("It has 5 items."));
        a.tap("Cancel");
        assertEquals("Trip,Shopping,Moving house,", names());
        a.longPress("Shopping");
        a.tap(" Delete");
        a.tap("OK");
        assertEquals("Trip,Moving house,", names());
        assertFalse(a.screen().contains("Shopping"));
        // The relaunch reads the stored data again, proving the delete was saved.
        a.launch();
        assertEquals("Trip,Moving house,", names());
    }

    @Test
    public void arrangeChecklistsByDrag() throws Exception {
        AppDriver a = start();
        menu(a, " Arrange");
        // A dragged checklist takes the target's place. Moving house onto Travel goes to index 0,
        // and later Travel (index 1) onto Shopping (index 2) moves Travel to the end.
        a.drag("Moving house", "Travel");
        assertEquals("Moving house,Travel,Shopping,", names());
        assertEquals(names(), saved("listname"));
        // While arranging, a tap does not open the checklist. After Done, dragging no longer
        // reorders.
        a.tap("Travel");
        assertEquals("Act your Plan!", a.form().title());
        a.tap("Done");
        a.find("Travel | 4 of 6 active");
        a.drag("Travel", "Moving house");
        assertEquals("Moving house,Travel,Shopping,", names());

        menu(a, " Arrange");
        a.drag("Travel", "Shopping");
        assertEquals("Moving house,Shopping,Travel,", saved("listname"));
        menu(a, " Arranging done");
        a.find("Travel | 4 of 6 active");
        menu(a, " New");
        a.back();
        a.launch();
        assertEquals("Moving house,Shopping,Travel,", names());
    }

    @Test
    public void openChecklistAndComeHomeWithFreshCounts() throws Exception {
        AppDriver a = start();
        a.tap("Travel");
        assertEquals("Travel", a.form().title());
        assertEquals("Travel", ChecklistStore.getChecklist().getCurrentChecklist().getName());
        a.find("Documents | 2 of 3 active");
        a.find("Swimwear");
        a.tapEnd("Tickets");
        a.back();
        assertEquals("Act your Plan!", a.form().title());
        assertNull(ChecklistStore.getChecklist().getCurrentChecklist());
        // Deactivating Tickets with an end tap lowers Travel from 4 to 3 of 6 active, and the home
        // row shows the new count after back.
        a.find("Travel | 3 of 6 active");

        a.tap(" Plan");
        a.tap("Travel");
        a.tapEnd("Shirts");
        a.back();
        // After " Plan", an end tap on Shirts marks it done, and the row switches to done, active
        // and pending counts: 3 done out of 3 active leaves 0 pending.
        a.find("Travel | 3 done, 3 active, 0 pending");
    }
}

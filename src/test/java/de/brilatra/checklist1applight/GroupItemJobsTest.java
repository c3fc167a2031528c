/*
 * Tests the Travel checklist's group rows, item rows and checklist menu, reading results back from
 * the first checklist in ChecklistStore. order() writes each group as "Name:item,item,;" and
 * states() writes one letter per item. The starting data is therefore ORDER with states "da-ad-",
 * and each step is checked as a change to these strings. open() reuses ChecklistJobsTest.start()
 * and then taps Travel. confirm() is the long-press, menu entry and dialog button sequence used
 * for every confirmed action.
 */
package de.brilatra.checklist1applight;

import static de.brilatra.checklist1applight.ChecklistJobsTest.input;
import static de.brilatra.checklist1applight.ChecklistJobsTest.menu;
import static de.brilatra.checklist1applight.ChecklistJobsTest.saved;
import static org.junit.Assert.*;

import de.brilatra.app.AppMain;
import de.brilatra.app.ChecklistStore;
import de.brilatra.checklist2.ChecklistGroup;
import de.brilatra.checklist2.ChecklistItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 9-11 on the Travel checklist: group rows, item rows, the checklist menu, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class GroupItemJobsTest {
    /**
     * Travel as open() finds it, in order() format; tests that restore the data compare against
     * it.
     */
    static final String ORDER = "Documents:Passport,Tickets,Insurance card,;Clothes:Shirts,Jacket,Swimwear,;";

    static AppDriver open() throws Exception {
        AppDriver a = ChecklistJobsTest.start();
        a.tap("Travel");
        return a;
    }

    static String order() {
        String s = "";
        for (ChecklistGroup g : ChecklistStore.getChecklist().getChecklists().get(0).getGroups()) {
            s += g.getGroupName() + ":";
            for (ChecklistItem i : g.getItems()) {
                s += i.getText() + ",";
            }
            s += ";";
        }
        return s;
    }

    /** Per item of Travel: d done, a active, - inactive. */
    static String states() {
        String s = "";
        for (ChecklistGroup g : ChecklistStore.getChecklist().getChecklists().get(0).getGroups()) {
            for (ChecklistItem i : g.getItems()) {
                // Done is tested before active, so a done item shows as d whatever isActive()
                // returns.
                s += i.isDone() ? "d" : i.isActive() ? "a" : "-";
            }
        }
        return s;
    }

    static boolean expanded(int group) {
        return ChecklistStore.getChecklist().getChecklists().get(0).getGroups().get(group).isExpanded();
    }

    static void confirm(AppDriver a, String row, String entry, String button) throws Exception {
        a.longPress(row);
        a.tap(entry);
        a.tap(button);
    }

    @Test
    public void groupRowTapsAndMenu() throws Exception {
        AppDriver a = open();
        // A tap on the row's start area toggles expansion. A plain tap only shows the tooltip and
        // leaves the group expanded.
        a.tapStart("Documents");
        assertFalse(expanded(0));
        assertFalse(a.screen().contains("Passport"));
        a.tapStart("Documents");
        assertTrue(expanded(0));
        a.find("Passport");
        a.tap("Clothes");
        assertTrue(a.screen().contains("tooltip: Clothes / Tap and hold for the menu."));
        assertTrue(expanded(1));

        confirm(a, "Documents", " Activate all", "OK");
        // Activate all on a group turns its inactive items active but leaves done Passport done.
        // Deactivate all then clears done items too, so "daaad-" becomes "---ad-".
        assertEquals("daaad-", states());
        a.find("Documents | 3 of 3 active");
        confirm(a, "Documents", " Deactivate all", "Cancel");
        assertEquals("daaad-", states());
        confirm(a, "Documents", " Deactivate all", "OK");
        assertEquals("---ad-", states());

        a.longPress("Documents");
        a.tap(" New group");
        input(a, "Money");
        a.longPress("Money");
        a.tap(" Rename");
        input(a, "Cash");
        a.longPress("Cash");
        a.tap(" New item");
        input(a, "Coins");
        // New group is inserted right after the pressed group. A new item added to it starts
        // active, which adds one a to the states.
        assertEquals("Documents:Passport,Tickets,Insurance card,;Cash:Coins,;Clothes:Shirts,Jacket,Swimwear,;",
                order());
        assertEquals("---aad-", states());
        a.find("Cash | 1 of 1 active");
        a.longPress("Cash");
        a.tap(" Delete");
        // The delete question counts the group's items, here 1.
        assertTrue(a.screen().contains("It has 1 items."));
        a.tap("Cancel");
        confirm(a, "Cash", " Delete", "OK");
        assertEquals(ORDER, order());
        assertFalse(a.screen().contains("Cash"));

        a.tap(" Plan");
        a.longPress("Clothes");
        // After " Plan" the group menu has no Rename. All done makes Shirts done but leaves
        // inactive Swimwear alone, and All undone returns done items to active, Jacket included.
        assertFalse(a.screen().contains("Rename"));
        a.tap(" All done");
        a.tap("OK");
        assertEquals("---dd-", states());
        a.find("Clothes | 2 done, 2 active, 0 pending");
        confirm(a, "Clothes", " All undone", "OK");
        assertEquals("---aa-", states());
    }

    @Test
    public void itemRowTapsMenuAndHideDone() throws Exception {
        AppDriver a = open();
        a.tapEnd("Insurance card");
        // In the default mode an end tap toggles an item between inactive and active: Insurance
        // card goes from - to a and back. Two taps take done Passport to active.
        assertEquals("daaad-", states());
        a.find("Documents | 3 of 3 active");
        a.tapEnd("Insurance card");
        assertEquals("da-ad-", states());
        a.tapEnd("Passport");
        a.tapEnd("Passport");
        assertEquals("aa-ad-", states());
        a.find("Documents | 2 of 3 active");
        a.tap("Tickets");
        assertTrue(a.screen().contains("tooltip: Tickets / Tap and hold for the menu."));

        a.longPress("Passport");
        a.tap(" New item");
        // A new item goes directly after the pressed item and starts active. Edit renames it in
        // place.
        input(a, "Visa");
        a.longPress("Visa");
        a.tap(" Edit");
        input(a, "Visa card");
        assertTrue(order().startsWith("Documents:Passport,Visa card,Tickets,Insurance card,;"));
        assertEquals("aaa-ad-", states());
        confirm(a, "Visa card", " Delete", "OK");
        assertEquals(ORDER, order());
        assertFalse(a.screen().contains("Visa"));

        a.tap(" Plan");
        // After " Plan" inactive items are hidden, an end tap turns active Tickets done, and the
        // item menu offers no Delete. back closes the menu.
        assertFalse(a.screen().contains("Insurance card"));
        a.tapEnd("Tickets");
        assertEquals("ad-ad-", states());
        a.find("Documents | 1 done, 2 active, 1 pending");
        a.longPress("Tickets");
        assertFalse(a.screen().contains("Delete"));
        a.back();

        // The entry's label shows the current setting, so " Hide done items: off" turns hiding on.
        // Done items vanish, including one marked done afterwards, and " Act" shows them again.
        menu(a, " Hide done items: off");
        assertTrue(AppMain.loadHideDone());
        assertFalse(a.screen().contains("Tickets") || a.screen().contains("Jacket"));
        a.find("Passport");
        a.tapEnd("Shirts");
        assertEquals("ad-dd-", states());
        assertFalse(a.screen().contains("Shirts"));
        a.tap(" Act");
        a.find("Shirts");
        a.find("Tickets");
    }

    @Test
    public void checklistMenuEntries() throws Exception {
        AppDriver a = open();
        menu(a, " Hide done items: off");
        assertTrue(AppMain.loadHideDone());
        menu(a, " Hide done items: on");
        assertFalse(AppMain.loadHideDone());
        menu(a, " Collapse all");
        assertFalse(expanded(0) || expanded(1) || a.screen().contains("Shirts"));
        menu(a, " Expand all");
        assertTrue(expanded(0) && expanded(1));
        a.find("Shirts");

        menu(a, " Activate all");
        a.tap("OK");
        // Checklist-wide Activate all makes every item that is not done active, Swimwear included.
        // Deactivate all makes all six inactive, done ones too.
        assertEquals("daaada", states());
        menu(a, " Deactivate all");
        a.tap("Cancel");
        assertEquals("daaada", states());
        menu(a, " Deactivate all");
        a.tap("OK");
        assertEquals("------", states());
        a.find("Clothes | 0 of 3 active");

        menu(a, " New group");
        input(a, "Shoes");
        // A group added from the checklist menu goes to the end and starts empty, shown as 0 of 0
        // active.
        assertEquals(ORDER + "Shoes:;", order());
        a.find("Shoes | 0 of 0 active");
        menu(a, " Home");
        assertEquals("Act your Plan!", a.form().title());
        a.find("Travel | 0 of 6 active");
    }

    @Test
    public void deactivateDoneAndActModeMenu() throws Exception {
        AppDriver a = open();
        menu(a, " Deactivate done items");
        // The question counts the done items, 2 in Travel, and OK makes them inactive. With none
        // left, a notice comes instead and nothing changes.
        assertTrue(a.screen().contains("Deactivate 2 done items?"));
        a.tap("Cancel");
        assertEquals("da-ad-", states());
        menu(a, " Deactivate done items");
        a.tap("OK");
        assertEquals("-a-a--", states());
        menu(a, " Deactivate done items");
        assertTrue(a.screen().contains("There are no done items."));
        a.tap("OK");
        assertEquals("-a-a--", states());

        a.tap(" Plan");
        a.tap("[mobile-menu_76]");
        // After " Plan" the menu lacks the Arrange and New group entries.
        assertFalse(a.screen().contains("Arrange") || a.screen().contains("New group"));
        a.tap(" All done");
        a.tap("OK");
        assertEquals("-d-d--", states());
        a.find("Documents | 1 done, 1 active, 0 pending");
        menu(a, " All undone");
        a.tap("OK");
        assertEquals("-a-a--", states());
        menu(a, " More options");
        // More options turns inactive mode on, which brings back the " Plan" button and the
        // inactive Insurance card.
        assertTrue(ChecklistStore.getChecklist().isInactiveMode());
        a.find(" Plan");
        a.find("Insurance card");
    }

    @Test
    public void arrangeItemsWithinAndAcrossGroupsThenGroups() throws Exception {
        AppDriver a = open();
        menu(a, " Arrange items");
        a.drag("Jacket", "Shirts");
        // An item dropped on another takes a place in the target's group. Jacket onto Shirts goes
        // before it, and Shirts onto Tickets joins Documents before Tickets. Passport onto
        // Swimwear lands after Swimwear in Clothes.
        assertEquals("Documents:Passport,Tickets,Insurance card,;Clothes:Jacket,Shirts,Swimwear,;", order());
        a.drag("Shirts", "Tickets");
        a.drag("Passport", "Swimwear");
        String moved = "Documents:Shirts,Tickets,Insurance card,;Clothes:Jacket,Swimwear,Passport,;";
        assertEquals(moved, order());
        assertTrue(saved("itemname").startsWith("Shirts,Tickets,Insurance card,Jacket,Swimwear,Passport,"));
        // The moved item's group reference is updated as well, not only the groups' item lists.
        assertSame(ChecklistStore.getChecklist().getChecklists().get(0).getGroups().get(1),
                findItem("Passport").getGroup());
        a.tapStart("Clothes");
        // Dropping on a collapsed group header appends the item to that group and expands it, so
        // the screen shows Clothes, then Passport, then Tickets.
        a.drag("Tickets", "Clothes");
        moved = "Documents:Shirts,Insurance card,;Clothes:Jacket,Swimwear,Passport,Tickets,;";
        assertEquals(moved, order());
        assertTrue(expanded(1));
        String s = a.screen();
        assertTrue(s, s.indexOf("Clothes") < s.indexOf("Passport") && s.indexOf("Passport") < s.indexOf("Tickets"));
        a.tap("Done");
        // Counts after Done: Documents has Shirts active and Insurance card inactive, so 1 of 2.
        // Clothes has Jacket and Passport done and Tickets active, so 3 of 4.
        a.find("Documents | 1 of 2 active");
        a.find("Clothes | 3 of 4 active");

        menu(a, " Arrange groups");
        // Arranging groups collapses every group first. Dragging Clothes onto Documents puts
        // Clothes first, and the saved groupname order matches.
        assertFalse(expanded(0) || expanded(1));
        a.drag("Clothes", "Documents");
        menu(a, " Arranging done");
        assertEquals("Clothes:Jacket,Swimwear,Passport,Tickets,;Documents:Shirts,Insurance card,;", order());
        assertTrue(saved("groupname").startsWith("Clothes,Documents,"));
        a.find("Clothes | 3 of 4 active");
    }

    @Test
    public void itemDroppedAboveFirstGroupHeaderIsRejectedUnchanged() throws Exception {
        AppDriver a = open();
        menu(a, " Arrange items");
        a.drag("Shirts", "Documents");
        // An item dragged onto the first group header is refused: the Travel form stays, and
        // Shirts stays first in Clothes.
        assertEquals(a.screen(), "Travel", a.form().title());
        assertEquals("Clothes", findItem("Shirts").getGroup().getGroupName());
        assertEquals(0, findItem("Shirts").getGroup().getItems().indexOf(findItem("Shirts")));
    }

    /**
     * Searches only the first checklist and returns the first item with exactly that text, or
     * null.
     */
    static ChecklistItem findItem(String text) {
        for (ChecklistGroup g : ChecklistStore.getChecklist().getChecklists().get(0).getGroups()) {
            for (ChecklistItem i : g.getItems()) {
                if (i.getText().equals(text)) {
                    return i;
                }
            }
        }
        return null;
    }
}

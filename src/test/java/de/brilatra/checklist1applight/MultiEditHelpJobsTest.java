/*
 * Tests Multi Edit, help, about and the tutorial through the driver, and the text export and
 * import of ChecklistAppData directly. out() captures what the app prints while a step runs, which
 * is how opened URLs and mails are checked. area() and page() read the Multi Edit text and the
 * help page from the current form. Multi Edit is always opened through the main menu, and its
 * free-version notice must be confirmed before the form shows.
 */
package de.brilatra.checklist1applight;

import static org.junit.Assert.*;

import com.codename1.c.d;
import de.brilatra.app.AppMain;
import de.brilatra.app.ChecklistStore;
import de.brilatra.checklist2.ChecklistAppData;
import de.brilatra.checklist2.ChecklistGroup;
import de.brilatra.checklist2.ChecklistItem;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 12 (Multi Edit), 13 (help and about), 14 (tutorial), and the multi-edit text and state rules. */
@RunWith(RobolectricTestRunner.class)
public class MultiEditHelpJobsTest {
    private AppDriver app;

    /**
     * Like Runnable but allowed to throw, so driver steps can be passed to out().
     */
    interface Step { void run() throws Exception; }

    static String out(Step s) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The PrintStream flushes as it is written. The finally restores System.out even when the
        // step fails, so a failure does not swallow later output.
        System.setOut(new PrintStream(b, true));
        try { s.run(); } finally { System.setOut(old); }
        return b.toString();
    }

    private void start() throws Exception {
        app = new AppDriver().launch();
        app.tap("[icon]");
        app.tap("[button-cross-black]");
        app.tap("English");
    }

    private void openMultiEdit() throws Exception {
        app.tap("[mobile-menu_76]");
        app.tap(" Multi Edit");
        assertTrue(app.screen().contains("In the free version you can view and mail the text"));
        app.tap("OK");
        assertEquals("Multi Edit", app.form().title());
    }

    private String area() {
        // The Multi Edit text is the first shown text that starts with "***Checklists".
        return AppDriver.text(app.find("***Checklists"));
    }

    private String page() {
        // The web page component is the first shown text that starts with "[web page"; page()
        // gives its content.
        return ((d) app.find("[web page")).page();
    }

    private String lists() {
        String s = "";
        for (de.brilatra.checklist2.Checklist l : ChecklistStore.getChecklist().getChecklists()) s += l.getName() + ",";
        return s;
    }

    @Test
    public void multiEditShowsTextAndApplyInFreeBuildChangesNothing() throws Exception {
        start();
        openMultiEdit();
        String t = area();
        // The export starts with the header line, a note that applying needs the full version, and
        // the format help. Then each checklist follows as **Name, each group as *Name, and one
        // item per line.
        assertTrue(t.startsWith("***Checklists\n\n# Applying changes needs the full version.\n"));
        assertTrue(t.contains("# Format: \"**Name\" starts a checklist"));
        assertTrue(t.contains("**Travel\n\n*Documents\n\nPassport\nTickets\nInsurance card\n"));
        app.type("***Checklists\n**New\n*G\nA\n");
        app.tap("Menu");
        app.tap(" Apply changes");
        // Applying is refused in the free build: the typed text stays and the checklists do not
        // change.
        assertTrue(app.screen().contains("Please get the full version to apply changes."));
        app.tap("OK");
        assertEquals("***Checklists\n**New\n*G\nA\n", area());
        assertEquals("Travel,Shopping,Moving house,", lists());
        app.back();
        // Back with changed text asks first. Cancel keeps the text, while Discard changes with OK
        // leaves without saving.
        assertTrue(app.screen().contains("Discard your changes?"));
        app.tap("Cancel");
        assertEquals("***Checklists\n**New\n*G\nA\n", area());
        app.tap("Menu");
        app.tap(" Discard changes");
        app.tap("OK");
        assertEquals("Act your Plan!", app.form().title());
        app.find("Travel | 4 of 6 active");
        assertEquals("Travel,Shopping,Moving house,", lists());
    }

    @Test
    public void discardAsksOnlyWhenChangedAndClearAsks() throws Exception {
        start();
        openMultiEdit();
        app.tap("Menu");
        app.tap(" Discard changes");
        // Unchanged text is discarded without a question.
        assertEquals("Act your Plan!", app.form().title());
        openMultiEdit();
        app.tap("[bin]");
        // The bin button asks before clearing. After Clear the text is gone, and back goes
        // straight home.
        assertTrue(app.screen().contains("Delete the whole text?"));
        app.tap("Cancel");
        assertTrue(area().contains("**Moving house"));
        app.tap("Menu");
        app.tap(" Clear");
        app.tap("OK");
        assertFalse(app.texts().toString().contains("Checklists"));
        app.back();
        assertEquals("Act your Plan!", app.form().title());
    }

    @Test
    public void mailAsksAddressRemembersItAndHelpShowsMultiEditTopic() throws Exception {
        start();
        openMultiEdit();
        String o = out(() -> {
            app.tap("[mail-open]");
            app.type("me@x.example");
            app.tap("OK");
        });
        // The first mail asks for an address, mails the whole export to it and remembers it. The
        // next Send by mail shows the address prefilled, and Cancel sends nothing.
        assertTrue(o, o.contains("[mail stand-in] to: [me@x.example] subject: Act your Plan! Data body: ***Checklists"));
        assertTrue(o.contains("**Shopping"));
        assertEquals("me@x.example", AppMain.getBackupMailAddress());
        o = out(() -> {
            app.tap("Menu");
            app.tap(" Send by mail");
            assertEquals("E-mail address", app.form().title());
            app.find("me@x.example");
            app.tap("Cancel");
        });
        assertFalse(o.contains("[mail stand-in]"));
        assertEquals("me@x.example", AppMain.getBackupMailAddress());
        app.tap("Menu");
        app.tap(" Help");
        assertEquals("Help", app.form().title());
        // Help from Multi Edit opens the page at its #MultiEdit anchor, and back returns to Multi
        // Edit.
        assertTrue(page().contains("onload=\"window.location = '#MultiEdit'\""));
        app.back();
        assertEquals("Multi Edit", app.form().title());
    }

    @Test
    public void helpPageFilledAndItsLinksWork() throws Exception {
        start();
        app.tap("[question-button]");
        String p = page();
        // No "XXX" may remain in the page, and it must carry the #Checklists anchor, the build
        // paragraph, and the feedback and store links.
        assertFalse(p, p.contains("XXX"));
        assertTrue(p.contains("onload=\"window.location = '#Checklists'\""));
        assertTrue(p.contains("<p>Build " + AppMain.getBuildInfo() + "</p>"));
        assertTrue(AppMain.getBuildInfo().endsWith(".a.en"));
        assertTrue(p.contains(">feedback@vendor.example</a>"));
        assertTrue(p.contains("href=\"https://play.google.com/store/apps/details?id=APP_PACKAGE_ID\""));
        String o = out(() -> app.tapLink("feedback@vendor.example"));
        // The feedback link prints a mail whose subject carries the build info. The Website link
        // prints an open-url line and leaves Help showing.
        assertTrue(o, o.contains("[mail stand-in] to: [feedback@vendor.example] subject: Feedback Act your Plan! "
                + AppMain.getBuildInfo()));
        o = out(() -> app.tapLink("Website"));
        assertTrue(o, o.contains("[open-url stand-in] http://www.example.com/"));
        assertEquals("Help", app.form().title());
        app.tapLink("Show the tutorial");
        // The tutorial link opens page 1 of 24. After closing it and pressing back, the menu's
        // About entry opens the same Help page.
        app.find("1 / 24");
        app.tap("[button-cross-black]");
        app.back();
        app.tap("[mobile-menu_76]");
        app.tap(" About");
        assertEquals("Help", app.form().title());
        assertFalse(page().contains("XXX"));
    }

    @Test
    public void tutorialPagesBoundsImageTapAndClose() throws Exception {
        start();
        app.tap("[mobile-menu_76]");
        app.tap(" Tutorial");
        app.find("1 / 24");
        // The disabled left arrow on page 1 does nothing, and tapping the page image advances like
        // the right arrow.
        app.tap("[arrow-left-disable]");
        app.find("1 / 24");
        app.tap("[tutorial_en_01]");
        app.find("2 / 24");
        app.find("[tutorial_en_02]");
        app.tap("[arrow-left]");
        app.find("[tutorial_en_01]");
        // 23 right taps from page 1 reach page 24, where the disabled right arrow keeps the page.
        for (int i = 1; i < 24; i++) app.tap("[arrow-right]");
        app.find("24 / 24");
        app.find("[tutorial_en_24]");
        app.tap("[arrow-right-disable]");
        app.find("24 / 24");
        app.tap("[button-cross-black]");
        assertEquals("Act your Plan!", app.form().title());
    }

    @Test
    public void textExportImportRoundTripAndStatesKeptByName() throws Exception {
        start();
        ChecklistAppData old = ChecklistStore.getChecklist();
        ChecklistGroup docs = old.getChecklists().get(0).getGroups().get(0);
        docs.setExpanded(false);
        old.enterMultiEdit();
        String text = old.exportText();
        // CRLF line endings load to the same data, so the re-export equals the original text.
        ChecklistStore.loadChecklist(text.replace("\n", "\r\n"));
        assertEquals(text, ChecklistStore.getChecklist().exportText());
        ChecklistStore.loadChecklist(text.replace("Tickets\n", "Tickets\nVisa\n"));
        ChecklistAppData now = ChecklistStore.getChecklist();
        ChecklistGroup g = now.getChecklists().get(0).getGroups().get(0);
        // During Multi Edit groups report expanded. exitMultiEdit restores the collapsed state set
        // for Documents before the export, while Clothes stays expanded.
        assertTrue(g.isExpanded());
        assertFalse(g.getItems().get(0).isActive());
        now.exitMultiEdit();
        assertFalse(g.isExpanded());
        assertTrue(now.getChecklists().get(0).getGroups().get(1).isExpanded());
        String s = "";
        for (ChecklistItem i : g.getItems()) s += i.getText() + (i.isDone() ? "+" : i.isActive() ? "*" : "-") + " ";
        // States are matched by item name: Passport stays done, Tickets active and Insurance card
        // inactive, and the new Visa comes in inactive.
        assertEquals("Passport+ Tickets* Visa- Insurance card- ", s);
    }
}

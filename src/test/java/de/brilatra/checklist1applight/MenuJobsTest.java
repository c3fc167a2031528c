/*
 * Tests the language, buy, error-report, ad and developer entries of the main form, each from a
 * fresh launch opened in English. count() counts shown texts with a given prefix, to check how
 * many of something a form carries. Printed output is captured with MultiEditHelpJobsTest.out() to
 * see what the app would open or mail.
 */
package de.brilatra.checklist1applight;

import static org.junit.Assert.*;

import com.codename1.c.d;
import de.brilatra.app.AppInfo;
import de.brilatra.app.AppMain;
import de.brilatra.app.ChecklistStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 15 (language), 16 (buy), 21 (EDT error report), 22 (ads), 23 (developer menu). */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    private AppDriver app;

    private void start() throws Exception {
        app = new AppDriver().launch();
        app.tap("[icon]");
        app.tap("[button-cross-black]");
        app.tap("English");
    }

    private int count(String prefix) {
        int n = 0;
        for (String t : app.texts()) if (t.startsWith(prefix)) n++;
        return n;
    }

    @Test
    public void languageFromMainMenuSwitchesRebuildsAndIsSaved() throws Exception {
        start();
        app.tap("[mobile-menu_76]");
        app.tap(" Language");
        app.tap("Deutsch");
        // Switching to Deutsch rebuilds the form in German at once and stores locale "de" in the
        // saved XML. The help page and the build info follow the language.
        app.find("Travel | 4 von 6 aktiv");
        app.find(" Planen ");
        assertEquals("de", ChecklistStore.getChecklist().getLocale());
        String xml = new String((byte[]) com.codename1.d.n.a().e("check1_xmldata"));
        assertTrue(xml, xml.contains("locale=\"de\""));
        app.tap("[question-button]");
        String p = ((d) app.find("[web page")).page();
        assertTrue(p.contains("Vollversion holen") && p.contains("Build " + AppMain.getBuildInfo()));
        assertTrue(AppMain.getBuildInfo().endsWith(".de"));
        // After a relaunch the German texts and the locale come back from storage.
        app.launch();
        app.find("Shopping | 3 von 5 aktiv");
        app.tap("[mobile-menu_76]");
        app.find(" Sprache");
        assertEquals("de", ChecklistStore.getChecklist().getLocale());
    }

    @Test
    public void buyProVersionOpensStoreUrl() throws Exception {
        start();
        String o = MultiEditHelpJobsTest.out(() -> {
            app.tap("[mobile-menu_76]");
            app.tap(" Buy full version");
        });
        assertTrue(AppInfo.getStoreUrl().startsWith("https://play.google.com/store/apps/details?id="));
        // Buying prints the store URL as an open-url line and leaves the build free.
        assertTrue(o, o.contains("[open-url stand-in] " + AppInfo.getStoreUrl()));
        assertFalse(AppMain.isFullVersion());
    }

    @Test
    public void edtErrorIsLoggedAndReportedOnlyOnSend() throws Exception {
        start();
        String o = MultiEditHelpJobsTest.out(() -> {
            app.onEdt(() -> { throw new RuntimeException("x1"); });
            // An exception thrown on the EDT opens an Error form with its message. Don't send
            // prints no mail and returns to the main form.
            assertEquals("Error", app.form().title());
            app.find("An internal application error occurred: java.lang.RuntimeException: x1");
            app.tap("Don't send");
        });
        assertFalse(o, o.contains("[mail stand-in]"));
        assertEquals("Act your Plan!", app.form().title());
        o = MultiEditHelpJobsTest.out(() -> {
            app.onEdt(() -> { throw new IllegalStateException("x2"); });
            app.tap("Send");
        });
        assertTrue(o, o.contains("subject: Log body: "));
        // Send mails the log, which still holds the first exception, so both exceptions appear in
        // the body.
        assertTrue(o.contains("java.lang.RuntimeException: x1") && o.contains("java.lang.IllegalStateException: x2"));
    }

    @Test
    public void trialBuildFormsCarryOneAd() throws Exception {
        start();
        assertTrue(AppMain.isTrialVersion());
        // The main form, the checklist form and the main form after back each carry exactly one ad
        // entry.
        assertEquals(1, count("[ad stand-in: YOUR_ANDROID_APP_ID]"));
        app.tap("Travel");
        assertEquals("Travel", app.form().title());
        assertEquals(1, count("[ad stand-in: YOUR_ANDROID_APP_ID]"));
        app.back();
        app.find("Travel | 4 of 6 active");
        assertEquals(1, count("[ad stand-in: YOUR_ANDROID_APP_ID]"));
    }

    @Test
    public void developerMenuOnlyWhenTestSetsDeveloper() throws Exception {
        start();
        // AppMain.developer is static and reset by launch(), so the Developer Menu entry appears
        // only after the test sets it.
        assertFalse(AppMain.developer);
        app.tap("[mobile-menu_76]");
        assertEquals(0, count(" Developer Menu"));
        app.back();
        AppMain.developer = true;
        app.tap("[mobile-menu_76]");
        app.tap(" Developer Menu");
        app.find("Developer Menu");
        app.find("Full Version = false");
        app.find("Send Log (Developer)");
        app.back();
        assertEquals("Act your Plan!", app.form().title());
    }
}

/*
 * Runs the app lifecycle. initWithDeveloperMode sets the version flags and loads the theme, then
 * initApp registers the error handler. resume runs startApp while pause has not yet saved a form;
 * startApp restores checklist data and locale and opens the first screen. pause saves the current
 * form and then saves the data. Flags are kept both in static fields and as "true"/"false" strings
 * under short keys, and the load methods read them back.
 */
package de.brilatra.app;

import com.codename1.d.i;
import com.codename1.i.h.e;
import com.codename1.i.j.c;
import com.codename1.i.j_2;
import com.codename1.i.k;
import com.codename1.i.n;

import de.brilatra.messages.LocaleState;
import de.brilatra.checklist2.Checklist;
import de.brilatra.checklist.ui.FormFirstStart;
import de.brilatra.checklist.ui.MainFormChecklistApp;
import de.brilatra.version.BuildInfo;

import java.io.IOException;

public class AppMain {

    /**
     * Set only by initWithDeveloperMode. When true, the full-version and first-start flags are
     * taken from stored values.
     */
    public static boolean developer = false;

    private n current;
    private static c theme;
    private static boolean fullVersion;
    private static boolean trialVersion;
    private static boolean firstStart;

    public static void setBackupMailAddress(String adresse) {
	com.codename1.d.n.a().a("backupMailAdresse", adresse);
    }

    /**
     * Keeps trialVersion the complement of fullVersion and stores the flag as text so
     * loadFullVersion can read it back.
     */
    public static void setFullVersion(boolean clxFullVersion) {
	com.codename1.d.n.a().a("clx", "" + clxFullVersion);
	fullVersion = clxFullVersion;
	trialVersion = !fullVersion;
    }

    /**
     * Any throwable raised while reporting is caught and logged, so the handler itself never
     * throws.
     */
    private void handleEdtError(com.codename1.i.b.a evt) {
	i.a("addMyEdtErrorHandler");
	try {
	    reportError(evt);
	} catch (Throwable t) {
	    i.a(t);
	}
    }

    /**
     * The event's payload is cast to Throwable and logged. i.b is called only when the Send/Don't
     * send prompt returns true.
     */
    private void reportError(com.codename1.i.b.a evt) {
	evt.f();
	i.a("addMyEdtErrorHandler1");
	Throwable t = (Throwable) evt.d();
	i.a(t);
	String errorMessage = "An internal application error occurred: " + t.toString();
	if (j_2.a("Error", errorMessage + "\n\nDo you wish to report it?", "Send", "Don't send")) {
	    i.b();
	    i.a("addMyEdtErrorHandler log sent");
	}
    }

    /**
     * The stored value is read back only by loadFirstStart, and startApp calls that only in
     * developer mode when saved data exists.
     */
    public static void setFirstStart(boolean firstStart) {
	com.codename1.d.n.a().a("clf", "" + firstStart);
    }

    public static void setHideDone(boolean hideDone) {
	com.codename1.d.n.a().a("hidedone", "" + hideDone);
    }

    public static c getTheme() {
	return theme;
    }

    public static boolean isFullVersion() {
	return fullVersion;
    }

    public static boolean isTrialVersion() {
	return trialVersion;
    }

    /**
     * Returns a string for identification in log files.
     * 
     * Format: [platform].[version].[x=full, a=all].[locale]
     */
    public static String getBuildInfo() {
	// For example, platform "ios", full version and locale "de" give "ios.<version>.x.de". It
	// needs a restored checklist.
	return (k.c().S()) + "." + BuildInfo.getVersionString() + "." + (fullVersion ? "x" : "a") + "." + ChecklistStore.getChecklist().getLocale();
    }

    /**
     * A missing key or any value other than exactly "true" yields false. loadFirstStart and
     * loadHideDone follow the same rule.
     */
    public static boolean loadFullVersion() {
	String clx = (String) com.codename1.d.n.a().e("clx");
	if (clx != null) {
	    return "true".equals(clx);
	} else {
	    return false;
	}
    }

    public static boolean loadFirstStart() {
	String clf = (String) com.codename1.d.n.a().e("clf");
	if (clf != null) {
	    return "true".equals(clf);
	} else {
	    return false;
	}
    }

    /**
     * Returns "" rather than null when nothing is stored.
     */
    public static String getBackupMailAddress() {
	String address = (String) com.codename1.d.n.a().e("backupMailAdresse");
	return address == null ? "" : address;
    }

    public static boolean loadHideDone() {
	String val = (String) com.codename1.d.n.a().e("hidedone");
	if (val != null) {
	    return "true".equals(val);
	} else {
	    return false;
	}
    }

    public static boolean isIos() {
	return k.c().S().equals("ios");
    }

    private void initApp() {
	i.a(i.b);
	i.a("myInit");

	addEdtErrorHandler();
    }

    private void startApp() {
	i.a("Checklist1AppSuper myStart " + BuildInfo.getReleaseInfo());
	i.a("Platform: " + k.c().S());
	i.a("Developer: " + developer);
	i.a("Full: " + fullVersion);

	// A first start means no checklist data has been saved yet. Developer mode can force one
	// through the stored flag only when data exists.
	firstStart = ChecklistStore.isNotSaved();

	if (!firstStart && developer) { // add debugging function
	    firstStart = loadFirstStart();
	}

	// Restoring comes before the locale is read and before getBuildInfo runs, because both read
	// the restored checklist. The locale is also set before restoreState builds any form.
	ChecklistStore.restoreChecklist();
	String locale = ChecklistStore.getChecklist().getLocale();

	i.a("First Start: " + firstStart);
	i.a("Locale: " + locale);
	LocaleState.setLocale(locale);
	i.a("BuildInfo: " + getBuildInfo());
	i.a("Hide done: " + loadHideDone());

	restoreState();
    }

    /**
     * A first start opens FormFirstStart. Otherwise the main form either shows itself or, if the
     * checklist has a current checklist, reopens that checklist's view.
     */
    private void restoreState() {
	i.a("restoreState");
	if (firstStart) {
	    new FormFirstStart().show();
	} else {
	    MainFormChecklistApp mainForm = new MainFormChecklistApp();

	    Checklist currentChecklist = ChecklistStore.getChecklist().getCurrentChecklist();
	    if (currentChecklist == null) {
		mainForm.show();
	    } else {
		mainForm.restoreChecklistView(currentChecklist);
	    }
	}
    }

    private void stopApp() {
	i.a("myStop");
	// Skipping the save on a first start with nothing stored keeps the store empty, so the next
	// launch is again a first start.
	if (!firstStart || ChecklistStore.hasSavedData()) {
	    ChecklistStore.saveChecklist();
	}
    }

    private void addEdtErrorHandler() {
	i.a("addMyEdtErrorHandler");
	k.c().a(new com.codename1.i.b.b() {
	    public void a(com.codename1.i.b.a evt) {
		handleEdtError(evt);
	    }
	});
    }

    public void resume() {
	if (current != null) {
	    current.bw();
	} else {
	    startApp();
	}
    }

    /**
     * Same as initWithDeveloperMode with developer mode switched off.
     */
    public void init(Object context, boolean isFullVersion) {
	initWithDeveloperMode(context, isFullVersion, false);
    }

    /**
     * Must run before resume. If loading the "/theme" resource fails, the IOException is logged
     * and rethrown as a RuntimeException carrying only its message.
     */
    public void initWithDeveloperMode(Object context, boolean isFullVersion, boolean developerMode) {
	developer = developerMode;
	fullVersion = isFullVersion;
	if (developer) {
	    fullVersion = loadFullVersion();
	}
	trialVersion = !fullVersion;
	try {
	    theme = c.c("/theme");

	    e.a().a(theme.g(theme.b()[0]));
	} catch (IOException ex) {
	    i.a(ex);
	    throw new RuntimeException(ex.getMessage());
	}

	initApp();
    }

    public void pause() {
	// The form is captured before stopApp saves, so the next resume returns to it instead of
	// calling startApp.
	current = k.c().x();
	stopApp();
    }

    public void destroy() {
    }

}

/*
 * Offers a choice between English and German. The choice updates LocaleState, writes the locale
 * into the stored checklist and saves it, and then hands off to the subclass's onLanguageChanged.
 */
package de.brilatra.checklist.ui;

import com.codename1.d.i;
import com.codename1.i.b.a;
import com.codename1.i.b.b;
import com.codename1.i.k;

import de.brilatra.app.ChecklistStore;
import de.brilatra.messages.LocaleState;
import de.brilatra.util.MenuDialog;

public abstract class LanguageDialog {
    public void chooseLanguage() {
	i.a("DialogChooseLanguage doChooseLanguage");
	MenuDialog d = new MenuDialog("", false, false);
	d.addButton("English", new b() {
	    public void a(a evt) {
		applyLanguage("en");
	    }
	});
	d.addButton("Deutsch", new b() {
	    public void a(a evt) {
		applyLanguage("de");
	    }
	});
	d.bw();
    }

    protected void applyLanguage(String locale) {
	i.a("DialogChooseLanguage doChooseLanguageSelect " + locale);
	LocaleState.setLocale(locale);
	// Saving the locale into the checklist lets the next startApp apply it again.
	ChecklistStore.getChecklist().setLocale(locale);
	ChecklistStore.saveChecklist();
	// onLanguageChanged is not called directly. It is passed as a Runnable to k.c().a once the
	// save has finished.
	k.c().a(new Runnable() {
	    public void run() {
		onLanguageChanged();
	    }
	});
    }

    protected abstract void onLanguageChanged();
}

/*
 * Keeps the process-wide locale, sets it to 'en' on first read if none was set, and reloads the
 * Messages translations whenever it is set.
 */
package de.brilatra.messages;

public class LocaleState {

	private static String locale;
	
	public static String getLocale() {
		if (locale == null) {
			locale = "en";
		}
		return locale;
	}

	public static void setLocale(String locale) {
		LocaleState.locale = locale;
		Messages.updateLocale();
	}

}

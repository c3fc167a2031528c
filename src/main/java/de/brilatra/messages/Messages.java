/*
 * Turns message keys into text from a properties resource chosen by the current locale. The table
 * is loaded on the first lookup and again whenever LocaleState sets a new locale. Lines are parsed
 * by hand as key=value pairs.
 */
package de.brilatra.messages;

import com.codename1.d.i;
import com.codename1.d.o;

import de.brilatra.util.StringTool;

import java.util.Hashtable;
import java.util.Map;

public class Messages {
	private static Hashtable<String, String> translations;

	/**
	 * A key with no entry comes back wrapped in '!', so 'Foo' gives '!Foo!' and a missing
	 * translation stays visible.
	 */
	public static String translate(String key) {
		String value = getTranslations().get(key);
		if (value == null) {
			value = "!" + key + "!";
		}
		return value;
	}
	
	protected static void updateLocale() {
		String locale = LocaleState.getLocale();
		i.a("Messages updateLocale "+locale);
		translations = loadTranslations(locale);
		if (translations == null) {
			translations = loadTranslations("en");
		}
	}

	private static Hashtable<String, String> getTranslations() {
		if (translations == null) {
			updateLocale();
		}
		return translations;
	}

	private static Hashtable<String, String> loadTranslations(String locale) {
		String filename = "messages_en.properties";
		// Only 'de' picks messages.properties, and every other locale uses the English file.
		if ("de".equals(locale)) {
			filename = "messages.properties";
		}
		
		i.a("Messages loadHashtableForLocale "+filename);
		String text = StringTool.readResource(filename);
		text = com.codename1.j.a.a(text, "\r", "");
		
		String[] lines = o.b(text, "\n");
		Hashtable<String, String> messages = new Hashtable<String, String>(lines.length);
		for(int i = 0; i < lines.length; i++) {
			String line = lines[i];
			//assume no multiline value and one entry per line
			if (line.length()==0) {
				continue;
			}
			if (line.startsWith("#")) {
				continue;
			}
			char separator = '=';
			int separatorPos = line.indexOf(separator);
			// The reported line index counts from 0.
			if (separatorPos == -1) {
				throw new RuntimeException("= missing in "+filename+", line "+i);
			}
			// The line is split at the first '=', so 'a=b=c' gives key 'a' and value 'b=c', and
			// the key is not trimmed.
			String key = line.substring(0, separatorPos);
			//charAt(separatorPos) is =
			String value = line.substring(separatorPos + 1);
			//literal \n becomes a line break
			value = com.codename1.j.a.a(value, "\\n", "\n");
			//einfach mal neu erzeugen
			key = new String(key.getBytes());
			value = new String(value.getBytes());
			messages.put(key, value);
		}
		com.codename1.i.h.e.a().a((Map) messages);
		return messages;
	}

}

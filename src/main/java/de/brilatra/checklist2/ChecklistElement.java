/*
 * Base of list, group and item elements, passing text through StringTool.nullToEmpty when XML is
 * read and written.
 */
package de.brilatra.checklist2;

import de.brilatra.util.StringTool;
import de.brilatra.util.XmlElementProvider;

public abstract class ChecklistElement implements XmlElementProvider {
	protected String encodeText(String text) {
		return StringTool.nullToEmpty(text);
	}
}

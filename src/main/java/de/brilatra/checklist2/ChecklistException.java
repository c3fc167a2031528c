/*
 * Checked exception holding only a message, thrown when imported checklist text fails to parse.
 */
package de.brilatra.checklist2;

public class ChecklistException extends Exception {

	public ChecklistException(String msg) {
		super(msg);
	}

}

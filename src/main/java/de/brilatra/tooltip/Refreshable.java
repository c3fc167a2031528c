/*
 * Declares refreshContent for objects that can reload what they show.
 */
package de.brilatra.tooltip;

public interface Refreshable
{
	public void refreshContent();
}

/*
 * Reads the sample-data resource, whose name is translated for the current locale, and passes its
 * text to the checklist's restoreFromClipboard with the mode "act".
 */
package de.brilatra.app;

import com.codename1.d.i;

import de.brilatra.checklist2.ChecklistAppData;
import de.brilatra.util.StringTool;

public class SampleDataLoader {

    public static void loadSampleData(ChecklistAppData data) {
	String filename = AppInfo.getSampleDataFilename();
	i.a("SampleChecklistDataMaker filename " + filename);
	String sampleText = StringTool.readResource(filename);
	data.restoreFromClipboard(new String(sampleText.getBytes()), "act");
    }

}

/*
 * Holds the one in-memory ChecklistAppData and moves it to and from storage as XML bytes under the
 * key check1_xmldata. getChecklist returns null until restoreChecklist or loadChecklist has run.
 * saveChecklist serializes through XmlWriter and replaces the stored bytes.
 */
package de.brilatra.app;

import com.codename1.d.n;
import com.codename1.k.a;

import de.brilatra.checklist2.ChecklistAppData;
import de.brilatra.checklist2.ChecklistException;
import de.brilatra.util.XmlWriter;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

public class ChecklistStore {

    private static ChecklistAppData checklist;

    /**
     * InputStreamReader here and getBytes in saveChecklist both use the platform default charset,
     * so they match.
     */
    private static a readXml(byte[] input) {
	ByteArrayInputStream bais = new ByteArrayInputStream(input);
	return XmlWriter.parse(new InputStreamReader(bais));
    }

    public static ChecklistAppData getChecklist() {
	return checklist;
    }

    public static void loadChecklist(String text) throws ChecklistException {
	checklist = new ChecklistAppData(text);
    }

    public static void loadSample() {
	// Fills the current checklist object, so a checklist must already be loaded.
	SampleDataLoader.loadSampleData(checklist);

    }

    public static void saveChecklist() {
	a e = checklist.toElement();
	String xml = XmlWriter.toXml(e);
	byte[] bytes = xml.getBytes();
	n.a().a("check1_xmldata", bytes);
    }

    public static boolean isNotSaved() {
	return !ChecklistStore.hasSavedData();
    }

    public static boolean hasSavedData() {
	return n.a().d("check1_xmldata");
    }

    public static void restoreChecklist() {
	byte[] byteArray = (byte[]) n.a().e("check1_xmldata");
	// With no stored bytes a new, empty ChecklistAppData is used.
	if (byteArray == null) {
	    checklist = new ChecklistAppData();
	} else {
	    a rootElement = readXml(byteArray);
	    checklist = new ChecklistAppData(rootElement);
	}
    }

}

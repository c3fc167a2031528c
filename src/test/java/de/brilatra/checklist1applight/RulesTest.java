/*
 * Checks the checklist model without the UI. Each test builds a ChecklistAppData from clipboard
 * text, where "**" starts a list, "*" starts a group and other lines are items with optional
 * &&done, &&act or &&inact; the second argument of restoreFromClipboard is the state for items
 * that have none. dump flattens a model into comparable strings, and roundTrip serialises it
 * through XmlWriter and parses it back.
 */
package de.brilatra.checklist1applight;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import de.brilatra.checklist2.Checklist;
import de.brilatra.checklist2.ChecklistAppData;
import de.brilatra.checklist2.ChecklistGroup;
import de.brilatra.checklist2.ChecklistItem;
import de.brilatra.messages.LocaleState;
import de.brilatra.messages.Messages;
import de.brilatra.util.XmlWriter;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules jobs 2-4 and 17 rest on: XML save/restore, counts, translations, sample import. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void launch() throws Exception {
        // The app is launched first and English is then forced, so default names and translations
        // start from English in every test.
        new AppDriver().launch();
        LocaleState.setLocale("en");
    }

    /** Each list as "name/group/item:state ..." with state d(one), a(ctive) or i(nactive). */
    private static List<String> dump(ChecklistAppData data) {
        List<String> out = new ArrayList<String>();
        for (Checklist list : data.getChecklists()) {
            StringBuilder s = new StringBuilder(list.getName());
            for (ChecklistGroup g : list.getGroups()) {
                // Collapsed groups are marked "(col)", so the expand state is compared too.
                s.append(" /").append(g.getGroupName()).append(g.isExpanded() ? "" : "(col)");
                for (ChecklistItem i : g.getItems()) {
                    // Done is tested before active, so a done item shows d whatever its active
                    // flag.
                    s.append(" ").append(i.getText()).append(':').append(i.isDone() ? 'd' : i.isActive() ? 'a' : 'i');
                }
            }
            out.add(s.toString());
        }
        return out;
    }

    private static ChecklistAppData roundTrip(ChecklistAppData data) {
        // UTF-8 is named on both the encode and the decode side, so the text survives
        // independently of the platform charset.
        byte[] xml = XmlWriter.toXml(data.toElement()).getBytes(StandardCharsets.UTF_8);
        return new ChecklistAppData(XmlWriter.parse(new InputStreamReader(new ByteArrayInputStream(xml), StandardCharsets.UTF_8)));
    }

    @Test
    public void xmlSaveAndRestoreRoundTrip() {
        ChecklistAppData data = new ChecklistAppData();
        // The list name holds &, <, >, " and ', so the round trip also checks XML escaping; the
        // rename at 260 adds a newline.
        data.restoreFromClipboard("**A & <B> \"q\" 'x'\n*G\nx&&done\ny&&act\nz\n**Two\n*H\nw", "inact");
        data.getChecklists().get(1).getGroups().get(0).setExpanded(false);
        data.setActiveMode(true);
        data.setLocale("de");
        data.setCurrentChecklist(data.getChecklists().get(1));
        data.getChecklists().get(0).setName("A & <B> \"q\" 'x'\nline2");
        ChecklistAppData back = roundTrip(data);
        assertEquals(dump(data), dump(back));
        assertTrue(back.isActiveMode());
        assertEquals("de", back.getLocale());
        assertEquals("Two", back.getCurrentChecklist().getName());
        // The next id handed out matches on both sides, so the id counter survives the round trip.
        assertEquals(data.newId(), back.newId());

        // The removed list was the current one, so after restoring, current is null.
        data.removeChecklist(data.getChecklists().get(1));
        assertNull(roundTrip(data).getCurrentChecklist());
    }

    @Test
    public void countsPerMode() {
        ChecklistAppData data = new ChecklistAppData();
        // With "inact" as default: a done, b act, c inact, d done, e inact; so 5 items, active 3
        // (a, b, d, as done counts as active), done 2, pending 1 (only b).
        data.restoreFromClipboard("**L\n*G\na&&done\nb&&act\nc\n*H\nd&&done\ne", "inact");
        Checklist list = data.getChecklists().get(0);
        assertEquals(5, list.countItems());
        assertEquals(3, list.countActive());
        assertEquals(2, list.countDone());
        assertEquals(1, list.countPending());
        ChecklistItem d = list.getGroups().get(1).getItems().get(0);
        // Turning d off and on again clears its done flag, so afterwards only a is done.
        d.setActive(false);
        d.setActive(true);
        assertFalse(d.isDone());
        ChecklistItem c = list.getGroups().get(0).getItems().get(2);
        // c is inactive, so marking it done leaves countDone at 1; pending is now b and d.
        c.setDone(true);
        assertEquals(1, list.countDone());
        assertEquals(2, list.countPending());
        list.getGroups().forEach(g -> g.setAllActive(false));
        assertFalse(list.hasActiveItems());
        // With every item inactive, nothing can be pending.
        assertEquals(0, list.countPending());
    }

    @Test
    public void translationsFollowTheLocale() {
        assertEquals("Plan", Messages.translate("ButtonPlanAct.Plan"));
        LocaleState.setLocale("de");
        assertEquals("Planen", Messages.translate("ButtonPlanAct.Plan"));
        assertEquals("%s1 von %s2 aktiv", Messages.translate("CompChecklist.SubtitleXofYactive"));
        // French has no entry here, so the English text is used; an unknown key comes back as
        // !key!.
        LocaleState.setLocale("fr");
        assertEquals("Plan", Messages.translate("ButtonPlanAct.Plan"));
        assertEquals("Drag a row onto another to move it.\nTap Done when finished.",
                Messages.translate("AbstractFormChecklist.TooltipVerschieben0"));
        assertEquals("!No.Such.Key!", Messages.translate("No.Such.Key"));
    }

    @Test
    public void sampleImportMarkersAndUnnamedListAndGroup() {
        ChecklistAppData data = new ChecklistAppData();
        // "***Checklists", "# note" and the blank line add nothing; "orphan" before any marker
        // lands in an unnamed list and group; " a&&done " is trimmed; and an unknown suffix such
        // as &&maybe stays part of the text.
        data.restoreFromClipboard("***Checklists\n# note\norphan\n\n*Early\ne&&inact\n**L\n*G\n a&&done \nb&&inact\nc\nX&&act&&inact\nY&&maybe",
                "act");
        assertEquals(asList("Unnamed list /Unnamed group orphan:a /Early e:i",
                "L /G a:d b:i c:a X:a Y&&maybe:a"), dump(data));
        LocaleState.setLocale("de");
        ChecklistAppData de = new ChecklistAppData();
        // Under de the unnamed names are German, and the second import adds a new list rather than
        // merging into the first.
        de.restoreFromClipboard("*Gruppe\nx", "inact");
        de.restoreFromClipboard("y", "inact");
        assertEquals(asList("Unbenannte Liste /Gruppe x:i", "Unbenannte Liste /Unbenannte Gruppe y:i"), dump(de));
    }
}

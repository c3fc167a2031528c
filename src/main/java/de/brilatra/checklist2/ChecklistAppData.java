/*
 * Owns every checklist of the app, hands out the shared id counter, and remembers the current
 * list, the mode and the locale. Data comes in either from a stored node tree through fromElement
 * or from plain text through importChecklistText, and goes out through toElement or exportText. In
 * the text form, '**' starts a list, '*' starts a group, '#' starts a comment, and a trailing
 * '&&act', '&&inact' or '&&done' gives an item's state. enterMultiEdit saves group and item states
 * in static maps keyed by name, and exitMultiEdit writes them back, so the two must run in that
 * order around a text edit.
 */
package de.brilatra.checklist2;

import com.codename1.d.i;
import com.codename1.d.o;
import com.codename1.k.a;

import de.brilatra.app.AppInfo;
import de.brilatra.app.AppMain;
import de.brilatra.messages.Messages;
import de.brilatra.util.NodeHelper;
import de.brilatra.util.StringTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChecklistAppData {
	public static String headerLine = "***Checklists";
	private static String checklistPrefix = "**";
	private static String groupPrefix = "*";
	private static String commentPrefix = "#";
	/**
	 * restoreState and restoreText are static scratch values that importChecklistText and
	 * extractTrailingState share for the line being parsed.
	 */
	private static String restoreState;
	private static String restoreText;
	/**
	 * These maps are static, so saved states are shared by all instances and last until the next
	 * enterMultiEdit replaces them.
	 */
	private static HashMap<String, String> groupStates;
	private static HashMap<String, String> itemStates;
	
	public static final String XML_ROOT = "root";
	public static final String XML_ATTR_DATA_NEXTID = "nextid";
	public static final String XML_ATTR_DATA_MODE_ACTIVE = "modeact";
	public static final String XML_ATTR_DATA_CURRENT_CHECKLIST_NR = "currentchecklistnr";
	public static final String XML_ATTR_DATA_LOCALE = "locale";
	public static final String XML_DATA_CHECKLISTS = "checklists";
	public static final String XML_CHECKLIST = "checklist";
	public static final String XML_ATTR_CHECKLIST_ID = "idchecklist";
	public static final String XML_ATTR_CHECKLIST_NAME = "listname";
	public static final String XML_CHECKLIST_GROUPS = "groups";
	public static final String XML_GROUP = "group";
	public static final String XML_ATTR_GROUP_ID = "idgroup";
	public static final String XML_ATTR_GROUP_NAME = "groupname";
	public static final String XML_ATTR_GROUP_EXPANDED = "expanded";
	public static final String XML_GROUP_ITEMS = "items";
	public static final String XML_ITEM = "item";
	public static final String XML_ATTR_ITEM_ID = "iditem";
	public static final String XML_ATTR_ITEM_NAME = "itemname";
	public static final String XML_ATTR_ITEM_ACTIVE = "active";
	public static final String XML_ATTR_ITEM_DONE = "done";

	private List<Checklist> checklists;
	/**
	 * Index into checklists, or -1 when no list is current.
	 */
	private int currentIndex;
	/**
	 * Last id issued; newId increments it before returning.
	 */
	private int nextId;
	private boolean activeMode;
	private String locale;

	public ChecklistAppData() {
		super();
		this.checklists = new ArrayList<Checklist>();
		this.activeMode = false;
		this.currentIndex = -1;
		this.locale = "en";
	}

	public ChecklistAppData(a checklistSet) {
		this();
		fromElement(checklistSet);
	}

	/**
	 * Builds the data from exported text, and items with no trailing state marker start inactive.
	 */
	public ChecklistAppData(String data) throws ChecklistException {
		this();
		restoreChecked(data, "inact");
	}

	private Checklist insertChecklist(String name, boolean addInOrder, Checklist list) {
		Checklist listNew = new Checklist(this);
		listNew.setName(name);
		if (addInOrder) {
			this.checklists.add(listNew);
		}
		else {
			if (list == null) {
				this.checklists.add(0, listNew);
			}
			else {
				// Same placement rules as Checklist.insertGroup: a list that is not found gives
				// indexOf -1, so the new list goes to the front.
				int pos = this.checklists.indexOf(list);
				this.checklists.add(pos + 1, listNew);
			}
		}
		return listNew;
	}

	private void fromElement(a element) {
		this.nextId = Integer.parseInt(element.c(XML_ATTR_DATA_NEXTID));
		this.activeMode = NodeHelper.getBoolAttribute(element, XML_ATTR_DATA_MODE_ACTIVE);
		// When the locale attribute comes back null, the locale falls back to 'en'.
		String localeAttr = element.c(XML_ATTR_DATA_LOCALE);
		if (localeAttr == null) {
			locale = "en";
		}
		else {
			this.locale = localeAttr;
		}
		this.currentIndex = NodeHelper.getIntAttribute(element, XML_ATTR_DATA_CURRENT_CHECKLIST_NR, -1);
		for (a check : NodeHelper.getChildren(element, XML_DATA_CHECKLISTS, XML_CHECKLIST)) {
			this.checklists.add(new Checklist(this, check));
		}
		// Checked after loading, so a stored index past the end of the loaded lists reads as no
		// current list.
		if (this.currentIndex >= checklists.size()) {
			this.currentIndex = -1;
		}
	}
	
	private void saveGroupState(ChecklistGroup group, String groupKey) {
		if (group.isExpanded()) {
			groupStates.put(groupKey, "exp");
		}
		else {
			groupStates.put(groupKey, "col");
		}
	}
	
	private void saveItemState(ChecklistItem item, String itemKey) {
		// isDone already implies active, so done is tested first and each item is saved as exactly
		// one of 'done', 'act' or 'inact'.
		if (item.isDone()) {
			itemStates.put(itemKey, "done");
		}
		else if (item.isActive()) {
			itemStates.put(itemKey, "act");
		}
		else {
			itemStates.put(itemKey, "inact");
		}
	}
	
	/**
	 * Only 'exp' and 'col' are accepted, and any other value, including null, throws.
	 */
	private void restoreGroupState(ChecklistGroup group, String groupState) {
		boolean expanded;
		if ("exp".equals(groupState)) {
			expanded = true;
		}
		else if ("col".equals(groupState)) {
			expanded = false;
		}
		else {
			throw new RuntimeException("invalid restore group state: "+groupState);
		}
		group.setExpanded(expanded);
	}
	
	/**
	 * Maps each state to an active/done pair: 'done' sets both true, 'act' sets active only, and
	 * 'inact' sets neither. Any other string, including null, throws.
	 */
	private void restoreItemState(ChecklistItem item, String itemState) {
				if ("done".equals(itemState)) {
					item.setActive(true);
					item.setDone(true);
				}
				else if ("act".equals(itemState)) {
					item.setActive(true);
					item.setDone(false);
				}
				else if ("inact".equals(itemState)) {
					item.setActive(false);
					item.setDone(false);
				}
				else {
					throw new RuntimeException("invalid restore item state: "+itemState);
				}
	}

	/**
	 * Any failure other than ChecklistException, such as an unknown state string or another
	 * runtime error, is rewrapped as a ChecklistException whose message is the original's
	 * toString.
	 */
	private void restoreChecked(String data, String dflt) throws ChecklistException {
		try {
			importChecklistText(data, dflt);
		}
		catch (ChecklistException e) {
			throw e;
		}
		catch (Exception e) {
			throw new ChecklistException(e.toString());
		}
	}

	/**
	 * With enter true it records states, and with enter false it reads them back. On restore, a
	 * group with no saved key gets 'exp' and an item with no saved key gets 'inact', which covers
	 * anything added during the edit. Keys join names with '$$$$$': list Trip, group Bath and item
	 * Soap give 'Trip$$$$$Bath$$$$$Soap$$$$$'. Lists, groups or items with the same names share a
	 * key, so the last one saved wins.
	 */
	private void editStates(boolean enter) {
		if (enter) {
			groupStates = new HashMap<String, String>();
			itemStates = new HashMap<String, String>();
		}
		else {
			// Restoring throws if no enterMultiEdit has ever created the maps.
			if (groupStates == null || itemStates == null) {
				throw new RuntimeException("doStateMultiEdit restore map null");
			}
		}
		for (Checklist checklist : this.checklists) {
			for (ChecklistGroup group : checklist.getGroups()) {
				String groupKey = checklist.getName() + "$$$$$" + group.getGroupName() + "$$$$$";
				if (enter) {
					saveGroupState(group, groupKey);
				}
				else {
					String groupState = groupStates.get(groupKey);
					if (groupState == null) {
						groupState = "exp";
					}
					restoreGroupState(group, groupState);
				}
				for (ChecklistItem item : group.getItems()) {
					String itemKey = groupKey + item.getText() + "$$$$$";
					if (enter) {
						saveItemState(item, itemKey);
					}
					else {
						String itemState = itemStates.get(itemKey);
						if (itemState == null) {
							itemState = "inact";
						}
						restoreItemState(item, itemState);
					}
				}
			}
		}
	}

	/**
	 * If restoreText ends with '&&' plus checkState, that state is taken and the marker is cut
	 * off. For example, 'Milk&&done' checked with 'done' leaves 'Milk' with state done.
	 */
	private void extractTrailingState(String checkState) {
		String marker = "&&" + checkState;
		if (restoreText.endsWith(marker)) {
			restoreState = checkState;
			restoreText = restoreText.substring(0, restoreText.length() - marker.length());
		}
	}

	/**
	 * Parses the text line by line and appends new lists, groups and items to the existing data
	 * rather than replacing it. Each item line takes dflt unless it ends in a state marker.
	 */
	private void importChecklistText(String data, String dflt) throws ChecklistException {
		String[] lines;
		Checklist checklistCurr = null;
		ChecklistGroup group = null;
		int lineNr;
		int limit;
		String line;

		i.a("ChecklistAppData restoreFromClipboard1");

		data = com.codename1.j.a.a(data, "\r", "");
		
		lines = o.b(data, "\n");
		limit = lines.length;
		//line number
		lineNr = 0;
		while (lineNr < limit) {
			line = lines[lineNr];
			lineNr++;
			line = line.trim();
			// Prefixes are tested from longest to shortest: '***' lines are headers, and '**' must
			// be tested before '*' because a list line also starts with '*'.
			if (line.startsWith("***")) {
				continue;
			}
			if (line.startsWith(ChecklistAppData.commentPrefix)) {
				continue;
			}
			if (line.length() == 0) {
				continue;
			}
			if (line.startsWith(ChecklistAppData.checklistPrefix)) {
				checklistCurr = addChecklist(line.substring(2).trim());
				// A new list resets the current group, so the items that follow need a new '*'
				// line or they get an unnamed group.
				group = null;
				continue;
			}
			if (line.startsWith(ChecklistAppData.groupPrefix)) {
				if (checklistCurr == null) {
					//anfang ohne ** table.name
					i.a("ChecklistAppData WARN **Checklist missing at line " + lineNr);
					checklistCurr = addChecklist(Messages.translate("ChecklistAppData.MultiEditImportUnnamedList"));
				}
				group = checklistCurr.addGroup(line.substring(1).trim());
				// Imported groups always start expanded.
				restoreGroupState(group, "exp");
				continue;
			}
			// An item line that comes before any list gets placeholder names taken from the
			// translated messages.
			if (checklistCurr == null) {
				i.a("ChecklistAppData WARN **Checklist missing at line " + lineNr);
				checklistCurr = addChecklist(Messages.translate("ChecklistAppData.MultiEditImportUnnamedList"));
				group = null;
			}
			if (group == null) {
				i.a("ChecklistAppData WARN *Group missing at line " + lineNr);
				group = checklistCurr.addGroup(Messages.translate("ChecklistAppData.MultiEditImportUnnamedGroup"));
			}
			restoreState = dflt;
			restoreText = line;
			// The markers are checked in this order, each once, on the remaining text.
			// 'Eggs&&inact' becomes 'Eggs' with state inact. 'Tea&&act&&done' ends as text
			// 'Tea&&act' with state done, because the act check ran before the done marker was
			// removed.
			extractTrailingState("inact");
			extractTrailingState("act");
			extractTrailingState("done");
			ChecklistItem item = group.addItem(restoreText);
			restoreItemState(item, restoreState);

		}

		i.a("ChecklistAppData lines " + lineNr);

	}

	private String loadBackupComments() {
		String filename = AppInfo.getMultiEditFilename();
		
		i.a("readBackupToClipboardComments filename " + filename);
		String text = StringTool.readResource(filename);
		text = com.codename1.j.a.a(text, "\r", "");
		
		text = StringTool.skipUntil(text, commentPrefix);
		return text;
	}

	/**
	 * This is a pre-increment, so with nextId at 0 the first id returned is 1. Lists, groups and
	 * items all draw from this one counter.
	 */
	public int newId() {
		this.nextId++;
		return this.nextId;
	}

	public Checklist addChecklistAfter(String name, Checklist checklist) {
		return insertChecklist(name, false, checklist);
	}

	/**
	 * A list not held here also gets -1 from indexOf, which means no current list.
	 */
	public void setCurrentChecklist(Checklist list) {
		if (list == null) {
			this.currentIndex = -1;
		}
		else {
			this.currentIndex = this.checklists.indexOf(list);
		}
		i.a("setCurrentCheckList " + this.currentIndex);
	}

	public void setLocale(String locale) {
		this.locale = locale;
		
	}

	/**
	 * Does the same import as the text constructor, but with a caller-chosen default state, and
	 * failures come out as an unchecked RuntimeException.
	 */
	public void restoreFromClipboard(String clipboard, String dfltState){
		try {
			restoreChecked(clipboard, dfltState);
		}
		catch (ChecklistException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public void setActiveMode(boolean b) {
		this.activeMode = b;
		
	}

	public Checklist addChecklist(String name) {
		return insertChecklist(name, true, null);
	}

	public void removeChecklist(Checklist c) {
		this.checklists.remove(c);
	}

	public boolean isInactiveMode() {
		return !this.activeMode;
	}

	public boolean isActiveMode() {
		return this.activeMode;
	}

	/**
	 * Precondition: currentIndex is -1 or a valid index into checklists.
	 */
	public Checklist getCurrentChecklist() {
		if (this.currentIndex == -1) {
			return null;
		}
		else {
			return this.checklists.get(this.currentIndex);
		}
	}

	public String getLocale() {
		return locale;
	}

	public a toElement() {
		a nodeData = new a(XML_ROOT);
		nodeData.a(XML_ATTR_DATA_NEXTID, ""+nextId);
		NodeHelper.setBoolAttribute(nodeData, XML_ATTR_DATA_MODE_ACTIVE, this.activeMode);
		nodeData.a(XML_ATTR_DATA_CURRENT_CHECKLIST_NR, ""+this.currentIndex);
		nodeData.a(XML_ATTR_DATA_LOCALE, this.locale);
		a nodeChecklists = NodeHelper.buildNode(XML_DATA_CHECKLISTS, this.checklists);
		nodeData.a(nodeChecklists);
		return nodeData;
	}

	public List<Checklist> getChecklists() {
		return checklists;
	}

	/**
	 * Writes the text form that importChecklistText reads: a header line (which import skips as
	 * '***'), a comment line for non-full versions, the bundled comments, then each list, group
	 * and item. Item states are not written, so re-importing gives every item the caller's default
	 * state.
	 */
	public String exportText() {
		StringBuffer buf = new StringBuffer();
		buf.append(headerLine).append("\n");
		if (!AppMain.isFullVersion()) {
			buf.append("\n");
			buf.append(commentPrefix+Messages.translate("ChecklistAppData.MultiEditCommentFeatureOnlyInFullVersion")).append("\n");
		}
		buf.append("\n");
		buf.append(loadBackupComments());
		
		for (Checklist list : getChecklists()) {
			buf.append("\n" + ChecklistAppData.checklistPrefix).append(list.getName()).append("\n");
			for (ChecklistGroup group : list.getGroups()) {
				buf.append("\n" + ChecklistAppData.groupPrefix).append(group.getGroupName()).append("\n\n");
				for (ChecklistItem item : group.getItems()) {
					buf.append(item.getText()).append("\n");
				}
			}
		}
		return buf.toString();
	}

	public void enterMultiEdit() {
		editStates(true);
	}

	public void exitMultiEdit() {
		editStates(false);
	}

}

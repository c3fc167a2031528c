/*
 * Holds one named checklist as an ordered list of groups, and adds up the group counts for the
 * whole list. A list is built either fresh, taking a new id from its app data, or from a stored
 * node whose groups are read in order. toElement writes the same id, name and groups back. New
 * groups come from insertGroup and loaded groups from fromElement, and both pass this list as the
 * owner.
 */
package de.brilatra.checklist2;

import com.codename1.k.a;

import de.brilatra.util.NodeHelper;

import java.util.ArrayList;
import java.util.List;

public class Checklist extends ChecklistElement {
	private List<ChecklistGroup> groups = null;
	private ChecklistAppData appData;
	private String name;
	private int checklistId;

	public Checklist(ChecklistAppData appData) {
		super();
		this.appData = appData;
		this.groups =  new ArrayList<ChecklistGroup>();
		this.checklistId = appData.newId();
	}

	public Checklist(ChecklistAppData appData, a element) {
		super();
		this.appData = appData;
		this.groups =  new ArrayList<ChecklistGroup>();
		// Takes the id from the node instead of calling newId, so a loaded list keeps its stored
		// id.
		fromElement(element);
	}

	/**
	 * With addInOrder set, the group is appended. Otherwise it goes right after grp, or to the
	 * front when grp is null. If grp is not in the list, indexOf gives -1, so pos + 1 is 0 and the
	 * group also lands at the front.
	 */
	private ChecklistGroup insertGroup(String name, boolean addInOrder, ChecklistGroup grp) {
		ChecklistGroup groupNew = new  ChecklistGroup(this);
		groupNew.setGroupName(name);
		if (addInOrder) {
			this.groups.add(groupNew);
		}
		else {
			if (grp == null) {
				this.groups.add(0, groupNew);
			}
			else {
				int pos = this.groups.indexOf(grp);
				this.groups.add(pos + 1, groupNew);
			}
		}
		return groupNew;
	}

	private void fromElement(a element) {
		this.checklistId = Integer.parseInt(element.c(ChecklistAppData.XML_ATTR_CHECKLIST_ID));
		this.name = encodeText(element.c(ChecklistAppData.XML_ATTR_CHECKLIST_NAME));
		for (a group : NodeHelper.getChildren(element, ChecklistAppData.XML_CHECKLIST_GROUPS, ChecklistAppData.XML_GROUP)) {
			this.groups.add(new ChecklistGroup(this, group));
		}
		
	}

	public ChecklistGroup addGroupAfter(ChecklistGroup group, String name) {
		return insertGroup(name, false, group);
	}

	public ChecklistAppData getAppData() {
		return appData;
	}

	public void removeGroup(ChecklistGroup grp) {
		this.groups.remove(grp);
	}

	public void setName(String name) {
		this.name = name;
	}

	public ChecklistGroup addGroup(String name) {
		return insertGroup(name, true, null);
	}

	public String getName() {
		return name;
	}

	public List<ChecklistGroup> getGroups() {
		return groups;
	}

	public void delete() {
		this.appData.removeChecklist(this);
	}

	@Override
	public a toElement() {
		a nodeChecklist = new a(ChecklistAppData.XML_CHECKLIST);
		nodeChecklist.a(ChecklistAppData.XML_ATTR_CHECKLIST_ID, ""+this.checklistId);
		nodeChecklist.a(ChecklistAppData.XML_ATTR_CHECKLIST_NAME, encodeText(this.name));
		nodeChecklist.a(NodeHelper.buildNode(ChecklistAppData.XML_CHECKLIST_GROUPS, this.groups));
		return nodeChecklist;
	}

		/**
		 * True when at least one item in any group is active.
		 */
		public boolean hasActiveItems() {
		return countActive() > 0;
	
	}

	public int countItems() {
		int count = 0;
		for(ChecklistGroup grp : this.groups) {
			count += grp.getItemCount();
		}
		return count;
		
	}
	public int countActive() {
		int count = 0;
		for(ChecklistGroup grp : this.groups) {
			count += grp.countActive();
		}
		return count;
	}

	public int countDone() {
		int count = 0;
		for(ChecklistGroup grp : this.groups) {
			count += grp.countDone();
		}
		return count;
	}

	/**
	 * This is never negative, because an item counts as done only while it is also active. For
	 * example, 5 active and 2 done gives 3 pending.
	 */
	public int countPending() {
		return countActive() - countDone();
	}

}

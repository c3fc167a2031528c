/*
 * Holds one named group of a checklist: its ordered items, an expanded flag and counts over the
 * items. It keeps a reference back to its owning list, which it uses to draw a fresh id from the
 * app data and to remove itself. Bulk operations make all items active or inactive, mark active
 * items done, or deactivate done items. Because an inactive item never reports done, the done
 * count never exceeds the active count.
 */
package de.brilatra.checklist2;

import com.codename1.k.a;

import de.brilatra.util.NodeHelper;

import java.util.ArrayList;
import java.util.List;

public class ChecklistGroup extends ChecklistElement {
	private String groupName;
	private boolean expanded;
	private List<ChecklistItem> items = new ArrayList<ChecklistItem>();
	private Checklist checklist;
	private int groupId;

	public ChecklistGroup(Checklist checklist) {
		super();
		this.checklist = checklist;
		this.groupId = checklist.getAppData().newId();
		// New groups start expanded, while loaded groups take the stored flag.
		this.expanded = true;
		
	}

	public ChecklistGroup(Checklist checklist, a element) {
		super();
		this.checklist = checklist;
		fromElement(element);
	
	}

	/**
	 * Same placement as Checklist.insertGroup: append, insert after item, or insert at the front
	 * when item is null or not found.
	 */
	private ChecklistItem insertItem(String name, boolean addInOrder, ChecklistItem item) {
		ChecklistItem itemNew = new ChecklistItem(this);
		itemNew.setText(name);
		if (addInOrder) {
			this.items.add(itemNew);
		}
		else {
			if (item == null) {
				this.items.add(0, itemNew);
			}
			else {
				int pos = this.items.indexOf(item);
				this.items.add(pos + 1, itemNew);
			}
		}
		return itemNew;
	}

	private void fromElement(a element) {
		this.groupId = Integer.parseInt(element.c(ChecklistAppData.XML_ATTR_GROUP_ID));
		this.groupName = encodeText(element.c(ChecklistAppData.XML_ATTR_GROUP_NAME));
		this.expanded = NodeHelper.getBoolAttribute(element, ChecklistAppData.XML_ATTR_GROUP_EXPANDED);
		for (a item : NodeHelper.getChildren(element, ChecklistAppData.XML_GROUP_ITEMS, ChecklistAppData.XML_ITEM)) {
			this.items.add(new ChecklistItem(this, item));
		}
	}

	public ChecklistItem addItemAfter(ChecklistItem item, String name) {
		return insertItem(name, false, item);
	}

	public Checklist getChecklist() {
		return checklist;
	}

	public void removeItem(ChecklistItem item) {
		this.items.remove(item);
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public ChecklistItem addItem(String name) {
		return insertItem(name, true, null);
	}

	public String getGroupName() {
		return groupName;
	}

	/**
	 * setActive(false) also clears each item's done flag.
	 */
	public void setAllActive(boolean active) {
		for(ChecklistItem item : this.items) {
			item.setActive(active);
		}
	}

	/**
	 * Inactive items are skipped, so their done flag is left as it is.
	 */
	public void setDoneForActiveItems(boolean done) {
		for(ChecklistItem item : this.items) {
			if (item.isActive()) {
				item.setDone(done);
			}
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	public List<ChecklistItem> getItems() {
		return items;
	}

	@Override
	public a toElement() {
		a nodeGroup = new a(ChecklistAppData.XML_GROUP);
		nodeGroup.a(ChecklistAppData.XML_ATTR_GROUP_ID, ""+this.groupId);
		nodeGroup.a(ChecklistAppData.XML_ATTR_GROUP_NAME, encodeText(this.groupName));
		NodeHelper.setBoolAttribute(nodeGroup, ChecklistAppData.XML_ATTR_GROUP_EXPANDED, this.expanded);
		a nodeItems = NodeHelper.buildNode(ChecklistAppData.XML_GROUP_ITEMS, this.items);
		nodeGroup.a(nodeItems);
		return nodeGroup;
	}

	public boolean hasActiveItems() {
		return countActive() > 0;
	}

	public int getItemCount() {
		return this.items.size();
	}

	public int countActive() {
		int count = 0;
		for(ChecklistItem item : this.items) {
			if (item.isActive()) {
				count++;
			}
		}
		return count;
	}

	public int countDone() {
		int count = 0;
		for(ChecklistItem item : this.items) {
			if (item.isDone()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * For example, 4 active items with 1 done gives 3 pending.
	 */
	public int countPending() {
		return countActive() - countDone();
	}

	public void deleteGroup() {
		checklist.removeGroup(this);
	}

	/**
	 * Each active item that is done becomes inactive, and setActive also clears its done flag.
	 */
	public void deactivateDone() {
		for(ChecklistItem item : this.items) {
			if (item.isActive()) {
				if (item.isDone()) {
					item.setActive(false);
				}
			}
		}
	}

}

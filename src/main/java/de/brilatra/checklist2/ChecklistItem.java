/*
 * One checklist entry with text and active and done flags, owned by a group that it leaves through
 * delete. The flags combine so that an item reads as done only while it is active. A fresh item
 * takes its id from the shared app-data counter, and a loaded item takes it from the stored node.
 */
package de.brilatra.checklist2;

import com.codename1.k.a;

import de.brilatra.util.NodeHelper;

public class ChecklistItem extends ChecklistElement {
	private String text;
	private boolean active;
	private boolean done;
	private ChecklistGroup group;
	private int itemId;

	public ChecklistItem(ChecklistGroup group) {
		super();
		this.group = group;
		this.itemId = group.getChecklist().getAppData().newId();
	}

	public ChecklistItem(ChecklistGroup group, a item) {
		super();
		this.group = group;
		fromElement(item);
	}

	private void fromElement(a element) {
		this.itemId = Integer.parseInt(element.c(ChecklistAppData.XML_ATTR_ITEM_ID));
		this.text = encodeText(element.c(ChecklistAppData.XML_ATTR_ITEM_NAME));
		this.active = NodeHelper.getBoolAttribute(element, ChecklistAppData.XML_ATTR_ITEM_ACTIVE);
		this.done = NodeHelper.getBoolAttribute(element, ChecklistAppData.XML_ATTR_ITEM_DONE);
	}

	public ChecklistGroup getGroup() {
		return group;
	}

	public void setGroup(ChecklistGroup group) {
		this.group = group;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setActive(boolean active) {
		this.active = active;
		// Deactivating clears done, so an item that is made active again starts undone.
		if (!active) {
			this.done = false;
		}
	}

	public String getText() {
		return text;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isDone() {
		// Masks the raw flag, so done set to true with active set to false reads as not done.
		return this.done && this.active;
	}

	@Override
	public a toElement() {
		a nodeItem = new a(ChecklistAppData.XML_ITEM);
		nodeItem.a(ChecklistAppData.XML_ATTR_ITEM_ID, ""+this.itemId);
		nodeItem.a(ChecklistAppData.XML_ATTR_ITEM_NAME, encodeText(this.text));
		NodeHelper.setBoolAttribute(nodeItem, ChecklistAppData.XML_ATTR_ITEM_ACTIVE, this.active);
		// The raw done flag is stored, not the result of isDone.
		NodeHelper.setBoolAttribute(nodeItem, ChecklistAppData.XML_ATTR_ITEM_DONE, this.done);
		return nodeItem;
	}

	public void delete() {
		this.group.removeItem(this);
		
	}
}

/*
 * A row for one ChecklistItem, placed in the container by its GroupComponent header and reaching
 * the host only through that header. Plan mode shows active or inactive images and act mode shows
 * done or undone. A tap in the end area flips the matching state, saves, and refreshes this row
 * and the header's counts. The i override opens a menu to add an item after this one through the
 * header's addItem, edit the text, and in plan mode delete the item.
 */
package de.brilatra.tooltip;

import com.codename1.i.k;
import com.codename1.i.p;

import de.brilatra.app.AppMain;
import de.brilatra.app.ChecklistStore;
import de.brilatra.checklist2.ChecklistItem;
import de.brilatra.messages.Messages;
import de.brilatra.dragdrop.AbstractDragContainer;
import de.brilatra.dragdrop.DraggableLabel;
import de.brilatra.checklist.ChecklistIcons;
import de.brilatra.util.InputDialog;
import de.brilatra.util.MenuDialog;
import de.brilatra.util.MessageBox;

public class ItemComponent extends ComponentBase
{
	private GroupComponent group;
	private ChecklistItem item;

	public ItemComponent(GroupComponent group, ChecklistItem item)
	{
		this.group = group;
		this.item = item;
		updateStyle();
		a(new com.codename1.i.b.b() {
			@Override public void a(com.codename1.i.b.a evt) { onTap(evt.h()); } });
	}
	//===============================
	private void deleteItem() {
	com.codename1.d.i.a("CompItem doDeleteItem");
	String txt = Messages.translate("CompItem.MsgboxDeleteItemDoDelete");
	txt = com.codename1.j.a.a(txt, "%s1", item.getText());
	// After deleting and saving, the header title is refreshed through updateDisplay and this row is
	// removed.
	if(MessageBox.openConfirm(Messages.translate("CompItem.MsgboxDeleteItemTitle"), txt)){
		item.delete();
		ChecklistStore.saveChecklist();
		group.updateDisplay();
		removeRow();
	}
}
	private void updateStyle() {
		a(item.getText());
		// Plan mode reflects isActive, any other mode reflects isDone.
		if(isPlanMode()){
			if(item.isActive())
				b(ChecklistIcons.getIconActiveSmall());
			else 
				b(ChecklistIcons.getIconInactiveSmall());
		}else
		{
			if(item.isDone())
				b(ChecklistIcons.getIconDoneSmall());
			else 
				b(ChecklistIcons.getIconUndoneSmall());
		}
	}
	private void removeRow() {
		group.getHost().getContainer().j(this);
		group.getHost().getContainer().s(500);
	}
	private void showPopupMenu() {		
		com.codename1.d.i.a("CompItem showPopupMenu");

		String n = item.getText();
		MenuDialog md = new MenuDialog(n);
		md.addButton(Messages.translate("CompItem.MenuNewItem"), ChecklistIcons.getIconDocumentFile(), new com.codename1.i.b.b() {
			@Override public void a(com.codename1.i.b.a evt) { newItem(); }});
		md.addButton(Messages.translate("CompItem.MenuEditItem"), ChecklistIcons.getIconDocumentEdit(), new com.codename1.i.b.b() {
			@Override public void a(com.codename1.i.b.a evt) { editItem(); }});
		// Deleting is offered only in plan mode.
		if(isPlanMode())
			md.addButton(Messages.translate("CompItem.MenuDeleteItem"), ChecklistIcons.getIconBinMedium(), new com.codename1.i.b.b() {
				@Override public void a(com.codename1.i.b.a evt) { deleteItem(); }});
		md.bw(); 
	}
	private void newItem() {
		com.codename1.d.i.a("CompItem doNewItem");
		group.addItem(item);
	}
	private void editItem() {
		com.codename1.d.i.a("CompItem doEditItem");
		String name = InputDialog.show(Messages.translate("CompItem.MsgboxEditItemTitle"), Messages.translate("CompItem.MsgboxEditItemHint"), item.getText());
		// Empty input keeps the old text.
		if(name.length() != 0){
			item.setText(name);
     		updateStyle();
			ChecklistStore.saveChecklist();
		}
	}

	//==============================
	private void onTap(int x) {
		com.codename1.d.i.a("CompItem clicked "+item.getText());
		if(!group.getHost().isOrderItemsMode()){
			// A tap outside the end area shows the text plus a tap-and-hold hint for 2000; a tap
			// inside flips active in plan mode or done otherwise.
			if(!isInEndArea(x)) 
			{
				String txt = item.getText();
				txt += "\n"+Messages.translate("TooltipGlasPane.TapAndHoldForMenu"); 
				group.getHost().showToolTip(af(), N(), txt, 2000);
			}
			else{
				if(isPlanMode()){
					item.setActive(!item.isActive());				
				}
				else{
					item.setDone(!item.isDone());
				}
				ChecklistStore.saveChecklist();
				updateStyle();
				// The header is refreshed too, since its counts include this item.
				group.updateDisplay(); 
				// hide items that were just marked done
				if(!isPlanMode() && item.isDone() && AppMain.loadHideDone()){
					// The condition matches rebuildItems' filter, so the row leaves now rather
					// than at the next rebuild.
					C();
					m(500, 0);
					removeRow();
				}
			}
		}
	}

	/**
	 * Changing the header also changes which host and container getContainer, removeRow and the
	 * menu use.
	 */
	public void setGroup(GroupComponent group) {
		this.group = group;
	}
	public ChecklistItem getItem() { return item; }
	@Override
	protected String describe() { return getItem().getText(); }
	@Override
	protected AbstractDragContainer getContainer() { return group.getHost().getContainer(); }
	public GroupComponent getGroup() { return group; }
	@Override
	public DraggableLabel detach() { return copy(); }

	/**
	 * The copy shares the header and item and carries over bg() and bh() through u and v.
	 */
	public ItemComponent copy() {
		ItemComponent dup = new ItemComponent(group, item);
		dup.u(bg());
		dup.v(bh());
		return dup;
	}	
	@Override
	public void updateDisplay() {
		updateStyle();
	}
	@Override
	public void i(int x, int y)
	{
		super.i(x, y);
		// The menu opens only when neither ordering mode is on, after the host's content is
		// refreshed.
		if(!group.getHost().isOrderGroupsMode() && !group.getHost().isOrderItemsMode()){
			group.getHost().refreshContent();
			k.c().c(70);
			showPopupMenu();
		}
	}
	
	@Override
	public  void u(boolean b) {
		super.u(b);
		if(b){
			b((p)null);
			a(ChecklistIcons.getIconPuzzleSmall());
		}
		else{
			// false clears a and reruns updateStyle, so the state image returns instead of a fixed
			// one.
			a((p)null);
			updateStyle();
		}
	}
}

/*
 * A header row for one ChecklistGroup in FormChecklist's drag container; it also inserts and
 * removes that group's ItemComponent rows directly after itself in the same container. Expanding
 * runs rebuildItems and collapsing runs removeItems, both working on the host's shared container.
 * The i override opens a menu whose actions change the model, save through ChecklistStore, and
 * then refresh the title, the item rows or the host's whole list. The d and b overrides forward
 * drag enter and drop to the container's onDragEnter and onDrop.
 */
package de.brilatra.tooltip;

import com.codename1.i.g_2;
import com.codename1.i.k;
import com.codename1.i.p;

import de.brilatra.app.AppMain;
import de.brilatra.app.ChecklistStore;
import de.brilatra.checklist2.ChecklistGroup;
import de.brilatra.checklist2.ChecklistItem;
import de.brilatra.messages.Messages;
import de.brilatra.checklist.ui.FormChecklist;
import de.brilatra.dragdrop.AbstractDragContainer;
import de.brilatra.dragdrop.DraggableLabel;
import de.brilatra.checklist.ChecklistIcons;
import de.brilatra.util.InputDialog;
import de.brilatra.util.MenuDialog;
import de.brilatra.util.MessageBox;

public class GroupComponent extends ComponentBase
{
	private FormChecklist host;
	private ChecklistGroup group;
	
	public GroupComponent(FormChecklist host, ChecklistGroup group)
	{
		this.host = host;
		this.group = group;
		// Reapplies setAlphaOnParts with a different value after the base constructor's call, so
		// group rows differ from checklist and item rows.
		setAlphaOnParts(0xe9ffff);
		updateTitle();
		a(new com.codename1.i.b.b() {
			@Override public void a(com.codename1.i.b.a evt) { onTap(evt.h()); } });
	}
	//==============================================
	private void scrollToItem(final ChecklistItem item) {
		k.c().a(new Runnable() {
			@Override
			public void run() {
				refreshView(false);
				g_2 itemComponent = host.findItemComponent(item);
				host.getContainer().n(itemComponent);
			} 
		});
	}
	private void updateIcon() {
		// A down image is passed while expanded and a right-pointing one while collapsed.
		if(isExpanded()) 
			a(ChecklistIcons.getIconToggleDownSmall());
		else
			a(ChecklistIcons.getIconToggleRightSmall());
	}
	//===============================================
	private void showPopupMenu() {		
		com.codename1.d.i.a("CompGroup showPopupMenu");

		String n = group.getGroupName();
		MenuDialog md = new MenuDialog(n);
		// Plan mode gets activate, deactivate, new, rename, delete and new-item entries (six); act
		// mode gets only done, undone and new item (three).
		if(isPlanMode()){
			md.addButton(Messages.translate("CompGroup.MenuActivateAll"), ChecklistIcons.getIconActiveMedium(), new com.codename1.i.b.b() {
				@Override public void a(com.codename1.i.b.a evt) { activateAll(true); }});
			md.addButton(Messages.translate("CompGroup.MenuDeactivateAll"), ChecklistIcons.getIconInactiveMedium(), new com.codename1.i.b.b() {
				@Override public void a(com.codename1.i.b.a evt) { activateAll(false); }});
		}else{
			md.addButton(Messages.translate("CompGroup.MenuSetAllDone"), ChecklistIcons.getIconDoneMedium(), new com.codename1.i.b.b() {
				@Override public void a(com.codename1.i.b.a evt) { setAllDone(true); }});
			md.addButton(Messages.translate("CompGroup.MenuSetAllUndone"), ChecklistIcons.getIconUndoneMedium(), new com.codename1.i.b.b() {
				@Override public void a(com.codename1.i.b.a evt) { setAllDone(false); }});			
		}
		if(isPlanMode()){
			md.addButton(Messages.translate("CompGroup.MenuNewGroup"), ChecklistIcons.getIconDocumentFile(), new com.codename1.i.b.b() {
				@Override public void a(com.codename1.i.b.a evt) { newGroup(); }});
			md.addButton(Messages.translate("CompGroup.MenuRenameGroup"), ChecklistIcons.getIconDocumentEdit(), new com.codename1.i.b.b() {
				@Override public void a(com.codename1.i.b.a evt) { renameGroup(); }});
			md.addButton(Messages.translate("CompGroup.MenuDeleteGroup"), ChecklistIcons.getIconBinMedium(), new com.codename1.i.b.b() {
				@Override public void a(com.codename1.i.b.a evt) { deleteGroup(); }});
		}
		md.addButton(Messages.translate("CompGroup.MenuNewItem"), ChecklistIcons.getIconDocumentFile(), new com.codename1.i.b.b() {
			@Override public void a(com.codename1.i.b.a evt) { newItem(); }});
		md.bw(); 
	}
	private void newItem() {
		com.codename1.d.i.a("CompGroup doNewItem");
		addItem(null);
	}
	private void newGroup() {
		com.codename1.d.i.a("CompGroup doNewGroup");
		host.createGroup(group);
	}
	private void renameGroup() {
		com.codename1.d.i.a("CompGroup doEditGroup");
		String name = InputDialog.show(Messages.translate("CompGroup.MsgBoxEditGroupTitle"), Messages.translate("CompGroup.MsgboxEditGroupHint"), group.getGroupName());
		// Empty input is ignored. updateDisplay is called here to refresh the title.
		if(name.length() != 0){
			group.setGroupName(name);
			updateDisplay();
			ChecklistStore.saveChecklist();
		}
	}
	private void deleteGroup() {
		com.codename1.d.i.a("CompGroup doDeleteGroup");

		String txt = Messages.translate("CompGroup.MsgBoxDeleteGroupDoDelete");
		txt = com.codename1.j.a.a(txt, "%s1", group.getGroupName());
		// As with checklists, the count and cannot-undo note are appended only when the group has
		// items.
		if(group.getItemCount() > 0)
		{ 
			txt = com.codename1.j.a.a(txt+"\n"+Messages.translate("CompGroup.MsgBoxDeleteGroupMsgItemCount"), "%s2", ""+group.getItemCount());
			txt += " "+Messages.translate("CompGroup.MsgBoxDeleteGroupCannotUndo"); 
		}
		if(MessageBox.openConfirm(Messages.translate("CompGroup.MsgBoxDeleteGroupTitle"), txt)){
			group.deleteGroup(); 
			ChecklistStore.saveChecklist();
			// After deletion the host's whole list is reloaded through reloadList rather than this
			// row alone.
			host.reloadList(true); 
		}
	}
	private void updateTitle()
	{
		a(group.getGroupName());
		// Both ordering modes blank the suffix. Otherwise, like the checklist row, plan mode
		// supplies active and item counts and act mode supplies done, active and pending; for
		// example, 5 items with 3 active and 1 done give 3 and 5, or 1, 3 and 2.
		String suffix = host.isOrderItemsMode() || host.isOrderGroupsMode() ? "" : (
				isPlanMode() ?
				com.codename1.j.a.a(com.codename1.j.a.a(Messages.translate("CompGroup.XofYactive"), "%s1", ""+group.countActive()), "%s2", ""+group.getItemCount())
			  : com.codename1.j.a.a(com.codename1.j.a.a(com.codename1.j.a.a(Messages.translate("CompGroup.XofYdone"), "%s1", ""+group.countDone()), "%s2", ""+group.countActive()), "%s3", ""+group.countPending())
			);		
		b(suffix);
	}
	private void rebuildItems()
	{
		AbstractDragContainer container = host.getContainer();
		// Rows for this group are cleared first, so repeated rebuilds never leave duplicates.
		removeItems();
		// pos starts at the value l returns for this header and is incremented before each insert,
		// so shown items follow the header in group order.
		int pos = container.l(this);
		boolean hideDone = AppMain.loadHideDone();
		for(ChecklistItem item : group.getItems()){
			// Plan mode shows every item. Act mode shows only active items and also drops done
			// ones when loadHideDone is set; for example, active-done A, active-pending B and
			// inactive C leave only B.
			boolean show = isPlanMode() || item.isActive();
			if(!isPlanMode() && item.isDone() && hideDone) show = false;
			if(show){
				pos++;
				ItemComponent ic = new ItemComponent(this, item);
				// Each new row starts in the current item-ordering mode.
				ic.u(host.isOrderItemsMode());
				container.b(pos, ic);
			}
		}
		container.C();
	}
	private void removeItems() {
		AbstractDragContainer container = host.getContainer();
		// pos advances only when the child at pos is kept; after a removal the same pos is checked
		// again.
		for(int pos=0; pos < container.bk(); ){
			g_2 c = container.f(pos); 
			// Rows are matched by identity of their item's group, not by name.
			boolean remove = c instanceof ItemComponent && ((ItemComponent)c).getItem().getGroup() == group;
			if(remove){ 
				container.j(c);
			}
			else pos++;
		}
		container.C();
	}
	//=======================================
	private void onTap(int x) {
		com.codename1.d.i.a("CompGroup clicked");
		// Taps are ignored while groups are being ordered; a tap outside the start area shows the
		// name plus a tap-and-hold hint for 2000, and one inside toggles expansion.
		if(!host.isOrderGroupsMode()){
			if(!isInStartArea(x)) 
			{
				String txt = group.getGroupName();
				txt += "\n"+Messages.translate("TooltipGlasPane.TapAndHoldForMenu");
				getHost().showToolTip(af(), N(), txt, 2000);
			}
			else{
			  setExpanded(!isExpanded());
			  update();
			}
		}
	}
	//=======================================
	public void setExpanded(boolean expanded) {
		// The flag is stored on the model, so it outlasts this component and its copies.
		group.setExpanded(expanded);
		update();
	}
	public void refreshView(boolean delayed)
	{
		// true posts a Runnable through k.c().a that calls this method with false; false rebuilds
		// the rows at once.
		if(delayed){ k.c().a(new Runnable() { public void run(){ refreshView(false); }}); }
		else{
			com.codename1.d.i.a("CompGroup refresh");
			rebuildItems();
			C();
		}
	}
	//===============================
	
	protected void activateAll(boolean activate) {
		com.codename1.d.i.a("CompGroup doActivateAll "+activate);
		String msg = activate ? Messages.translate("CompGroup.MsgboxActivateAllMsgActivate") : Messages.translate("CompGroup.MsgboxActivateAllMsgDeactivate");
		String title = Messages.translate("CompGroup.MsgboxActivateAllTitle");		
		msg = com.codename1.j.a.a(msg, "%s1", group.getGroupName());
		
		// Nothing changes unless the dialog is confirmed; after saving, the host updates the item
		// rows so their images match.
		if(MessageBox.openConfirm(title, msg)){
			group.setAllActive(activate);
			ChecklistStore.saveChecklist();
			host.updateItemComponents();
		}
	}
	protected void setAllDone(boolean isDone) {
		com.codename1.d.i.a("CompGroup doDoneAll "+isDone);
		String msg = isDone ? Messages.translate("CompGroup.MsgboxDoneAllMsgDone") : Messages.translate("CompGroup.MsgboxDoneAllMsgUndone");
		String title = Messages.translate("CompGroup.MsgboxDoneAllTitle");		
		msg = com.codename1.j.a.a(msg, "%s1", group.getGroupName());
		
		if(MessageBox.openConfirm(title, msg)){
			// Only setDoneForActiveItems is called, and the host then updates the item rows.
			group.setDoneForActiveItems(isDone);
			ChecklistStore.saveChecklist();
			host.updateItemComponents();
		}
	}

	
	/**
	 * afterItem is the item to insert after. The header menu passes null. Empty text adds nothing.
	 * The new item is made active, and a collapsed group is expanded so the new row can appear.
	 */
	public void addItem(ChecklistItem afterItem)
	{
		com.codename1.d.i.a("CompGroup makeNewItem");
		String text = InputDialog.show(Messages.translate("CompGroup.MsgBoxNewItemTitle"), Messages.translate("CompGroup.MsgBoxNewItemHint"), "");
		com.codename1.d.i.a(text);
		if(text.length() != 0)
		{
			ChecklistItem newItem = group.addItemAfter(afterItem, text);
			newItem.setActive(true);
			ChecklistStore.saveChecklist();
			updateTitle();
			if(!group.isExpanded()){
				group.setExpanded(true);
				// Only the flag and image change here; the rows appear when scrollToItem's
				// Runnable rebuilds them.
				updateIcon();
			}
			scrollToItem(newItem);
		}
	}

	//===============================
	@Override
	public void b(g_2 comp, int x, int y) {
		com.codename1.d.i.a("drop "+group.getGroupName());
		host.getContainer().onDrop(comp, this);
	}

	public FormChecklist getHost() { return host; }
	@Override
	protected String describe() { return getGroup().getGroupName(); }
	@Override
	protected AbstractDragContainer getContainer() { return getHost().getContainer(); }
	public ChecklistGroup getGroup() { return group; }	
	@Override
	public DraggableLabel detach() { return copy(); }

	/**
	 * Returns the expansion state, the same flag setExpanded writes.
	 */
	public boolean isExpanded() { return group.isExpanded(); }
	public void update() {
		// The image is refreshed first, then rows are rebuilt or removed to match the stored flag.
		updateIcon();
		if(isExpanded()) rebuildItems();
		else removeItems();
	}
			
	/**
	 * The copy shares host and group and carries over bg() and bh() through u and v; detach
	 * returns such a copy.
	 */
	public GroupComponent copy() {
		GroupComponent dup = new GroupComponent(host, group);
		dup.u(bg());
		dup.v(bh());
		return dup;
	}	
	@Override
	protected void d(final g_2 comp) {
		com.codename1.d.i.a("dragEnter "+group.getGroupName());
		host.getContainer().onDragEnter(comp, this);
	}
	@Override
	public void updateDisplay() {
		updateTitle();		
	}
	@Override
	public void i(int x, int y)
	{
		super.i(x, y);
		// The menu appears only when neither ordering mode is on, and the host's content is
		// refreshed before it opens.
		if(!host.isOrderGroupsMode() && !host.isOrderItemsMode()){
			getHost().refreshContent();
			k.c().c(70);
			showPopupMenu();
		}
	}
	@Override
	public  void u(boolean b) {
		super.u(b);
		// b gets null either way; false passes the right-pointing image even for an expanded
		// group.
		if(b){
			b((p)null);
			a(ChecklistIcons.getIconPuzzleSmall());
		}
		else{
			b((p)null);
			a(ChecklistIcons.getIconToggleRightSmall());			
		}
	}

}

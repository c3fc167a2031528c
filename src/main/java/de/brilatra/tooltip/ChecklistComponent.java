/*
 * A draggable row for one Checklist in the host MainFormChecklistApp's list. A tap opens a
 * FormChecklist for it unless the host is in arrange mode, and the i override shows a menu whose
 * entries create, rename or delete checklists, with changes saved through ChecklistStore.
 * updateTitle passes the name and a count subtitle, and runs again after a rename and through
 * updateDisplay.
 */
package de.brilatra.tooltip;

import com.codename1.i.k;
import com.codename1.i.p;

import de.brilatra.app.ChecklistStore;
import de.brilatra.checklist2.Checklist;
import de.brilatra.messages.Messages;
import de.brilatra.checklist.ui.FormChecklist;
import de.brilatra.checklist.ui.MainFormChecklistApp;
import de.brilatra.dragdrop.AbstractDragContainer;
import de.brilatra.dragdrop.DraggableLabel;
import de.brilatra.checklist.ChecklistIcons;
import de.brilatra.util.InputDialog;
import de.brilatra.util.MenuDialog;
import de.brilatra.util.MessageBox;

public class ChecklistComponent extends ComponentBase    
{
	private MainFormChecklistApp host;
	private Checklist checklist;

	public ChecklistComponent(MainFormChecklistApp host, Checklist checklist) {
		this.host = host;
		this.checklist = checklist;
		b(ChecklistIcons.getIconButtonPlaySmall());
		updateTitle();
		a(new com.codename1.i.b.b() {
			@Override
			public void a(com.codename1.i.b.a evt) {
				openChecklist();
			}
		});
	}
	private void openChecklist()
	{
		// In arrange mode taps do nothing, so rearranging rows never opens a checklist.
		if(!host.isArrangeMode())
			new FormChecklist(host, checklist).show();
	}
	private void updateTitle()
	{
		a(checklist.getName());
		// Arrange mode gets an empty subtitle. In plan mode the active and item counts are
		// supplied as %s1 and %s2; otherwise the done, active and pending counts are supplied as
		// %s1 to %s3. Plan mode is read from the store's current checklist, not this one. For
		// example, 10 items with 6 active, 2 done and 4 pending give 6 and 10 in plan mode, or 2,
		// 6 and 4 otherwise.
		b(host.isArrangeMode() ? 
				"" : (isPlanMode() ? 
						com.codename1.j.a.a(
								com.codename1.j.a.a(Messages.translate("CompChecklist.SubtitleXofYactive"), 
										"%s1",""+checklist.countActive()), 
						        "%s2",""+checklist.countItems())
				      : com.codename1.j.a.a(
				    		  com.codename1.j.a.a(
				    				  com.codename1.j.a.a(Messages.translate("CompChecklist.SubtitleXofYdone"), 
				    				  		"%s1",""+checklist.countDone()), 
				    		  	    "%s2",""+checklist.countActive()),
				    		  "%s3",""+checklist.countPending())));
	}
	private void showPopupMenu() {		
		com.codename1.d.i.a("CompChecklist showPopupMenu");

		String n = checklist.getName();
		MenuDialog md = new MenuDialog(n);
		md.addButton(Messages.translate("CompChecklist.MenuNewChecklist"), ChecklistIcons.getIconDocumentFile(), new com.codename1.i.b.b() {
			@Override public void a(com.codename1.i.b.a evt) { newChecklist(); }});
		md.addButton(Messages.translate("CompChecklist.MenuEditChecklist"), ChecklistIcons.getIconDocumentEdit(), new com.codename1.i.b.b() {
			@Override public void a(com.codename1.i.b.a evt) { editChecklist(); }});
		md.addButton(Messages.translate("CompChecklist.MenuDeleteChecklist"), ChecklistIcons.getIconBinMedium(), new com.codename1.i.b.b() {
			@Override public void a(com.codename1.i.b.a evt) { deleteChecklist(); }});
		md.bw(); 
	}
	private void newChecklist() {
		com.codename1.d.i.a("CompChecklist doNewGroup");
		host.newChecklist(checklist);
	}
	private void editChecklist() {
		com.codename1.d.i.a("CompChecklist doEditGroup");
		String name = InputDialog.show(Messages.translate("CompChecklist.MsgboxEditChecklistTitle"), Messages.translate("CompChecklist.MsgboxEditChecklistHint"), checklist.getName());
		// Empty input leaves the name as it was; otherwise the row is retitled before the store is
		// saved.
		if(name.length() != 0){
			checklist.setName(name);
			updateTitle();
			ChecklistStore.saveChecklist();
		}
	}
	private void deleteChecklist() {
		com.codename1.d.i.a("CompChecklist doDeleteGroup");
		String txt = Messages.translate("CompChecklist.MsgboxDeleteChecklistDoDelete");
		txt = com.codename1.j.a.a(txt, "%s1", checklist.getName());
		// The item count and the cannot-undo note are added only for a checklist with items; an
		// empty one gets just the first sentence.
		if(checklist.countItems() > 0) 
		{
			txt = com.codename1.j.a.a(txt+"\n"+Messages.translate("CompChecklist.MsgboxDeleteChecklistMsgCount"), "%s2", ""+checklist.countItems());
			txt += " "+Messages.translate("CompChecklist.MsgboxDeleteChecklistMsgCannotUndo");
		}
		if(MessageBox.openConfirm(Messages.translate("CompChecklist.MsgboxDeleteChecklistTitle"), txt)){
			checklist.delete();
			ChecklistStore.saveChecklist();
			host.refreshChecklists(true); 
		}
	}
	public Checklist getChecklist() { return checklist; }
	@Override
	protected String describe() { return getChecklist().getName(); }
	@Override
	protected AbstractDragContainer getContainer() { return host.getChecklistContainer(); }

	/**
	 * The copy shares this row's host and Checklist object and carries over the bg() and bh()
	 * values through u and v; detach returns such a copy.
	 */
	public ChecklistComponent copy() {
		ChecklistComponent dup = new ChecklistComponent(host, checklist);
		dup.u(bg());
		dup.v(bh());
		return dup;
	}
	@Override
	public DraggableLabel detach() { return copy(); }

	@Override
	public void updateDisplay() {
		updateTitle();
	}

	@Override
	public void i(int x, int y)
	{
		super.i(x, y);
		// Outside arrange mode the superclass handling is followed by k.c().c(70) and the menu.
		if(!host.isArrangeMode()){
			k.c().c(70);
			showPopupMenu();
		}
	}
	@Override
	public  void u(boolean b) {
		super.u(b);
		// true passes the puzzle image to a and null to b; false reverses this and restores the
		// play image that the constructor also passes.
		if(b){
			a(ChecklistIcons.getIconPuzzleSmall());
			b((p)null);
		}
		else{
			a((p)null);
			b(ChecklistIcons.getIconButtonPlaySmall());
		}
	}
}

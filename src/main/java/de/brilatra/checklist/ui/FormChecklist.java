/*
 * Shows one checklist as a list of group components in a drag container, and runs the actions from
 * its popup menu. Model changes such as drops, activation, done state and new groups edit the
 * checklist's group and item lists directly and save them through ChecklistStore. After a change
 * the view is either rebuilt through reloadList, refreshGroups and fillGroups, or its components
 * are redrawn in place. The two order-mode flags are set by doOrderItems or doOrderGroups and
 * cleared by onDone, and onDrop uses them to send each drop to moveItem or moveGroup. A
 * LoadingOverlay covers the form while a queued rebuild is pending.
 */
package de.brilatra.checklist.ui;

import com.codename1.d.i;
import com.codename1.i.aa;
import com.codename1.i.e.b;
import com.codename1.i.g_2;
import com.codename1.i.k;
import com.codename1.i.n;
import com.codename1.i.o;
import com.codename1.i.u;

import de.brilatra.app.AppMain;
import de.brilatra.app.ChecklistStore;
import de.brilatra.checklist.ChecklistIcons;
import de.brilatra.checklist2.Checklist;
import de.brilatra.checklist2.ChecklistGroup;
import de.brilatra.checklist2.ChecklistItem;
import de.brilatra.dragdrop.AbstractDragContainer;
import de.brilatra.messages.Messages;
import de.brilatra.tooltip.ComponentBase;
import de.brilatra.tooltip.GroupComponent;
import de.brilatra.tooltip.ItemComponent;
import de.brilatra.util.InputDialog;
import de.brilatra.util.MenuDialog;
import de.brilatra.util.MessageBox;

import java.util.List;

/**
 * Lists all checklist-related entries
 *
 */
public class FormChecklist extends ChecklistForm {



     /**
      * Holds the group components and the placeholder label that fillGroups adds; it is replaced
      * on each buildContainer call. Its placeAt override sends every drop to onDrop.
      */
     private AbstractDragContainer container;
     /**
      * Non-null only from reloadList's show until the queued runnable dismisses it and sets it
      * back to null.
      */
     private LoadingOverlay overlay;

     /**
      * At most one of the two order flags is true: doOrderItems and doOrderGroups each set one and
      * clear the other, and onDone clears both; onDrop throws when neither is set.
      */
     private boolean orderItemsMode=false;
     private boolean orderGroupsMode=false;

    /**
     * The checklist shown here; the constructor also makes it the store's current checklist.
     */
    private Checklist checklist;
    /**
     * The title comes from the checklist name; the field and the store's current checklist are
     * both set before buildComponents is called, then the home icon is added as the back command.
     */
    public FormChecklist(BaseForm parent,Checklist checklist) {
        super(checklist.getName(),parent );
        this.checklist=checklist;
        ChecklistStore.getChecklist().setCurrentChecklist(checklist);
        addBackCommandIcon(ChecklistIcons.getIconHomeLarge());

        buildComponents();

    }

    private void buildContainer()
    {
        // The anonymous subclass only overrides placeAt, so every drop the container reports goes
        // to onDrop with the dropped component and its target index.
        container =new AbstractDragContainer(false) {
            @Override
            protected void placeAt(g_2 component, int newIndex) {
                FormChecklist.this.onDrop(component,newIndex);
            }
        };
        container.a(new b(2));
        container.x(false);
        container.y(true);
        // The groups are filled before the container is handed to addToCenter.
        fillGroups();
        addToCenter(container);

        container.C();
    }

    private void fillGroups()
    {
        // Empties the container and adds one GroupComponent per shown group, calling update on
        // each after it is added. Because of this, each call replaces every component, and
        // references taken earlier stop pointing into the container.
        i.a("FormChecklist fillContainerGroups start");
        container.B();
        i.a("FormChecklist fillContainerGroups loop");
        boolean isEmptyList=true;
        for (ChecklistGroup group : checklist.getGroups()) {
            // With isPlanMode() every group is shown; otherwise only groups with active items
            // appear. A checklist with no groups also ends up with the placeholder label.
            boolean show= isPlanMode() || group.hasActiveItems();
            if(show) {
                GroupComponent groupComponent=new GroupComponent(this,group);
                container.i(groupComponent);
                groupComponent.update();
                isEmptyList=false;

            }
        }

        // Reached when no group passed the filter; exactly one label is then added instead of any
        // group component.
        if(isEmptyList) {
            aa	label=new aa();
            label.c(false);
            label.a_("Label");

            // The message depends on isActMode: in that mode it reports no active items, otherwise
            // no items at all.
            if (isActMode()) {

                label.b(Messages.translate("FormChecklist.MsgNoActiveItems"));
            }
            else {
                label.b(Messages.translate("FormChecklist.MsgNoItemsAtAll"));
            }
            container.i(label);

        }
        i.a("FormChecklist fillContainerGroups revalidate");
        container.C();
        i.a("FormChecklist fillContainerGroups end");


    }

    private void refreshGroups()
    {
        // The container is rebuilt first and the inherited refresh() runs after it.
        i.a("FormChecklist refresh");
        fillGroups();
        refresh();
    }

    /// ====================      popup menu

    private void showPopupMenu()
    {
        // A new menu is built on each call, so labels such as the hide-done status are read fresh
        // each time. While either order mode is on, the menu offers only the done entry.
        i.a("FormChecklist showPopupMenu");
        String title = checklist.getName();
        MenuDialog menu = new MenuDialog(title);

        if(isOrderGroupsMode() || isOrderItemsMode()) {
            menu.addButton(Messages.translate("FormChecklist.MenuArrangeDone"), ChecklistIcons.getIconPuzzleMedium(), new com.codename1.i.b.b()  {
                @Override
                public void a(com.codename1.i.b.a e) {
                    onDone();
                }
            });
            menu.bw();
        }
        else {
            menu.addButton(hideDoneMenuText(), ChecklistIcons.getIconDoneMedium(), new com.codename1.i.b.b() {
                @Override
                public void a(com.codename1.i.b.a e) {
                    toggleHideDone();
                }
            });

            menu.addButton(Messages.translate("FormChecklist.MenuExpandAll"), ChecklistIcons.getIconToggleDownMedium(), new com.codename1.i.b.b() {
                @Override
                public void a(com.codename1.i.b.a e) {
                    setAllExpanded(true);
                }
            });

            menu.addButton(Messages.translate("FormChecklist.MenuCollapseAll"), ChecklistIcons.getIconToggleRightMedium(), new com.codename1.i.b.b()  {
                @Override
                public void a(com.codename1.i.b.a e) {
                    setAllExpanded(false);
                }
            });

            // Rearranging and new groups are offered only when isPlanMode() is true, the same case
            // in which fillGroups shows all groups.
            if (isPlanMode()) {
                menu.addButton(Messages.translate("FormChecklist.MenuArrangeItems"), ChecklistIcons.getIconPuzzleMedium(), new com.codename1.i.b.b()  {
                    @Override
                    public void a(com.codename1.i.b.a e) {
                        doOrderItems();
                    }
                });


                menu.addButton(Messages.translate("FormChecklist.MenuArrangeGroups"), ChecklistIcons.getIconPuzzleMedium(), new com.codename1.i.b.b()  {
                    @Override
                    public void a(com.codename1.i.b.a e) {
                        doOrderGroups();
                    }
                });


            }

            // Activate and deactivate are offered when isPlanMode() is true; otherwise done and
            // undone are offered instead.
            if (isPlanMode()) {
                menu.addButton(Messages.translate("FormChecklist.MenuActivateAll"), ChecklistIcons.getIconActiveMedium(), new com.codename1.i.b.b()  {
                    @Override
                    public void a(com.codename1.i.b.a e) {
                        setAllActivated(true);
                    }
                });
                menu.addButton(Messages.translate("FormChecklist.MenuDeactivateAll"), ChecklistIcons.getIconInactiveMedium(), new com.codename1.i.b.b()  {
                    @Override
                    public void a(com.codename1.i.b.a e) {
                        setAllActivated(false);
                    }
                });
            }
            else {
                menu.addButton(Messages.translate("FormChecklist.MenuSetAllDone"), ChecklistIcons.getIconDoneMedium(), new com.codename1.i.b.b()  {
                    @Override
                    public void a(com.codename1.i.b.a e) {
                        setAllDone(true);
                    }
                });
                menu.addButton(Messages.translate("FormChecklist.MenuSetAllUndone"), ChecklistIcons.getIconUndoneMedium(), new com.codename1.i.b.b()  {
                    @Override
                    public void a(com.codename1.i.b.a e) {
                        setAllDone(false);
                    }
                });

            }
            menu.addButton(Messages.translate("FormChecklist.MenuDeactivateDoneItems"), ChecklistIcons.getIconInactiveMedium(), new com.codename1.i.b.b()  {
                @Override
                public void a(com.codename1.i.b.a e) {
                    deactivateDoneItems();
                }
            });

            if (isPlanMode()) {
                menu.addButton(Messages.translate("FormChecklist.MenuNewGroup"), ChecklistIcons.getIconDocumentFile(), new com.codename1.i.b.b()  {
                    @Override
                    public void a(com.codename1.i.b.a e) {
                        newGroup();
                    }
                });
            }


            menu.addButton(Messages.translate("FormChecklist.MenuHome"), ChecklistIcons.getIconHome(), new com.codename1.i.b.b()  {
                @Override
                public void a(com.codename1.i.b.a e) {
                    goBack();
                }
            });

            if (isActMode()) {
                // Offered only in act mode: sets planActButton to plan and then calls
                // onModeSwitched, which reads the button back and stores that mode.
                menu.addButton(Messages.translate("MainFormChecklistApp.MenuMoreOptionsInPlanMode"), ChecklistIcons.getIconInactiveMedium(), new com.codename1.i.b.b() {
                    @Override
                    public void a(com.codename1.i.b.a e) {
                        i.a("FormChecklist MoreOptionsInPlanMode");
                        planActButton.setAct(false);
                        onModeSwitched();
                    }
                });
            }

            menu.bw();
        }
    }


    private String hideDoneMenuText()
    {
        String doneStatus;
        // Read from AppMain each time the menu opens, so the label shows the current setting and
        // not a cached one.
        if(AppMain.loadHideDone()) {
            doneStatus=Messages.translate("FormChecklist.MenuHideDoneStatusYes");
        }
        else {
            doneStatus=Messages.translate("FormChecklist.MenuHideDoneStatusNo");
        }

        // The translated template, the placeholder "%s1" and the yes/no status text are passed
        // together to build the label.
        return com.codename1.j.a.a(Messages.translate("FormChecklist.MenuHideDoneTextWithStatus"), "%s1", doneStatus);
    }


    /// ====================    drag and drop


    /** updates the display of every group component */
    private void updateDisplayGroups()
    {
        i.a("FormChecklist updateDisplayGroups");
        // Only GroupComponent children are redrawn; the placeholder label is skipped.
        for (int n=0;n <container.bk() ;n++)
        {
            g_2 comp= container.f(n);
            if(comp instanceof GroupComponent) {
                GroupComponent groupComp = (GroupComponent) comp;
                groupComp.updateDisplay();
            }
        }

    }

    private void doOrderItems()
    {
        // Item ordering: the container itself accepts no drop, and only components whose class
        // name is that of ItemComponent are made draggable.
        i.a("FormChecklist doOrderItems");
        planActButton.b(false);
        doneButton.b(true);

        container.setAcceptsDrop(false);
        container.setDraggableByClass(true,ItemComponent.class.getName());

        orderItemsMode=true;
        orderGroupsMode=false;
        addDoneCommand();
        // Called only after both mode flags are set, so each group component sees the new mode
        // when updateDisplay runs.
        updateDisplayGroups();

        showDragTooltip();

    }


    /// alle Gruppen zuklappen, Ordnungmodus für Gruppen mit Drop Move
    private void doOrderGroups()
    {
        // Group ordering: all groups are collapsed first, then the container accepts drops and
        // every child becomes draggable.
        i.a("FormChecklist doOrderGroups");
        planActButton.b(false);
        doneButton.b(true);

        setAllExpanded(false);
        container.setAcceptsDrop(true);
        container.setDraggableAll(true);
        orderItemsMode =false;
        orderGroupsMode=true;
        addDoneCommand();
        updateDisplayGroups();

        showDragTooltip();
    }

    private void scrollToGroup(ChecklistGroup group)
    {
        // The lookup runs after refreshGroups because refreshGroups rebuilds every group component,
        // so components found before it would no longer be in the container.
        k.c().a(new Runnable() {
            @Override
            public void run() {
                refreshGroups();
                g_2 component = findGroupComponent(group);
                container.n(component);
            }
        });
    }



    private g_2 findGroupComponent(ChecklistGroup group)
    {
        int n;
        int count= container.bk() ;
        for ( n=0;n <count ;n++)
        {
            g_2 comp= container.f(n);
            if(comp instanceof GroupComponent) {
                GroupComponent groupComp = (GroupComponent) comp;
                if(groupComp.getGroup()==group) {
                    return groupComp;
                }
            }
        }
        return null;
    }

    private void moveGroup(g_2 component, int newIndex)
    {
        // Example: groups [A,B,C] with A dropped at index 2. Removing A leaves [B,C], and adding
        // at 2 gives [B,C,A]. The checklist is saved right after the move.
        GroupComponent groupComponent = (GroupComponent) component;
        ChecklistGroup group= groupComponent.getGroup();
        List<ChecklistGroup> list= group.getChecklist().getGroups();
        i.a("updateListAfterDropX destIndex "+newIndex);
        i.a("updateListAfterDropX "+group.getGroupName()+" from "+list.indexOf(group));
        // newIndex is used directly as the position in the checklist's group list. That matches
        // the container position only while each group fills one slot, which is why doOrderGroups
        // collapses all groups first. The arrange menu is offered only when isPlanMode() is true,
        // and then fillGroups shows every group.
        list.remove(group);
        list.add(newIndex,group);
        ChecklistStore.saveChecklist();
        i.a("updateListAfterDropX "+group.getGroupName()+" to "+list.indexOf(group));
    }



    private void setAllExpanded(boolean expanded)
    {
        // Changes only group components currently in the container; groups that fillGroups did not
        // show keep their state.
        i.a("FormChecklist doExpandAll");

        int n;
        for ( n=0;n <container.bk() ;n++)
        {
            g_2 comp= container.f(n);
            if(comp instanceof GroupComponent) {
                GroupComponent groupComp = (GroupComponent) comp;
                groupComp.setExpanded(expanded);
            }
        }

    }


    /// ====================         getters


    /** sind die Items verschiebbar? */
    public boolean isOrderItemsMode() {
        return orderItemsMode;
    }

    /** sind die Gruppen verschiebbar? */
    public boolean isOrderGroupsMode() {
        return orderGroupsMode;
    }

    public AbstractDragContainer getContainer() {
        return container;
    }


    /// ====================            actions



    public void newGroup()
    {
        createGroup(null);

    }


    protected void toggleHideDone() {
        // Flips the stored hide-done flag and then rebuilds the list through reloadList(false),
        // which shows the overlay.
        AppMain.setHideDone(!AppMain.loadHideDone());
        i.a("FormChecklist doToggleHideDone => "+AppMain.loadHideDone());
        reloadList(false);
    }


    protected void deactivateDoneItems() {


             // When the done count is positive, the user must confirm a message that contains the
             // count. Cancelling returns before any group changes.
             i.a("FormChecklist doDeactivateAllDone");

             int doneCount= checklist.countDone();
             if(doneCount==0) {
                 MessageBox.showMessage(
                         Messages.translate("FormChecklist.MsgBoxDeactivateDoneItemsTitle"),
                         Messages.translate("FormChecklist.MsgBoxDeactivateDoneItemsMsgNoDoneItems")
                 );
             }
             else {
                 // The count is turned into a string and passed with the placeholder "%s", so a
                 // count of 3 becomes "3" in the message.
                 String msg=com.codename1.j.a.a(Messages.translate("FormChecklist.MsgBoxDeactivateDoneItemsMsgInfoItemCount"),
                         "%s",""+doneCount);
                 if (!MessageBox.openConfirm(Messages.translate("FormChecklist.MsgBoxDeactivateDoneItemsTitle"), msg))
                     return;
             }


            int n;
            // Only groups that have a component in the container call deactivateDone. After all of
            // them, the checklist is saved once and the list is rebuilt.
            for ( n=0;n <container.bk() ;n++)
            {
                g_2 comp= container.f(n);
                if(comp instanceof GroupComponent) {
                    GroupComponent groupComp = (GroupComponent) comp;
                     ChecklistGroup group= groupComp.getGroup();
                     group.deactivateDone();


                }
            }

            ChecklistStore.saveChecklist();
            reloadList(false);

    }


    /// ====================    dragdropc update

    public void updateItemComponents()
    {
        // Redraws every ComponentBase child in place without rebuilding the container, so
        // component references stay valid.
        int n;
        for ( n=0;n <container.bk() ;n++)
        {
            g_2 comp= container.f(n);
            if(comp instanceof ComponentBase) {
                ComponentBase component = (ComponentBase) comp;
                component.updateDisplay();
            }
        }

    }

    public g_2 findItemComponent(ChecklistItem item)
    {
        // Only the container's direct children are checked.
        int n;
        int count= container.bk() ;
        for ( n=0;n <count ;n++)
        {
            g_2 comp= container.f(n);
            if(comp instanceof ItemComponent) {
                ItemComponent itemComp = (ItemComponent) comp;
                // Matched by identity of the object returned by getItem(); returns null if
                // no shown component holds that item.
                if(itemComp.getItem()==item) {
                    return itemComp;
                }
            }
        }
        return null;
    }



    protected void onDrop(g_2 component, int newIndex )
    {

        // Groups mode wins if both flags were set. A drop with neither flag set throws a
        // RuntimeException.
        if(orderGroupsMode) {
            moveGroup(component, newIndex);
        }
        else if(orderItemsMode) {
            moveItem(component, newIndex);
        }
        else {
            i.a("updateListAfterDropX ohne Mode");
            throw new RuntimeException("updateListAfterDropX ohne Mode");
        }
    }

    public  void createGroup(ChecklistGroup afterGroup)
    {
        // The dialog starts with an empty default. An empty name ends the method without adding or
        // saving anything.
        i.a("FormChecklist doNewGroup");
        String groupname= InputDialog.show(
                Messages.translate("FormChecklist.MsgBoxNewGroupTitle"),
                Messages.translate("FormChecklist.MsgBoxNewGroupHint"),
                ""
        );
        i.a(groupname);
        if(groupname.length()!=0) {
            ChecklistGroup group;
            // A null afterGroup appends the new group; otherwise it is placed after the given
            // group.
            if(afterGroup==null) {
                group= checklist.addGroup(groupname);
            }
            else {
                group= checklist.addGroupAfter(afterGroup,groupname);
            }

            // The checklist is saved before scrollToGroup queues the rebuild and the scroll to the
            // new group's component.
            ChecklistStore.saveChecklist();
            scrollToGroup(group);
        }
    }



    public void reloadList(boolean inBackground)
    {
        // With inBackground true, the method only queues a call to itself with false, so the
        // overlay and rebuild happen later.
        if(inBackground) {
            k.c().a(new Runnable() {
                @Override
                public void run() {
                    reloadList(false);
                }
            });
        }
        else {
            // loading overlay
            {
                // Dismisses any overlay still showing before replacing the field. Otherwise the
                // old overlay would lose its only reference, and no queued runnable could dismiss
                // it.
                if (overlay != null) overlay.dismiss();
                overlay = new LoadingOverlay(getForm());
                overlay.show();
            }

            k.c().a(new Runnable() {
                @Override
                public void run() {
                    // The finally block dismisses the overlay even if refreshGroups throws, so a
                    // failed refresh never leaves it on screen.
                    try {
                        refreshGroups();
                    } finally {
                        // Trace of two quick reloads: the second replaces the overlay, the first
                        // runnable dismisses that second overlay and nulls the field, and the
                        // second runnable then finds null and does nothing.
                        if (overlay != null) {
                            overlay.dismiss();
                            overlay = null;
                        }

                    }
                }
            });
        }
    }



    /**  Item verschieben */
    protected void moveItem(g_2 component, int newIndex)
    {
        // newIndex is a container position. It must be at least 1 because the component at
        // newIndex-1 decides the target; 0 or less throws.
        ItemComponent itemComponent = (ItemComponent) component;
        ChecklistItem item= itemComponent.getItem();
        i.a("updateListAfterDropX destIndex "+newIndex);
        i.a("updateListAfterDropX "+item.getText()+" from group "+item.getGroup().getGroupName()+"."+item.getGroup().getItems().indexOf(item));
        if(newIndex<=0) {
            throw new RuntimeException("invalid destindex");
        }

        // The item is removed from its old group before the target index is computed. Example: in
        // group [a,b,c], dropping a after c gives [b,c], indexOf(c)=1, target 2, result [b,c,a].
        item.getGroup().getItems().remove(item);
        ChecklistGroup group;
        int newGroupIndex;
        boolean expandGroup=false;

        // the component before the drop position decides the target group and index
        g_2 compBefore= container.f(newIndex-1);
        if(compBefore instanceof ItemComponent) {
            ItemComponent itemBeforeComponent = (ItemComponent) compBefore;
            ChecklistItem itemBefore= itemBeforeComponent.getItem();
            group=itemBefore.getGroup();
            newGroupIndex=group.getItems().indexOf(itemBefore)+1;
            // The component's group link is updated to match the model, so later drops and lookups
            // see the new group.
            itemComponent.setGroup(itemBeforeComponent.getGroup());


            i.a("updateListAfterDropX itemBefore "+itemBefore.getText());

        }
        else if(compBefore instanceof GroupComponent) {
            GroupComponent groupBeforeComponent = (GroupComponent) compBefore;
            group=groupBeforeComponent.getGroup();

            itemComponent.setGroup(groupBeforeComponent);

            // After an expanded group header the item goes first
            // in the list; otherwise it is appended, e.g. 4 items give position 4, and the group is
            // expanded so the new item can be brought into view.
            if(groupBeforeComponent.isExpanded()) {
                newGroupIndex=0;
            }
            else {
                // Example: a collapsed group with 4 items gets position 4, which is the end of the
                // list.
                newGroupIndex=groupBeforeComponent.getGroup().getItems().size();

                groupBeforeComponent.setExpanded(true);
                expandGroup=true;
            }
            i.a("updateListAfterDropX groupBefore "+group.getGroupName());
        }
        else {
            throw new RuntimeException("invalid compBefore");
        }

        group.getItems().add(newGroupIndex,item);
        // The item's own group reference is set after it is inserted, so it agrees with the list
        // that now holds it.
        item.setGroup(group);
        // The view scrolls to the item only when its group was expanded by this drop.
        if(expandGroup) {
            getContainer().n(itemComponent);
        }

        ChecklistStore.saveChecklist();
        i.a("updateListAfterDropX "+item.getText()+" to group "+item.getGroup().getGroupName()+"."+item.getGroup().getItems().indexOf(item));


    }

    /** alle Gruppen aktivieren / deaktivieren */
    protected void setAllActivated(boolean activ) {
        // Both messages share one title; only the message text depends on activ.
        i.a("FormChecklist doActivateAll "+activ);
        String msg;
        if(activ) {
            msg=Messages.translate("FormChecklist.MsgboxActivateAllMsgActivate");
        }
        else {
            msg=Messages.translate("FormChecklist.MsgboxActivateAllMsgDeactivate");
        }
        // Cancelling leaves all groups unchanged. This entry is offered only when isPlanMode() is
        // true, so every group is shown and gets changed.
        if(!MessageBox.openConfirm(Messages.translate("FormChecklist.MsgboxActivateAllTitle"), msg))
            return;

            int n;
            // Every shown group calls setAllActive, then the checklist is saved once and the
            // components are redrawn without a rebuild.
            for ( n=0;n <container.bk() ;n++)
            {
                g_2 comp= container.f(n);
                if(comp instanceof GroupComponent) {
                    GroupComponent groupComp = (GroupComponent) comp;
                    ChecklistGroup group= groupComp.getGroup();
                    group.setAllActive(activ);
                }
            }

            ChecklistStore.saveChecklist();
            updateItemComponents();
    }

    /** alle Gruppen done / undone  */
    protected void setAllDone(boolean done) {
        // Asks for confirmation first; cancelling returns without changing any group.
        i.a("FormChecklist doDoneAll "+done);

        String msg;
        if(done) {
            msg=Messages.translate("FormChecklist.MsgboxDoneAllMsgDone");
        }
        else {
            msg=Messages.translate("FormChecklist.MsgboxDoneAllMsgUndone");
        }
        if(!MessageBox.openConfirm(Messages.translate("FormChecklist.MsgboxDoneAllTitle"), msg))
            return;

            int n;
            // Each shown group calls setDoneForActiveItems, then the checklist is saved once and
            // the components are redrawn in place.
            for ( n=0;n <container.bk() ;n++)
            {
                g_2 comp= container.f(n);
                if(comp instanceof GroupComponent) {
                    GroupComponent groupComp = (GroupComponent) comp;
                    ChecklistGroup group= groupComp.getGroup();
                    group.setDoneForActiveItems(done);
                }
            }

            ChecklistStore.saveChecklist();
            updateItemComponents();
    }


    // ===================         UI creation



    @Override
    protected void buildContent() {
        // The container is built before buildSouth runs.
        i.a("FormChecklist makeComponentsInner");
        buildContainer();
        buildSouth();
    }

    @Override
    protected void onAction() {
        i.a("FormChecklist menuButtonClicked");
        // Every action from the inherited form opens the popup menu built by showPopupMenu.
        showPopupMenu();
    }



    @Override
    protected void onModeSwitched() {
        // reloadList(false) only shows the overlay and queues the rebuild, so the save below runs
        // before the list is rebuilt.
        boolean modeAct = planActButton.isAct();
        i.a("FormChecklist onOffSwitch_ModeAct_switched modeAct="+modeAct);
        // The value read from planActButton is stored as the act mode before the list is reloaded
        // and the checklist saved.
        ChecklistStore.getChecklist().setActiveMode(modeAct);
        reloadList(false);
        ChecklistStore.saveChecklist();

       i.a("FormChecklist onOffSwitch_ModeAct_switched end");
    }


    @Override
    protected void onDone()  {
        // Reverses doOrderItems and doOrderGroups: dragging and drops are turned off, both flags
        // are cleared, the default back command returns, and the list is rebuilt so it shows the
        // saved order.
        i.a("FormChecklist buttonDragDropFertig_Clicked");

        dismissToolTip();


        planActButton.b(true);
        doneButton.b(false);

        container.setAcceptsDrop(false);
        container.setDraggableAll(false);
        orderItemsMode =false;
        orderGroupsMode=false;
        addDefaultBackCommand();
        reloadList(false);
    }

    /**
     * Draws a panel centred on the host form; it stays registered with the host from show until
     * dismiss.
     */
    class LoadingOverlay implements com.codename1.i.a.a, u {
        private com.codename1.c.b panel=new com.codename1.c.b();
        private n host;

        /**
         * The host is the form returned by getForm when reloadList creates the overlay.
         */
        LoadingOverlay(n host)
        {
            this.host=host;
        }

        void show()
        {
            // Registers itself with the host under both implemented types; dismiss undoes the
            // first registration by passing null and the second by passing this.
            host.a((u)this);
            host.a((com.codename1.i.a.a)this);
        }

        @Override
        public void a(o l) {
            // This variant passes its argument on with null as the second argument.
            a(l, null);

        }

        @Override
        public void a(o g, com.codename1.i.c.b c) {
            // Centres the panel: with host.M() at 480 and panel.T() at 100, x is 240-50=190; y is
            // found the same way from N and U.
            int x= host.M()/2-panel.T()/2;
            int y= host.N()/2-panel.U()/2;
            panel.g(x);
            panel.h(y);
            // The panel keeps its own T and U values as its dimensions; only the position depends
            // on the host.
            panel.k(panel.T());
            panel.c(panel.U());

            panel.b(g, true);

        }

        void dismiss() {
            host.a((u)null);
            host.d(this);
        }

        @Override
        public boolean c() {
            // Always returns true.
            return true;
        }
    }

}

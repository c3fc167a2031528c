/*
 * Shows every checklist in the store as a ChecklistComponent inside a drag container, and drives
 * the main popup menu. fillChecklists rebuilds the container from ChecklistStore on each refresh,
 * and the store is saved again after reordering, creating a checklist or switching modes.
 * orderChecklists and onDone bracket an arrange phase. The first turns on dropping and dragging
 * and sets arrangeMode; the second turns dragging off and clears it. In between, a drop reaches
 * moveChecklist through the container's placeAt override. Work that must follow a rebuild is
 * wrapped in a Runnable and handed to k.c().a.
 */
package de.brilatra.checklist.ui;

import com.codename1.i.aa;
import com.codename1.i.b.b;
import com.codename1.i.g_2;
import com.codename1.i.k;
import com.codename1.i.n;

import de.brilatra.app.AppInfo;
import de.brilatra.app.AppMain;
import de.brilatra.app.ChecklistStore;
import de.brilatra.checklist.ChecklistIcons;
import de.brilatra.checklist2.Checklist;
import de.brilatra.dragdrop.AbstractDragContainer;
import de.brilatra.messages.Messages;
import de.brilatra.tooltip.ChecklistComponent;
import de.brilatra.util.InputDialog;
import de.brilatra.util.MenuDialog;
import de.brilatra.util.MessageBox;

import java.util.List;

public class MainFormChecklistApp extends ChecklistForm {

    /**
     * Created in buildChecklistContainer. fillChecklists, findChecklistView,
     * updateDisplayChecklists and the arrange methods all read it, so they depend on that having
     * run.
     */
    private AbstractDragContainer checklistContainer;
    /**
     * True only between orderChecklists and onDone. showMainMenu reads it through isArrangeMode,
     * and while it is set the menu offers nothing but the finish entry.
     */
    private boolean arrangeMode = false;

    public MainFormChecklistApp() {
        super(AppInfo.getAppName(), null);
        buildComponents();
    }

    /**
     * Passes no close listener, so TutorialDialog.closeDialog skips its listener step.
     */
    public static void showTutorial() {
        showTutorialDialog(null);
    }

    private void buildChecklistContainer() {
        // The anonymous subclass sends each drop to moveChecklist, with the dropped component and
        // its target index, and moveChecklist changes the store order.
        checklistContainer = new AbstractDragContainer(true) {
            @Override
            protected void placeAt(g_2 droppedComponent, int droppedIndex) {
                moveChecklist(droppedComponent, droppedIndex);
            }
        };
        checklistContainer.a(new com.codename1.i.e.b(2));
        checklistContainer.x(false);
        checklistContainer.y(true);
        // Filled before addToCenter, so the container already holds its children, or the
        // placeholder, when it is placed.
        fillChecklists();

        this.addToCenter(checklistContainer);
    }

    /**
     * Adds one component per shown checklist, in store order, between removing all and revalidating;
     * if none qualifies, a single placeholder label is added instead.
     */
    private void fillChecklists() {
        checklistContainer.B();
        // stays true while no checklist has been added
        boolean hasVisibleChecklists = true;
        for(Checklist checklist : ChecklistStore.getChecklist().getChecklists()) {
            // With isPlanMode() false, only checklists that have active items are shown.
            boolean show = isPlanMode() || checklist.hasActiveItems();
            if (show) {
                hasVisibleChecklists = false;
                // A fresh component is made on every fill, so a component for a newly added
                // checklist exists only after this loop has run again.
                ChecklistComponent checklistComponent = new ChecklistComponent(this, checklist);
                checklistContainer.i(checklistComponent);
            }
        }
        if (hasVisibleChecklists) {
            aa noChecklists = new aa();
            noChecklists.c(false);
            noChecklists.a_("Label");

            // The filter above uses isPlanMode(), but the wording is picked by isActMode(): one
            // text for act mode and another for every other case.
            if (isActMode())
                noChecklists.b(Messages.translate("MainFormChecklistApp.MsgNoChecklistWithActiveEntries"));
            else
                noChecklists.b(Messages.translate("MainFormChecklistApp.MsgNoChecklistsAtAll"));

            checklistContainer.i(noChecklists);
        }
        checklistContainer.C();
    }

    private void refreshView() {
        refreshChecklists(false);
    }

    /**
     * Builds the popup on each call; the entries depend on arrange mode, isPlanMode(), the
     * full-version flag, the developer flag and isActMode().
     */
    private void showMainMenu() {
        com.codename1.d.i.a("MainFormChecklistApp showPopupMenu");
        String title = AppInfo.getAppName();
        MenuDialog popupSt = new MenuDialog(title);
        // In arrange mode the menu holds a single entry, so onDone is the only way this menu
        // offers to leave that mode.
        if (isArrangeMode()) {
            popupSt.addButton(Messages.translate("MainFormChecklistApp.MenuArrangeDone"), ChecklistIcons.getIconPuzzleMedium(), new b() {
                public void a(com.codename1.i.b.a ev) {
                    onDone();
                }
            });
            popupSt.bw();
        } else {
            // New, arrange, multi-edit, language and developer entries are offered only when
            // isPlanMode() is true.
            if (isPlanMode()) {
                popupSt.addButton(Messages.translate("MainFormChecklistApp.MenuNewChecklist"), ChecklistIcons.getIconDocumentFile(), new b() {
                    public void a(com.codename1.i.b.a ev) {
                        newChecklist(null);
                    }
                });
                popupSt.addButton(Messages.translate("MainFormChecklistApp.MenuArrangeChecklists"), ChecklistIcons.getIconPuzzleMedium(), new b() {
                    public void a(com.codename1.i.b.a ev) {
                        orderChecklists();
                    }
                });
                popupSt.addButton(AppInfo.getMultiEditTitle(), ChecklistIcons.getIconDocumentEdit(), new b() {
                    public void a(com.codename1.i.b.a ev) {
                        editAsText();
                    }
                });
                popupSt.addButton(Messages.translate("MainFormChecklistApp.MenuChooseLanguage"), ChecklistIcons.getIconFlag(), new b() {
                    public void a(com.codename1.i.b.a ev) {
                        chooseLanguage();
                    }
                });
                if (AppMain.developer) {
                    popupSt.addButton("Developer Menu", ChecklistIcons.getIconWrench(), new b() {
                        public void a(com.codename1.i.b.a ev) {
                            showDeveloperMenu();
                        }
                    });
                }
            }
            // Offered in both plan and act mode whenever the full-version flag is off.
            if (!AppMain.isFullVersion()) {
                popupSt.addButton(Messages.translate("MainFormChecklistApp.MenuBuyProVersion"), ChecklistIcons.getIconActiveMedium(), new b() {
                    public void a(com.codename1.i.b.a ev) {
                        FormHelp.openProVersionStore();
                    }
                });
            }
            popupSt.addButton(Messages.translate("MainFormChecklistApp.MenuTutorial"), ChecklistIcons.getIconQuestionButton(), new b() {
                public void a(com.codename1.i.b.a ev) {
                    showTutorial();
                }
            });
            popupSt.addButton(Messages.translate("MainFormChecklistApp.MenuAbout"), ChecklistIcons.getIconQuestionButton(), new b() {
                public void a(com.codename1.i.b.a ev) {
                    showAbout();
                }
            });
            // Offered only in act mode. It flips planActButton and then goes through
            // onModeSwitched, so the store's active mode is saved as well.
            if (isActMode()) {
                popupSt.addButton(Messages.translate("MainFormChecklistApp.MenuMoreOptionsInPlanMode"), ChecklistIcons.getIconInactiveMedium(), new b() {
                    public void a(com.codename1.i.b.a ev) {
                        com.codename1.d.i.a("MainFormChecklistApp MoreOptionsInPlanMode");
                        // planActButton must be changed before onModeSwitched, because
                        // onModeSwitched reads planActButton's state and stores it.
                        planActButton.setAct(false);
                        onModeSwitched();
                    }
                });
            }
            popupSt.bw();
        }
    }

    /**
     * Only ChecklistComponent children get updateDisplay; the placeholder label is skipped.
     */
    private void updateDisplayChecklists() {
        com.codename1.d.i.a("FormChecklist updateDisplayGroups");

        for (int i = 0; i < checklistContainer.bk(); i++) {
            g_2 child = checklistContainer.f(i);
            if (child instanceof ChecklistComponent) {
                ChecklistComponent checkListComponent = (ChecklistComponent)child;
                checkListComponent.updateDisplay();
            }
        }
    }

    /**
     * Starts arrange mode. onDone reverses the two button calls, turns dragging off and clears the
     * flag.
     */
    private void orderChecklists() {
        com.codename1.d.i.a("MainFormChecklistApp doOrderChecklists");
        planActButton.b(false);
        doneButton.b(true);
        checklistContainer.setAcceptsDrop(true);
        checklistContainer.setDraggableAll(true);
        arrangeMode = true;
        addDoneCommand();
        // updateDisplay runs on each ChecklistComponent only after arrangeMode has been set to
        // true.
        updateDisplayChecklists();
        showDragTooltip();
    }

    private void chooseLanguage() {
        com.codename1.d.i.a("MainFormChecklistApp doChooseLanguage");
        LanguageDialog dialog = new LanguageDialog() {
            @Override
            protected void onLanguageChanged() {
                initForm();
                getForm().b(AppInfo.getAppName());
            }
        };
        dialog.chooseLanguage();
    }

    private void showAbout() {
        com.codename1.d.i.a("MainFormChecklistApp doAbout");
        FormHelp form = new FormHelp(this, "HELP_ABOUT");
        form.show();
    }

    /**
     * closeListener may be null; TutorialDialog checks for null before calling it.
     */
    public static void showTutorialDialog(final b closeListener) {
        TutorialDialog dialog = new TutorialDialog(closeListener);
        dialog.bw();
    }

    /**
     * The new checklist has no component until fillChecklists runs. For that reason the refresh
     * and the lookup share one Runnable and run in that order.
     */
    private void showChecklistAsync(final Checklist checklist) {
        Runnable focusRunnable = new Runnable() {
            public void run() {
                refreshChecklists(false);
                g_2 checklistComponent = findChecklistView(checklist);
                checklistContainer.n(checklistComponent);
            }
        };
        k.c().a(focusRunnable);
    }

    /**
     * Matches by identity (==) against the Checklist returned by getChecklist(); returns the
     * first match, or null if no component holds the checklist.
     */
    private g_2 findChecklistView(Checklist checklist) {
        g_2 result = null;
        int count = checklistContainer.bk();
        for (int i = 0; i < count; i++) {
            g_2 component = checklistContainer.f(i);
            if (component instanceof ChecklistComponent) {
                ChecklistComponent componentChecklist = (ChecklistComponent)component;
                Checklist shownChecklist = componentChecklist.getChecklist();
                if (shownChecklist == checklist) {
                    result = componentChecklist;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The out and in transitions of both forms are replaced by com.codename1.i.a.c.d() only for the
     * secondForm.show() call and then put back, so the change affects this one show only.
     */
    private void showChecklistWithoutTransition(Checklist checklist) {
        com.codename1.d.i.a("MainFormChecklistApp restoreCheckListView1");
        FormChecklist secondForm = new FormChecklist(this, checklist);

        n primaryForm = this.getForm();
        n childForm = secondForm.getForm();

        com.codename1.i.a.f primaryOut = primaryForm.bQ();
        com.codename1.i.a.f primaryIn = primaryForm.bR();
        com.codename1.i.a.f childOut = childForm.bQ();
        com.codename1.i.a.f childIn = childForm.bR();

        primaryForm.a(com.codename1.i.a.c.d());
        primaryForm.b(com.codename1.i.a.c.d());
        childForm.a(com.codename1.i.a.c.d());
        childForm.b(com.codename1.i.a.c.d());

        secondForm.show();

        primaryForm.a(primaryOut);
        primaryForm.b(primaryIn);
        childForm.a(childOut);
        childForm.b(childIn);

        com.codename1.d.i.a("MainFormChecklistApp restoreCheckListView1 end");
    }

    public boolean isArrangeMode() {
        return arrangeMode;
    }

    public AbstractDragContainer getChecklistContainer() {
        return checklistContainer;
    }

    /**
     * initForm comes last, so the rebuilt form sees the store after the sample has been loaded,
     * saved and passed through restoreChecklist.
     */
    protected void restoreSampleChecklists() {
        ChecklistStore.loadSample();
        ChecklistStore.saveChecklist();
        ChecklistStore.restoreChecklist();
        this.initForm();
    }

    /**
     * Rebuilds the form from the store after a multi-edit import replaced it.
     */
    public void refreshAfterImport() {
        this.initForm();
    }

    protected void showDeveloperMenu() {
        // Checked again here, although showMainMenu adds the entry only when AppMain.developer is
        // set.
        if (AppMain.developer) {
            com.codename1.d.i.a("MainFormChecklistApp doDeveloperMenu");
            MenuDialog popupSt = new MenuDialog("Developer Menu", false, true);
            // The entry labels show the stored values from the moment the menu is built. After a
            // toggle they change only when the menu is opened again.
            popupSt.addButton("Full Version = " + AppMain.loadFullVersion(), new b() {
                public void a(com.codename1.i.b.a ev) {
                    toggleFullVersion();
                }
            });
            popupSt.addButton("First Start = " + AppMain.loadFirstStart(), new b() {
                public void a(com.codename1.i.b.a ev) {
                    toggleFirstStart();
                }
            });
            popupSt.addButton(Messages.translate("MainFormChecklistApp.MenuRestoreSampleChecklists"), new b() {
                public void a(com.codename1.i.b.a ev) {
                    restoreSampleChecklists();
                }
            });
            // The listener throws a RuntimeException out of the action callback, and nothing in
            // this class catches it.
            popupSt.addButton("Error for Log (Developer)", new b() {
                public void a(com.codename1.i.b.a ev) {
                    com.codename1.d.i.a("MainFormChecklistApp doErrorForLog");
                    throw new RuntimeException("Error for Log");
                }
            });
            popupSt.addButton("Send Log (Developer)", new b() {
                public void a(com.codename1.i.b.a ev) {
                    com.codename1.d.i.a("MainFormChecklistApp doSendLog");
                    com.codename1.d.i.b();
                }
            });
            popupSt.bw();
        }
    }

    protected void toggleFullVersion() {
        com.codename1.d.i.a("MainFormChecklistApp doToggleFullVersion");
        // Reads the stored flag, writes its inverse (true becomes false) and logs the value read
        // back. initForm then rebuilds the form, so the menu entries and messages follow the new
        // flag.
        boolean doneItems = AppMain.loadFullVersion();
        AppMain.setFullVersion(!doneItems);
        com.codename1.d.i.a("MainFormChecklistApp doToggleFullVersion " + AppMain.loadFullVersion());

        initForm();
    }

    protected void toggleFirstStart() {
        com.codename1.d.i.a("MainFormChecklistApp doToggleFirstStart");
        // Same pattern as toggleFullVersion, applied to the first-start flag.
        boolean firstStart = AppMain.loadFirstStart();
        AppMain.setFirstStart(!firstStart);
        com.codename1.d.i.a("MainFormChecklistApp doToggleFirstStart " + AppMain.loadFirstStart());

        initForm();
    }

    protected void editAsText() {
        com.codename1.d.i.a("MainFormChecklistApp doEditAsText");
        // In the free version the message is shown first, but FormClipboard still opens
        // afterwards. Nothing in this method stops it.
        if (!AppMain.isFullVersion()) {
            MessageBox.showMessage(FormClipboard.getTitle(), Messages.translate("MainFormChecklistApp.MsgMultiEditLimitedInFree"));
        }
        FormClipboard copyClipboard = new FormClipboard(this);
        copyClipboard.show();
    }

    protected void moveChecklist(g_2 droppedComponent, int droppedIndex) {
        // The cast requires the dropped component to be a ChecklistComponent.
        ChecklistComponent droppedView = (ChecklistComponent) droppedComponent;
        Checklist droppedChecklist = droppedView.getChecklist();
        List<Checklist> checklists = ChecklistStore.getChecklist().getChecklists();
        com.codename1.d.i.a("updateListAfterDropX destIndex " + droppedIndex);

        com.codename1.d.i.a("updateListAfterDropX " + droppedChecklist.getName() + " from " + checklists.indexOf(droppedChecklist));
        // The checklist is removed first and then inserted, so droppedIndex counts positions in
        // the list without the moved checklist. With [A, B, C, D] and B dropped at 3, removal
        // gives [A, C, D] and insertion gives [A, C, D, B]. The arrange entry appears only in plan
        // mode, where fillChecklists adds every checklist, so container positions line up with
        // store positions.
        checklists.remove(droppedChecklist);
        checklists.add(droppedIndex, droppedChecklist);
        // Saved at once on each drop. The container is rebuilt when onDone calls
        // refreshChecklists.
        ChecklistStore.saveChecklist();
        com.codename1.d.i.a("updateListAfterDropX " + droppedChecklist.getName() + " to " + checklists.indexOf(droppedChecklist));

    }

    public void newChecklist(Checklist afterChecklist) {
        com.codename1.d.i.a("MainFormChecklistApp doNewChecklist");
        String checklistStr = InputDialog.show(Messages.translate("MainFormChecklistApp.NewChecklistDialogTitle"), Messages.translate("MainFormChecklistApp.NewChecklistDialogHint"), "");
        com.codename1.d.i.a(checklistStr);
        // An empty answer adds nothing. Otherwise the new checklist gets one sample group holding
        // one sample item before it is saved and shown.
        if (checklistStr.length() != 0) {
            Checklist newChecklist = ChecklistStore.getChecklist().addChecklistAfter(checklistStr, afterChecklist);
            newChecklist.addGroup(Messages.translate("MainFormChecklistApp.SampleGroupText")).addItem(Messages.translate("MainFormChecklistApp.SampleItemText"));
            ChecklistStore.saveChecklist();
            showChecklistAsync(newChecklist);
        }
    }

    /**
     * With async true, this method is wrapped in a Runnable for k.c().a and called again with
     * false. The rebuild itself therefore always takes the synchronous branch.
     */
    public void refreshChecklists(boolean async) {
        if (async) {
            Runnable focusRunnable = new Runnable() {
                public void run() {
                    refreshChecklists(false);
                }
            };
            k.c().a(focusRunnable);
        } else {
            com.codename1.d.i.a("FormChecklist refresh");
            fillChecklists();
            refresh();
        }
    }

    public void restoreChecklistView(Checklist checklist) {
        com.codename1.d.i.a("MainFormChecklistApp restoreCheckListView");

        showChecklistWithoutTransition(checklist);
    }

    @Override
    protected void onResume() {
        // Refreshes early only when planActButton's state differs from isActMode(); selection is
        // cleared and the list rebuilt on every resume.
        boolean buttonAct = planActButton.isAct();
        boolean actMode = isActMode();
        if (buttonAct != actMode) {
            planActButton.setAct(actMode);
            refreshView();
        }
        // The store's current checklist is cleared each time this form resumes.
        ChecklistStore.getChecklist().setCurrentChecklist(null);
        updateAdvert();
        refreshChecklists(false);
    }

    @Override
    protected void buildContent(){
        com.codename1.d.i.a("MainFormChecklistApp makeComponentsInner");
        buildChecklistContainer();
        buildSouth();
        checklistContainer.C();
    }

    @Override
    protected void onAction() {
        com.codename1.d.i.a("FormChecklist menuButtonClicked");
        showMainMenu();
    }

    /**
     * Stores planActButton's act state as the store's act mode, separate from this form's
     * arrangeMode field, and saves it before refreshing.
     */
    @Override
    protected void onModeSwitched() {
        boolean actMode = planActButton.isAct();
        com.codename1.d.i.a("MainFormChecklistApp onOffSwitch_ModeAct_switched modeAct=" + actMode);
        ChecklistStore.getChecklist().setActiveMode(actMode);
        ChecklistStore.saveChecklist();
        refreshView();
    }

    @Override
    protected void onDone(){
        com.codename1.d.i.a("MainFormChecklistApp buttonDragDropFertig_Clicked");
        // Removes the drag tooltip that orderChecklists showed through showDragTooltip.
        dismissToolTip();
        planActButton.b(true);
        doneButton.b(false);
        checklistContainer.setDraggableAll(false);
        arrangeMode = false;
        // Replaces the command set by addDoneCommand when arrange mode began.
        addBlankBackCommand();

        // Rebuilt so the display shows the order saved by moveChecklist and the cleared
        // arrangeMode.
        this.refreshChecklists(false);
    }
}

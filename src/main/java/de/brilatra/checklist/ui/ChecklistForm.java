/*
 * Base for checklist screens. It builds the bottom toolbar (plan/act switch, done button, help
 * button, action button) and routes their events to the abstract hooks. buildComponents decides
 * once whether content sits directly in the form or in an inner container that also holds the ad
 * section. A tooltip overlay is attached on demand by showToolTip and detached by refreshContent,
 * which is also the Refreshable callback.
 */
package de.brilatra.checklist.ui;

import com.codename1.d.i;
import com.codename1.i.b.b;
import com.codename1.i.e.a;
import com.codename1.i.f_2;
import com.codename1.i.g_2;
import com.codename1.i.h_2;
import com.codename1.i.p;
import com.codename1.i.r;

import de.brilatra.app.AppMain;
import de.brilatra.app.ChecklistStore;
import de.brilatra.messages.Messages;
import de.brilatra.checklist.ChecklistIcons;
import de.brilatra.tooltip.ChecklistsSection;
import de.brilatra.tooltip.PlanActButton;
import de.brilatra.tooltip.Refreshable;
import de.brilatra.tooltip.TooltipGlassPane;

/**
 * Subclasses supply buildContent, onAction, onModeSwitched and onDone. In the trial version the
 * center gets an inner container that carries an ad section at its south.
 */
public abstract class ChecklistForm extends BaseForm implements Refreshable {

    /**
     * Null until buildSouth runs, which also holds for doneButton, southContainer and
     * planActButton.
     */
    protected com.codename1.i.b_2 actionButton;

    protected com.codename1.i.b_2 doneButton;

    protected h_2 southContainer;

    protected PlanActButton planActButton;

    /**
     * Null without ads; it decides where addToCenter puts content.
     */
    private h_2 centerContainer;

    /**
     * Replaced on every updateAdvert.
     */
    private ChecklistsSection adView;

    private TooltipGlassPane toolTip;

    public ChecklistForm(String title, BaseForm parent) {
	super(title, parent);
	getForm().a(new a());

	toolTip = new TooltipGlassPane(this);
    }

    private PlanActButton createPlanActButton(boolean isAct, b listener) {
	PlanActButton button = new PlanActButton();
	button.setAct(isAct);
	button.a(listener);

	return button;
    }

    /**
     * Uses the same "MenuButton" style name and footer height as createMenuButton, so all footer
     * buttons match.
     */
    public static com.codename1.i.b_2 createIconButton(p image) {
	com.codename1.i.b_2 iconButton = new com.codename1.i.b_2(image);
	iconButton.a_("MenuButton");
	iconButton.j(getButtonSize());
	return iconButton;
    }

    public static r createLabel(String text) {
	r label = new r(text);
	label.b(false);
	return label;
    }

    public static com.codename1.i.b_2 createMenuButton() {
	com.codename1.i.b_2 btnMenu = new com.codename1.i.b_2(ChecklistIcons.getIconMobileMenuLarge());
	btnMenu.a_("MenuButton");
	btnMenu.j(getButtonSize());
	return btnMenu;
    }

    public static int getButtonSize() {
	return ChecklistIcons.getFooterButtonHeight();
    }

    /**
     * buildSouth must have run first, since doneButton is read. The anchor has zero height.
     */
    protected void showDragTooltip() {
	// The anchor sits three doneButton heights above doneButton.af(); for example 300 and 40 give 180.
	int anchorY = doneButton.af() - doneButton.N() * 3;
	int anchorHeight = 0;
	showToolTip(anchorY, anchorHeight, Messages.translate("AbstractFormChecklist.TooltipVerschieben0"), 5000);
    }

    protected void dismissToolTip() {
	refreshContent();
    }

    public void showToolTip(int anchorY, int anchorHeight, final String text, int duration) {
	i.a("FormChecklist showToolTip");
	// The overlay is attached only while hidden, so repeated calls reuse one overlay instead of
	// stacking copies.
	if (!toolTip.isVisible()) {
	    com.codename1.i.g.a.a(getForm(), toolTip);
	    toolTip.setVisible(true);
	}
	toolTip.show(anchorY, anchorHeight, text, duration);
	refresh();
    }

    @Override
    protected void addCommand(f_2 command) {
	super.addCommand(command);
    }

    /**
     * Call after buildComponents has set centerContainer, for example from buildContent. With ads,
     * content goes into the inner center so the ad section stays below it.
     */
    protected void addToCenter(g_2 content) {
	if (centerContainer == null) {
	    getForm().a("Center", content);
	} else {
	    centerContainer.a("Center", content);
	}
    }

    protected void addToolbar(g_2 content) {
	i.a("AbstractFormChecklist addComponentToolbar");
	getForm().a("South", content);
    }

    protected void refresh() {
	getForm().C();
    }

    protected void initForm() {
	getForm().B();

	// Inhalt erstellen
	buildComponents();
    }

    /**
     * The container and ad section are set up before buildContent so that addToCenter picks the
     * right target. The refresh comes last.
     */
    protected void buildComponents() {
	i.a("AbstractFormChecklist makeComponents" + " isMitWerbung=" + showsAds());

	if (showsAds()) {

	    centerContainer = new h_2(new a());
	    getForm().a("Center", centerContainer);

	    updateAdvert();
	} else {
	    // Resetting to null makes a rebuild after the trial ends put content straight into the
	    // form.
	    centerContainer = null;
	}

	buildContent();

	refresh();
    }

    /**
     * The previous ad section is removed before a new one is added, so the south slot holds at
     * most one. It relies on centerContainer, which buildComponents sets whenever showsAds is
     * true.
     */
    protected void updateAdvert() {
	if (showsAds()) {
	    i.a("AbstractFormChecklist updateWerbung");

	    if (adView != null) {
		centerContainer.j(adView);
	    }
	    adView = new ChecklistsSection();
	    centerContainer.a("South", adView);
	}
    }

    /**
     * Should be implemented by form to create its content.
     */
    protected abstract void buildContent();

    protected boolean isPlanMode() {
	return ChecklistStore.getChecklist().isInactiveMode();
    }

    protected boolean isActMode() {
	return ChecklistStore.getChecklist().isActiveMode();
    }

    protected boolean showsAds() {
	return AppMain.isTrialVersion();
    }

    /**
     * Is called by action button when pressed.
     */
    protected abstract void onAction();

    /**
     * Subclasses call this to set the button fields. planActButton goes west, doneButton in the
     * center, and a nested bar east that holds help, a spacer and the action button.
     */
    protected void buildSouth() {
	i.a("AbstractFormChecklist makeSouth");
	a layout = new a();
	layout.a(2);
	southContainer = new h_2(layout);
	southContainer.a_("SouthContainerBackground");

	// The plan/act button's state follows isActiveMode of the stored checklist.
	planActButton = createPlanActButton(isActMode(), new b() {
	    public void a(com.codename1.i.b.a evt) {
		onModeSwitched();
	    }
	});

	doneButton = new com.codename1.i.b_2(Messages.translate("AbstractFormChecklist.ButtonDragDropFertigText"));
	doneButton.a(new b() {
	    public void a(com.codename1.i.b.a evt) {
		onDone();
	    }
	});
	doneButton.j(getButtonSize());
	doneButton.b(false);

	actionButton = createMenuButton();
	actionButton.a(new b() {
	    public void a(com.codename1.i.b.a evt) {
		onAction();
	    }
	});
	actionButton.j(getButtonSize());

	com.codename1.i.b_2 helpButton = createIconButton(ChecklistIcons.getIconQuestionButtonLarge());
	helpButton.a(new b() {
	    public void a(com.codename1.i.b.a evt) {
		showHelp();
	    }
	});
	helpButton.j(getButtonSize());

	// A one-space label fills the nested bar's center between help and action.
	r spacer = createLabel(" ");

	h_2 subBars = new h_2(new a());
	subBars.a("West", helpButton);
	subBars.a("Center", spacer);
	subBars.a("East", actionButton);

	southContainer.a("West", planActButton);
	southContainer.a("Center", doneButton);
	southContainer.a("East", subBars);

	addToolbar(southContainer);
    }

    protected void showHelp() {
	new FormHelp(this, "HELP_APP").show();
    }

    protected abstract void onModeSwitched();

    protected abstract void onDone();

    /**
     * A command with a blank title that leads to onDone, just as doneButton does.
     */
    protected void addDoneCommand() {
	addCommand(new f_2("     ") {
	    public void a(com.codename1.i.b.a ev) {
		onDone();
	    }
	});
    }

    @Override
    public void refreshContent() {
	i.a("FormChecklist hideToolTip");
	// The reset runs even when the overlay is hidden. The detach happens only while it is visible,
	// so repeated calls are harmless.
	toolTip.reset();

	if (toolTip.isVisible()) {
	    com.codename1.i.g.a.b(getForm(), toolTip);
	    toolTip.setVisible(false);
	}

	refresh();
    }

}

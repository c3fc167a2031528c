package de.brilatra.util;

import de.brilatra.checklist.ChecklistIcons;
import com.codename1.i.b_2;
import com.codename1.i.f_2;
import com.codename1.i.h_2;
import com.codename1.i.j_2;
import com.codename1.i.p;
import com.codename1.i.r;

/**
 * Hilfsklasse für Darstellung von Buttons in einem Popup-Form, anstelle von Popup-Menü. 
 *
 */
public class MenuDialog extends j_2 {

    /**
     * -1 means not yet measured. Once set, the value is shared by every MenuDialog and is never
     * measured again.
     */
    private static int cachedButtonHeight = -1;
    private String title;
    private boolean popupStyle;
    private MenuDialog self;
    private h_2 contentContainer;

    /**
     * Construct Popupdialog with scrolling mode.
     *
     * @param title to display at top.
     */
    public MenuDialog(String title) {
        this(title, true, true);
    }

    /**
     * Construct Popupdialog.
     *
     * @param title to display at top.
     * @param popupStyle true to show the buttons in popup style
     * @param scrollable true to make the button list scrollable
     */
    public MenuDialog(String title, boolean popupStyle, boolean scrollable) {
        this.title = title;
        this.popupStyle = popupStyle;
        // Anonymous listeners reach the dialog through self, because "this" inside them is the
        // listener.
        this.self = this;
        a(new com.codename1.i.e.a());
        F(true);
        x(false);

        buildHeader();

        // The back command only closes the dialog and runs no button listener.
        f_2 cancelCmd = new f_2("") {
            @Override
            public void a(com.codename1.i.b.a evt) {
                self.by();
            }
        };
        contentContainer = new h_2(new com.codename1.i.e.b(2));
        contentContainer.x(false);
        contentContainer.y(scrollable);
        a("Center", contentContainer);

        d(cancelCmd);
    }

    private void buildHeader() {
        h_2 titleBar = new h_2(new com.codename1.i.e.a());

        r label = new r(title);
        label.a_("DialogBody");
        titleBar.a("West", label);

        b_2 closeButton = new b_2(ChecklistIcons.getIconButtonCross());
        closeButton.a_("MenuButton");

        closeButton.a(new com.codename1.i.b.b() {
            @Override
            public void a(com.codename1.i.b.a evt) {
                self.by();
            }
        });
        titleBar.a("East", closeButton);
        a("North", titleBar);
    }

    /**
     * Measured once from a fresh label with the "DialogBody" style, the same style as the title.
     * The result is reused for all later popup buttons, in every instance.
     */
    private int getButtonHeight() {
        if (MenuDialog.cachedButtonHeight == -1) {
            r demo = new r();
            demo.a_("DialogBody");

            MenuDialog.cachedButtonHeight = demo.aB().j();
        }
        return MenuDialog.cachedButtonHeight;
    }

    /**
     * Add new button to the form.
     *
     * @param text to display on button
     * @param l ActionListener for this button
     */
    public void addButton(String text, com.codename1.i.b.b l) {
        addButton(text, null, l);
    }

    /**
     *
     * @param text to display on button
     * @param image A image icon to display on button.
     * @param l ActionListener for this button
     */
    public void addButton(final String text, p image, final com.codename1.i.b.b l) {

        // Popup buttons get a leading space: "Open" becomes " Open".
        String txt = popupStyle ? " " + text : text;
        b_2 button = new b_2(txt, image);

        // All three values get the same cached height, so every popup button has the same height.
        if (this.popupStyle) {
            button.a_("PopupButton");
            int h = getButtonHeight();
            button.aB().e(h);
            button.aC().e(h);
            button.aA().e(h);
        }

        // self.by() runs before the caller's listener. l is called without a null check, so it
        // must not be null.
        button.a(new com.codename1.i.b.b() {

            @Override
            public void a(com.codename1.i.b.a evt) {
                self.by();
                l.a(evt);
            }
        });

        contentContainer.i(button);
    }

    /**
     * Only delegates, so it behaves exactly like the superclass.
     */
    @Override
    public void bw() {
        super.bw();
    }

}

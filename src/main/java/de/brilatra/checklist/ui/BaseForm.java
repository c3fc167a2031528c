/*
 * Wraps a titled form and a link to a parent form so screens can offer back navigation. Every back
 * command calls goBack, which runs this form's onBeforeBack and then the parent's onResume and
 * hide.
 */
package de.brilatra.checklist.ui;

import com.codename1.d.i;
import com.codename1.i.b.a;
import com.codename1.i.f_2;
import com.codename1.i.n;
import com.codename1.i.p;

public class BaseForm {

    private n form;

    private BaseForm parent;

    public BaseForm(String title, BaseForm parent) {
	form = new n(title);
	this.parent = parent;
    }

    protected void addDefaultBackCommand() {
	addBackCommand("     ");
    }

    protected void addCommand(f_2 command) {
	form.d(command);
    }

    protected void addBackCommandIcon(p icon) {
	addCommand(new f_2("", icon, 0) {
	    public void a(a ev) {
		goBack();
	    }
	});
    }

    protected void addBackCommand(String title) {
	addCommand(new f_2(title) {
	    public void a(a ev) {
		goBack();
	    }
	});

    }

    protected void addBlankBackCommand() {
	// A null command is passed on to form.d unchanged.
	addCommand(null); // blank comand
    }

    /**
     * Requires a non-null parent. onBeforeBack runs before the parent is touched.
     */
    protected void goBack() {
	i.a(getClass() + " doBackCommand");

	onBeforeBack();
	parent.onResume();
	parent.hide();
    }

    /**
     * Is called before returning to the parent form
     */
    protected void onBeforeBack() {
    }

    protected void onResume() {
    }

    public BaseForm getParent() {
	return parent;
    }

    public void show() {
	form.bw();
    }

    public void hide() {
	form.bv();
    }

    public n getForm() {
	return form;
    }

}

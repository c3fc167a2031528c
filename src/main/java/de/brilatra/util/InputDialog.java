package de.brilatra.util;

import com.codename1.d.i;
import com.codename1.i.ab;
import com.codename1.i.f_2;
import com.codename1.i.j_2;
import de.brilatra.messages.Messages;

/**
 * Hilfsklasse für das bereitstellen eines Eingabe-Dialoges.
 *
 */
public class InputDialog extends j_2 {

    /**
     * Input field of this dialog
     */
    protected ab textField;
    private boolean result;
    private boolean focusOnShow;

    /**
     * Instances come only from show, which wires the text field before any use.
     */
    private InputDialog(boolean focusOnShow) {
        this.focusOnShow = focusOnShow;
    }

    /**
     * Show text input dialog with initial text selected
     *
     * @param title title of the dialog
     * @param hint hint on the textField
     * @param initialValue Saemple in the field
     * @return the entered String or empty, if user canceled or the entered value is an empty String
     */
    public static String show(String title, String hint, String initialValue) {
        return show(title, hint, initialValue, true);
    }

    /**
     * Show text input dialog
     *
     * @param title title of the dialog
     * @param hint hint on the textField
     * @param initialValue Saemple in the field
     * @param selectInitialValue set true for fast change of initial value or
     * false for editing the initial value
     * @return the entered String or empty, if user canceled or the entered value is an empty String
     */
    public static String show(String title, String hint, final String initialValue, boolean selectInitialValue) {
        i.a("inputDialog init=" + initialValue);
        final InputDialog d = new InputDialog(selectInitialValue);
        d.b(title);
        final ab textField = new ab();
        textField.h(hint);
        textField.b(initialValue);
        d.textField = textField;
        // back command clears the input and closes the dialog
        f_2 delText = new f_2("") {
            @Override
            public void a(com.codename1.i.b.a evt) {
                // The result stays false on this path, so the loop below ends and show returns "".
                textField.b("");
                d.by();
            }
        };

        d.d(delText);
        d.i(textField);
        d.a(new f_2[]{new f_2(Messages.translate("MyInputDialog.Ok")) {
                @Override
                public void a(com.codename1.i.b.a evt) {
                    d.setResult(true);
                    d.by();
                }
            }, new f_2(Messages.translate("MyInputDialog.Cancel")) {
                @Override
                public void a(com.codename1.i.b.a evt) {
                    d.setResult(false);
                    d.by();
                }
            }});

        // Repeats d.bw() only while OK set the result and the field is still empty. The result is
        // reset to false before every round, so a round ended by back or Cancel always stops the
        // loop.
        boolean error = true;
        while (error) {
            d.setResult(false);
            d.bw();
            error = d.getResult() && textField.o().equals("");
        }

        String result = textField.o();
        // Every path except OK returns "", even if text was typed.
        if (!d.getResult()) {
            result = "";
        }

        i.a("inputDialog result=" + result);
        return result;
    }

    public void setResult(boolean b) {
        result = b;
    }

    @Override
    protected void bt() {
        super.bt();
        // Runs only when the caller passed selectInitialValue as true.
        if (this.focusOnShow) {
            textField.a(0, 0);
        }
    }

    public boolean getResult() {
        return this.result;
    }
}

package de.brilatra.util;

import com.codename1.d.i;
import com.codename1.i.aa;
import com.codename1.i.f_2;
import com.codename1.i.j_2;
import de.brilatra.messages.Messages;

/**
 * A Dialog for construct and show a confirm dialog.
 */
public class MessageBox extends j_2 {

    /**
     * The anonymous commands use self because inside them "this" is the command, not the box.
     */
    private MessageBox self = this;
    private boolean confirmed = false;

    public MessageBox(String titel, String text) {
        super(titel);

        // The back command closes without touching confirmed, so it stays false.
        f_2 cmd = new f_2("") {
            @Override
            public void a(com.codename1.i.b.a evt) {
                self.by();
            }
        };
        d(cmd);

        a(new com.codename1.i.e.a());

        aa content = new aa();
        content.a_("DialogBody");
        content.c(false);
        content.az().b(4);
        content.b(text);
        a("Center", content);

        // Each command sets confirmed before closing, so the value is final once bw() returns.
        a(new f_2[]{new f_2(Messages.translate("MyMsgBox.Ok")) {
                @Override
                public void a(com.codename1.i.b.a evt) {
                    confirmed = true;
                    self.by();
                }
            }, new f_2(Messages.translate("MyMsgBox.Cancel")) {
                @Override
                public void a(com.codename1.i.b.a evt) {
                    confirmed = false;
                    self.by();
                }
            }});

    }

    /**
     * Opens messagebox as confirm dialog.
     *
     * @param titel of box
     * @param text of box
     * @return true if user confirm dialog
     */
    public static boolean openConfirm(String titel, String text) {
        i.a("MyMsgBox openConfirm title " + titel);
        i.a("MyMsgBox openConfirm msg " + text);

        // A null text turns into "null\n " here rather than failing.
        String txt = text + "\n ";// leerzeile anhängen
        MessageBox mb = new MessageBox(titel, txt);
        mb.bw();
        // Read after mb.bw() returns. It is false unless the OK command ran.
        boolean confirmed = mb.isConfirmed();
        i.a("MyMsgBox openConfirm result=" + confirmed);
        return confirmed;
    }

    /**
     * Simple message dialog.
     *
     * @param titel of box
     * @param text of box
     */
    public static void showMessage(String titel, String text) {
        String txt = text + "\n ";// leerzeile anhängen
        // This overload has no result, and the only command label is OK.
        j_2.a(titel, txt, Messages.translate("MyMsgBox.Ok"), null);
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}

/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i;

/**
 * Dialog: a form shown modally. Shown on the EDT, bw() keeps running the EDT's queued calls until the
 * dialog is disposed, then returns; the form below becomes current again.
 */
public class j_2 extends n {
    private boolean disposed = true;
    private n below;
    private boolean disposeOnOutsideTap;

    public j_2() {
    }

    public j_2(String title) {
        super(title);
    }

    public void F(boolean disposeOnOutsideTap) {
        // The flag is only stored: nothing in this stub disposes the dialog on a tap outside it,
        // unlike Codename One's dialogs with that setting.
        this.disposeOnOutsideTap = disposeOnOutsideTap;
    }

    /** Shown again while its modal show still runs (after a stop, say): it is current again, and that show returns. */
    @Override
    public void bw() {
        if (!disposed) {
            bx();
            return;
        }
        k display = k.c();
        below = display.current;
        disposed = false;
        super.bw();
        display.modal(this);
        if (display.current == this) {
            display.current = below;
        }
    }

    /** Shows this dialog again, without blocking (it is brought back after a pause). */
    public void bx() {
        if (!disposed) {
            k.c().current = this;
            C();
        }
    }

    /** Dispose: ends the modal show; the form below is current again. */
    public void by() {
        disposed = true;
        if (k.c().current == this) {
            k.c().current = below;
        }
    }

    boolean disposed() {
        return disposed;
    }

    /** The commands become buttons at the bottom of the dialog. */
    public void a(f_2[] commands) {
        h_2 buttons = new h_2(new com.codename1.i.e.b(1));
        for (final f_2 cmd : commands) {
            b_2 button = new b_2(cmd.name());
            button.a(new com.codename1.i.b.b() {
                @Override
                public void a(com.codename1.i.b.a ev) {
                    cmd.a(ev);
                }
            });
            buttons.i(button);
        }
        a("South", buttons);
    }

    /** Modal message with OK and, when cancelText is not null, Cancel; true when OK was chosen. */
    public static boolean a(String title, String text, String okText, String cancelText) {
        final j_2 d = new j_2(title);
        final boolean[] ok = new boolean[1];
        d.a(new com.codename1.i.e.a());
        aa body = new aa();
        body.c(false);
        body.b(text);
        d.a("Center", body);
        f_2 okCmd = new f_2(okText) {
            @Override
            public void a(com.codename1.i.b.a ev) {
                ok[0] = true;
                d.by();
            }
        };
        f_2 cancelCmd = new f_2(cancelText == null ? "" : cancelText) {
            @Override
            public void a(com.codename1.i.b.a ev) {
                d.by();
            }
        };
        d.a(cancelText == null ? new f_2[] {okCmd} : new f_2[] {okCmd, cancelCmd});
        d.d(cancelCmd);
        d.bw();
        return ok[0];
    }
}

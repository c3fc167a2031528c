/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.impl.android;

import android.app.Activity;
import android.view.KeyEvent;

import com.codename1.i.f_2;
import com.codename1.i.k;
import com.codename1.i.n;

/** The Android activity that hosts the toolkit; the back key runs the current form's back command on the EDT. */
public abstract class CodenameOneActivity extends Activity {

    /** The app object. */
    protected Object a() {
        return null;
    }

    /** Called after a pending form is shown again: it is laid out anew. */
    protected void d() {
        n current = k.c().x();
        if (current != null) {
            current.C();
        }
    }

    /** True while waiting for another activity's result; this stand-in starts none. */
    protected boolean f() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && k.b()) {
            k.c().a(new Runnable() {
                @Override
                public void run() {
                    n current = k.c().x();
                    f_2 back = current == null ? null : current.backCommand();
                    if (back != null) {
                        back.a(new com.codename1.i.b.a(back));
                    }
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Android activity that hosts ChecklistApp inside the Codename One runtime. onResume sets up the
 * runtime once and creates the static app. It then passes this activity as a Runnable to k.c().a,
 * the same call that onStop and onDestroy use to queue app.stop() and app.destroy(). The first
 * run() initializes the app, sends a one-time device registration request and starts the app.
 * Later runs re-show the form saved in onPause instead of starting again. The form lives in
 * pendingForm, which is shared under lock by onPause, onStop and run. Push classes read the static
 * instance and visible through isRunning.
 */
package de.brilatra.checklist1applight;

import android.os.Bundle;
import android.view.KeyEvent;

import com.codename1.d.d;
import com.codename1.d.l;
import com.codename1.d.m;
import com.codename1.i.j_2;
import com.codename1.i.k;
import com.codename1.i.n;
import com.codename1.impl.android.AndroidImplementation;
import com.codename1.impl.android.CodenameOneActivity;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This consolidates the CodenmeOne libraries and the app
 */
public class Checklist1AppLightStub extends CodenameOneActivity implements Runnable {

    /**
     * Set by every constructor call, so it refers to the most recently created activity;
     * getInstance and isRunning read it.
     */
    private static Checklist1AppLightStub instance;
    /**
     * Static, so one app object outlives activity recreation; onResume creates it only while it is
     * null.
     */
    private static ChecklistApp app;
    /**
     * Guards pendingForm, which onPause and onStop write and run reads and clears.
     */
    private static final Object lock = new Object();
    /**
     * True from onResume until onPause, onStop or onDestroy.
     */
    private boolean visible;
    /**
     * Form captured on pause. When it is non-null, the next run() re-shows it instead of calling
     * app.start().
     */
    private n pendingForm;
    /**
     * Kept per instance, so a newly created activity runs app.init again on its first run().
     */
    private boolean firstRun = true;

    public Checklist1AppLightStub() {
        instance = this;
    }

    public static ChecklistApp getApp() {
        return app;
    }

    @Override
    protected Object a() {
        return app;
    }

    public static Checklist1AppLightStub getInstance() {
        return instance;
    }

    public static boolean isRunning() {
        // False before any activity is constructed, and whenever the current one is not visible.
        return instance != null && instance.visible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        visible = true;
        super.onResume();
        // Runtime setup happens only while k.b() is false. An existing static app is reused rather
        // than recreated.
        if (!k.b()) {
            k.a((Object) this);
            k.c().b("build_key", "BUILD_KEY_PLACEHOLDER");
            k.c().b("package_name", "de.brilatra.checklist1applight");
            k.c().b("built_by_user", "developer@company.example");
            if (app == null) {
                app = new ChecklistApp();
                if (app instanceof com.codename1.g.a) {
                    com.codename1.impl.a.a(app);
                }
            }
        }
        // Runs on every resume, not only when the runtime is first set up.
        if (app instanceof com.codename1.g.a) {
            AndroidImplementation.a(app, this);
        }
        k.c().a(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        synchronized (lock) {
            // Remembers the form on screen so that run() after the resume can show it again.
            pendingForm = k.c().x();
        }
        visible = false;
    }

    @Override
    public void run() {
        // on the first run the app is initialized, later a form pending since the pause is shown again
        if (firstRun) {
            firstRun = false;
            app.init(this);
            // The stored flag defaults to true and is cleared before the request is sent, so the
            // registration request goes out at most once, even if it fails.
            if (m.b("cn1_first_time_req", true)) {
                m.a("cn1_first_time_req", false);
                d req = new d() {

                    @Override
                    protected void a(InputStream stream) throws IOException {
                        // The response body is read as a single long and stored under this key.
                        m.a("DeviceId__$", new DataInputStream(stream).readLong());
                    }

                    @Override
                    protected void a(int i, String string) {
                    }

                    @Override
                    protected void a(Exception e) {
                    }
                };
                req.a(false);
                req.c(true);
                req.e("http://codename-one.appspot.com/registerDeviceServlet");
                req.c("a", "Act your Plan!");
                req.c("b", "BUILD_KEY_PLACEHOLDER");
                req.c("by", "developer@company.example");
                req.c("p", "de.brilatra.checklist1applight");
                req.c("v", k.c().a("AppVersion","0.1"));
                req.c("pl", k.c().S());
                req.c("u", "");
                // Queues the built request; the constant keys above are sent as request arguments.
                l.e().b(req);
            }
        }
        else {
            synchronized (lock) {
                // With no saved form, control falls through to app.start().
                if (pendingForm != null) {
                    if (pendingForm instanceof j_2) {
                        ((j_2) pendingForm).bx();
                    }
                    else {
                        pendingForm.bw();
                    }
                    d();
                    pendingForm = null;
                    // Returning skips app.start(), so a resume only restores the saved form.
                    return;
                }
            }
        }
        app.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // need to call stop in the app
        if (!f()) {
            synchronized (lock) {
                pendingForm = null;
            }
            k.c().a(new Runnable() {

                @Override
                public void run() {
                    app.stop();
                }
            });
            visible = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // app.destroy() is queued before k.a() inside the same Runnable, so it always runs first.
        k.c().a(new Runnable() {

            @Override
            public void run() {
                app.destroy();
                k.a();
            }
        });

        visible = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}

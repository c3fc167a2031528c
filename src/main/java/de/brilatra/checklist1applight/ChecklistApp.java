/*
 * Forwards the activity's init, start, stop and destroy calls to one AppMain, with init always
 * passing false. It also answers the interface's three callbacks: a message goes to a message box
 * titled with the app name, and a registration id or an error with its code goes to i.a as one
 * text.
 */
package de.brilatra.checklist1applight;

import com.codename1.d.i;

import de.brilatra.app.AppInfo;
import de.brilatra.app.AppMain;
import de.brilatra.util.MessageBox;

/**
 * The app of this free build, as the activity creates and drives it: init, start, stop and
 * destroy go to AppMain's life cycle, always as the free version and never in developer mode.
 * It is also the push callback the push classes look for.
 */
public class ChecklistApp implements com.codename1.g.a {

    /**
     * There is one AppMain per app object, so every later life-cycle call reaches the state that
     * init set up.
     */
    private final AppMain appMain = new AppMain();

    public void init(Object context) {
        appMain.init(context, false);
    }

    public void start() {
        appMain.resume();
    }

    public void stop() {
        appMain.pause();
    }

    public void destroy() {
        appMain.destroy();
    }

    @Override
    public void a(String message) {
        MessageBox.showMessage(AppInfo.getAppName(), message);
    }

    @Override
    public void b(String registrationId) {
        i.a("Push registered " + registrationId);
    }

    @Override
    public void a(String error, int code) {
        i.a("Push registration error " + error + " " + code);
    }
}

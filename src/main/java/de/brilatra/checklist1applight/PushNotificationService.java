/*
 * Push service hook that gives the Codename One push service the running app, when it implements
 * com.codename1.g.a, and names Checklist1AppLightStub as the activity class.
 */
package de.brilatra.checklist1applight;

/**
 * Service for try receiving Push messages from Google cloud
 *
 */
public class PushNotificationService extends com.codename1.impl.android.PushNotificationService {

    @Override
    public com.codename1.g.a a() {
        // Returns null when no activity is visible, and also when the app lacks the push
        // interface.
        if (Checklist1AppLightStub.isRunning()) {
            Object o = Checklist1AppLightStub.getApp();
            if (o instanceof com.codename1.g.a) {
                return (com.codename1.g.a) o;
            }
        }
        return null;
    }

    @Override
    public Class b() {
        return Checklist1AppLightStub.class;
    }

}

/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.impl.android;

import android.app.Activity;
import android.content.Context;

/** The Android port's static members that the activity and the push classes call. */
public class AndroidImplementation {
    private static Activity activity;

    /** The app becomes the push callback while this activity runs. */
    public static void a(com.codename1.g.a callback, Activity current) {
        activity = current;
        com.codename1.impl.a.a(callback);
    }

    /** True when the push service already runs, so it need not be started. */
    public static boolean a(Context context) {
        return PushNotificationService.running;
    }

    /** Push server stand-in: prints the registration it would send. */
    public static void b(String registrationId, String key, byte type, String deviceId, String packageName) {
        System.out.println("[push-server stand-in] register id: " + registrationId + " key: " + key + " type: "
                + type + " device: " + deviceId + " package: " + packageName);
    }

    /** A push that came while the app was not running is kept, for the app's next start. */
    public static void a(String type, String message, Context context) {
        context.getSharedPreferences("cn1_push", Context.MODE_PRIVATE).edit()
                .putString("type", type).putString("message", message).commit();
    }
}

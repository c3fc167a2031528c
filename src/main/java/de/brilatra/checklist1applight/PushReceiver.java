/*
 * Broadcast receiver that handles push registration results, incoming push messages and device
 * boot. A registration id is saved locally, reported through AndroidImplementation.b and passed to
 * the app on its queue. A registration error is also passed to the app. A message goes to the app
 * when an activity is visible; otherwise it is posted as a status bar notification. On boot, the
 * push service is restarted unless AndroidImplementation.a(con) reports otherwise.
 */
package de.brilatra.checklist1applight;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.codename1.d.m;
import com.codename1.i.k;
import com.codename1.impl.android.AndroidImplementation;

/**
 * Receiver for push messages
 */
public class PushReceiver extends BroadcastReceiver {

    private Context context;

    @Override
    public void onReceive(Context con, Intent intent) {
        context = con;
        // Actions are compared in order; any other action is ignored.
        if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
            handleRegistration(con, intent);
        }
        else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
            handleMessage(con, intent);
        }
        else if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            // The push service is started at boot only when AndroidImplementation.a(con) returns
            // false.
            if (!AndroidImplementation.a(con)) {
                com.codename1.impl.android.PushNotificationService.a(PushNotificationService.class, con);
            }
        }
    }

    /**
     * Handle registration callback from Google Cloud
     *
     * @param con Application context
     * @param intent Message intent
     */
    private void handleRegistration(Context con, Intent intent) {
        final String registrationId = intent.getStringExtra("registration_id");
        System.out.println("Push handleRegistration() received: " + registrationId);
        // The error extra is checked first, so it takes precedence even when a registration id is
        // also present.
        if (intent.getStringExtra("error") != null) {
            final String errorMessage = intent.getStringExtra("error");
            System.out.println("Push handleRegistration() error: " + errorMessage);
            // The app hears about the error only if it implements com.codename1.g.a; the callback
            // passes the message with code 0 through k.c().a.
            Object o = Checklist1AppLightStub.getApp();
            if (o instanceof com.codename1.g.a) {
                final com.codename1.g.a app = (com.codename1.g.a) o;
                k.c().a(new Runnable() {

                    @Override
                    public void run() {
                        app.a(errorMessage, 0);
                    }
                });
            }
        }
        else if (intent.getStringExtra("unregistered") != null) {
            System.out.println("Push deregistered!");
        }
        else if (registrationId != null) {
            System.out.println("Push handleRegistration() Sending registration to server!");
            // The id is saved twice: in SharedPreferences under PREF_NAME and KEY_REGISTRATION,
            // and in storage under "push_key".
            SharedPreferences.Editor editor = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(KEY_REGISTRATION, registrationId);
            m.a("push_key", registrationId);
            editor.commit();
            // Reports the id together with a key built as builder plus "/" plus package, the byte
            // 1, the device id from TelephonyManager and the package name.
            AndroidImplementation.b(registrationId,
                    "developer@company.example" + "/" + "de.brilatra.checklist1applight", (byte) 1,
                    ((TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(), "de.brilatra.checklist1applight");
            Object o = Checklist1AppLightStub.getApp();
            if (o instanceof com.codename1.g.a) {
                final com.codename1.g.a app = (com.codename1.g.a) o;
                k.c().a(new Runnable() {

                    @Override
                    public void run() {
                        app.b(registrationId);
                    }
                });
            }
        }

    }

    /**
     * Assigned in the static block below, before any registration is handled.
     */
    private static String KEY_REGISTRATION;
    private static String PREF_NAME;

    static {
        PREF_NAME = "c2dmPref";
        KEY_REGISTRATION = "registrationKey";
    }

    private void handleMessage(Context con, Intent intent) {
        final String type = intent.getExtras().getString("messageType");
        final String message = intent.getExtras().getString("message");

        System.out.println("Push message received: " + message);
        System.out.println("Push type: " + type);
        System.out.println("Is running: " + Checklist1AppLightStub.isRunning());
        // The message is delivered to the app only while an activity is visible; otherwise it
        // falls to the notification branch.
        if (Checklist1AppLightStub.isRunning()) {
            Object o = Checklist1AppLightStub.getApp();
            if (o instanceof com.codename1.g.a) {
                final com.codename1.g.a app = (com.codename1.g.a) o;
                // pushType is stored before the Runnable is queued, so it is already set when
                // app.a runs.
                k.c().b("pushType", type);
                k.c().a(new Runnable() {

                    @Override
                    public void run() {
                        // A non-empty type must be numeric, or parseInt throws. For type 3 the
                        // message must hold at least one ';': "a;b" calls app.a("a") and then
                        // app.a("b").
                        if (type != null && type.length() != 0 && Integer.parseInt(type) == 3) {
                            String[] s = message.split(";");
                            app.a(s[0]);
                            app.a(s[1]);
                        }
                        else {
                            app.a(message);
                        }
                    }
                });
            }
        }
        else {
            // If the application is not running put the notification on the status bar
            AndroidImplementation.a(type, message, con);
            // only an empty type, types below 2 and type 3 get a notification
            if (type == null || type.length() == 0 || Integer.parseInt(type) < 2 || type.equals("3")) {

                // For type 3 only the part before the first ';' is shown; for example "a;b" shows
                // "a".
                String displayMessage = message;
                if (type != null && type.length() != 0 && Integer.parseInt(type) == 3) {
                    String[] s = message.split(";");
                    displayMessage = s[0];
                }

                NotificationManager notificationManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
                PendingIntent notificationIntent = PendingIntent.getActivity(con, 0,
                        new Intent(con, Checklist1AppLightStub.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);

                Notification notification = new Notification();
                notification.icon = android.R.drawable.stat_notify_sync;
                notification.tickerText = displayMessage;
                // Auto cancel removes the notification once the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.when = System.currentTimeMillis();
                notification.defaults = Notification.DEFAULT_ALL;
                notification.setLatestEventInfo(con, displayMessage, "", notificationIntent);
                // The id comes from the current time cast to int, so separate messages usually get
                // distinct ids and do not replace each other.
                notificationManager.notify((int) System.currentTimeMillis(), notification);
            }
        }
    }
}

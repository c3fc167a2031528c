/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.impl.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** Push service: on start it hands the app's push callback, when there is one, to the toolkit. */
public abstract class PushNotificationService extends Service {
    static boolean running;

    public abstract com.codename1.g.a a();

    public abstract Class b();

    public static void a(Class service, Context context) {
        context.startService(new Intent(context, service));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        com.codename1.g.a callback = a();
        if (callback != null) {
            com.codename1.impl.a.a(callback);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Tests device registration and push delivery by sending broadcast intents into the Robolectric
 * application and then idling before each check. out() swaps System.out for an in-memory buffer
 * while a Step runs, so the tests can read what was printed; log() uses it on
 * com.codename1.d.i::b. Each test gets its own AppDriver, since JUnit makes a new instance per
 * test. The registration tests depend on RegistrationServer, which routes the app's HTTP to itself
 * through the JVM's proxy properties.
 */
package de.brilatra.checklist1applight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.codename1.d.m;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Jobs 19 (device registration) and 20 (push through Android's broadcast delivery). */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private final AppDriver app = new AppDriver();
    private final Application android = RuntimeEnvironment.getApplication();

    interface Step {
        void run() throws Exception;
    }

    /**
     * The finally restores the previous stream even when the step throws, so a failing assertion
     * inside a step does not leave later output captured; the buffer is decoded with the platform
     * charset.
     */
    private static String out(Step step) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            step.run();
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }

    /**
     * Robolectric dispatches the broadcast on the main looper, so that looper is idled before
     * app.idle(), and only then can a caller assert on the outcome.
     */
    private void deliver(Intent intent) throws Exception {
        android.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        app.idle();
    }

    /**
     * An empty type still sets the messageType extra, as "", which the tests expect to be handled
     * like plain type 1.
     */
    private void push(String type, String message) throws Exception {
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("messageType", type).putExtra("message", message));
    }

    private static String log() throws Exception {
        return out(com.codename1.d.i::b);
    }

    @Test
    public void job19FirstRunRegistersDeviceOnce() throws Exception {
        // The server answers 1234 to every POST, so the stored id must be "1234"; the loop polls
        // up to 50 × 100 ms = 5 s, because the value may appear only after launch returns.
        try (RegistrationServer server = new RegistrationServer(1234L)) {
            app.launch();
            for (int i = 0; i < 50 && m.get("DeviceId__$") == null; i++) {
                Thread.sleep(100);
            }
            assertEquals("1234", m.get("DeviceId__$"));
            String request = server.requests.get(0);
            assertTrue(request, request.startsWith("POST ") && request.contains("/registerDeviceServlet"));
            // The body is form-encoded: "Act your Plan!" arrives as a=Act+your+Plan%21, with the
            // space as + and ! as %21.
            assertTrue(request, request.contains("a=Act+your+Plan%21") && request.contains("p=de.brilatra.checklist1applight"));
            // A second launch, with the id already stored, must send no new request, so the count
            // still reads 1 after waiting a second.
            app.launch();
            Thread.sleep(1000);
            assertEquals(1, server.requests.size());
        }
    }

    @Test
    public void job19FailedRegistrationStoresNothingAndIsNotRetried() throws Exception {
        // No server is open here, so this first launch's registration must fail and leave
        // DeviceId__$ unset.
        app.launch();
        Thread.sleep(1000);
        assertNull(m.get("DeviceId__$"));
        // Even with a server now reachable, the next launch sends nothing: a failed registration
        // is not tried again.
        try (RegistrationServer server = new RegistrationServer(1234L)) {
            app.launch();
            Thread.sleep(1000);
            assertTrue(server.requests.isEmpty());
            assertNull(m.get("DeviceId__$"));
        }
    }

    @Test
    public void job20RegistrationIdStoredReportedAndErrorTold() throws Exception {
        app.launch();
        shadowOf(android).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String printed = out(() -> deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "REG-1")));
        assertEquals("REG-1", android.getSharedPreferences("c2dmPref", Context.MODE_PRIVATE).getString("registrationKey", null));
        assertEquals("REG-1", m.get("push_key"));
        assertTrue(printed, printed.contains("[push-server stand-in] register id: REG-1"));
        assertTrue(log().contains("Push registered REG-1"));
        // An intent carrying both an id and an error counts as an error: REG-2 is not stored and
        // push_key keeps REG-1.
        deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "REG-2")
                .putExtra("error", "SERVICE_NOT_AVAILABLE"));
        assertTrue(log().contains("Push registration error SERVICE_NOT_AVAILABLE"));
        assertEquals("REG-1", m.get("push_key"));
    }

    @Test
    public void job20MessageWhileVisibleIsShownType3InTwoParts() throws Exception {
        app.launch();
        push("1", "hello");
        assertEquals("hello", app.texts().get(0).trim());
        app.tap("OK");
        // Type 3 splits the message at ';' into dialogs shown one after another, so "first;second"
        // needs two OK taps before the plain screen, whose first text is "[icon]", returns.
        push("3", "first;second");
        assertEquals("first", app.texts().get(0).trim());
        app.tap("OK");
        assertEquals("second", app.texts().get(0).trim());
        app.tap("OK");
        assertEquals("[icon]", app.texts().get(0));
        push("", "untyped");
        assertEquals("untyped", app.texts().get(0).trim());
    }

    @Test
    public void job20MessageWhileNotVisibleGivesNotificationOpeningActivity() throws Exception {
        app.launch();
        // While paused, pushes become notifications instead of dialogs: type 3 posts only its
        // first part, type 2 posts nothing and an untyped one posts its text.
        app.pause();
        push("3", "first;second");
        push("2", "silent");
        // Two notifications in the same millisecond would share an id, and the second would
        // replace the first.
        Thread.sleep(2); // the notification id is the time in ms
        push("", "untyped");
        List<Notification> shown = shadowOf((NotificationManager) android.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // The tickers are sorted so the check does not depend on the order in which the manager
        // returns the notifications.
        assertEquals(Arrays.asList("first", "untyped"),
                shown.stream().map(n -> n.tickerText.toString()).sorted().collect(Collectors.toList()));
        // The content intent is a PendingIntent; its saved Intent shows which activity a tap on
        // the notification opens.
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(Checklist1AppLightStub.class.getName(), opens.getComponent().getClassName());
        assertEquals("[icon]", app.texts().get(0));
    }

    @Test
    public void job20BootStartsPushServiceWhenNotRunning() throws Exception {
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(android).getNextStartedService();
        assertEquals(PushNotificationService.class.getName(), started.getComponent().getClassName());
        // Creating the service through Robolectric makes it count as running, so the second boot
        // broadcast must start nothing; the finally destroys it even if the assertion fails.
        ServiceController<PushNotificationService> service = Robolectric.buildService(PushNotificationService.class).create();
        try {
            deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
            assertNull(shadowOf(android).getNextStartedService());
        } finally {
            service.destroy();
        }
    }
}

/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Display: the EDT (one thread started by init; serial calls run on it in order, a throw there goes to the
 * EDT error handlers), the current form, display size from Android's metrics, properties, and the device
 * services, which are plain stand-ins that print what they were given (mail, opening a URL, vibration).
 */
public class k {
    private static k instance;
    private static boolean initialized;
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
    private final List<com.codename1.i.b.b> errorHandlers = new ArrayList<com.codename1.i.b.b>();
    private final Properties properties = new Properties();
    private volatile Thread edt;
    private volatile boolean running;
    private int width = 320, height = 480;
    float density = 1;
    n current;

    public static boolean b() {
        return initialized;
    }

    public static void a(Object activity) {
        if (instance == null) {
            instance = new k();
        }
        instance.init((Context) activity);
    }

    /**
     * Deinitialize: the EDT ends after the call it runs and the error handlers are dropped (the app adds its
     * own again at its next init); calls queued later wait for the next init.
     */
    public static void a() {
        initialized = false;
        if (instance != null) {
            instance.running = false;
            instance.errorHandlers.clear();
        }
    }

    public static k c() {
        // Before the first init this gives null, so any call on it throws, whereas Codename One's
        // Display always hands back its one instance.
        return instance;
    }

    private void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
        Thread old = edt;
        if (old != null && old != Thread.currentThread()) {
            try {
                old.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        running = true;
        initialized = true;
        edt = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    runNext();
                }
            }
        }, "EDT");
        edt.setDaemon(true);
        edt.start();
    }

    private void runNext() {
        Runnable r;
        try {
            r = queue.poll(20, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return;
        }
        if (r == null) {
            return;
        }
        try {
            r.run();
        } catch (Throwable t) {
            if (errorHandlers.isEmpty()) {
                t.printStackTrace();
            }
            com.codename1.i.b.a ev = new com.codename1.i.b.a(t);
            for (com.codename1.i.b.b handler : new ArrayList<com.codename1.i.b.b>(errorHandlers)) {
                try {
                    handler.a(ev);
                } catch (Throwable inner) {
                    inner.printStackTrace();
                }
            }
        }
    }

    /** The modal loop of a dialog shown on the EDT: queued calls go on running until it is disposed. */
    void modal(j_2 dialog) {
        if (Thread.currentThread() != edt) {
            throw new IllegalStateException("a dialog is shown on the EDT");
        }
        while (!dialog.disposed() && running) {
            runNext();
        }
    }

    public void a(Runnable r) {
        queue.add(r);
    }

    public void a(com.codename1.i.b.b errorHandler) {
        errorHandlers.add(errorHandler);
    }

    public n x() {
        return current;
    }

    public int z() {
        return width;
    }

    public int A() {
        return height;
    }

    public String S() {
        return "and";
    }

    public void b(String key, String value) {
        properties.setProperty(key, value);
    }

    public String a(String key, String defaultValue) {
        // Only values set through b() are found here; Codename One's Display also answers keys the
        // platform defines, such as the OS name, which in this stub give the default.
        return properties.getProperty(key, defaultValue);
    }

    public InputStream a(Class cls, String resource) {
        return cls.getResourceAsStream(resource);
    }

    /** Mail stand-in: prints the message it was given. */
    public void a(String[] recipients, String subject, com.codename1.e.a message) {
        System.out.println("[mail stand-in] to: " + Arrays.toString(recipients) + " subject: " + subject
                + " body: " + message.body());
    }

    /** URL-opening stand-in: prints the URL. */
    public void b(String url) {
        System.out.println("[open-url stand-in] " + url);
    }

    /** Vibration stand-in: prints the duration. */
    public void c(int duration) {
        System.out.println("[vibrate stand-in] " + duration + " ms");
    }

    /**
     * Stand-in for the host: waits until the EDT has run every call queued so far (a modal dialog's loop
     * counts as waiting), or until the EDT has ended.
     */
    public void flushEdt() throws InterruptedException {
        for (int round = 0; round < 50; round++) {
            final CountDownLatch done = new CountDownLatch(1);
            final boolean[] empty = new boolean[1];
            a(new Runnable() {
                @Override
                public void run() {
                    empty[0] = queue.isEmpty();
                    done.countDown();
                }
            });
            while (!done.await(20, TimeUnit.MILLISECONDS)) {
                Thread t = edt;
                if (t == null || !t.isAlive()) {
                    return;
                }
            }
            if (empty[0]) {
                return;
            }
        }
    }

    /**
     * Stand-in for the host's pointer: a drag of source onto target. The drag-start test decides whether
     * it starts; a target whose drop-target flag is set gets drag-enter and the drop, which lands on the gap
     * the drag opened there (where the row will go), else on the target; a release over any other ends the
     * drag without a drop. The drag listeners' sequence ends with an event without target. Call on the EDT.
     */
    public boolean drag(g_2 source, g_2 target) {
        int x = source.ae() + 1, y = source.af() + source.N() / 2;
        if (!source.bg() || !source.g(x, y)) {
            return false;
        }
        source.dragListeners.fire(new com.codename1.i.b.a(source, target));
        if (target.bh()) {
            dropOnTarget(source, target, x, y);
        }
        source.dragListeners.fire(new com.codename1.i.b.a(source, (g_2) null));
        if (current != null) {
            current.C();
        }
        return true;
    }

    private static void dropOnTarget(g_2 source, g_2 target, int x, int y) {
        h_2 parent = target.parent;
        List<g_2> before = parent == null ? new ArrayList<g_2>() : new ArrayList<g_2>(parent.children);
        target.d(source);
        g_2 dropOn = target;
        if (parent != null) {
            for (g_2 c : parent.children) {
                if (!before.contains(c) && c != source) {
                    dropOn = c;
                }
            }
        }
        if (dropOn.bh()) {
            dropOn.b(source, x, y);
        }
    }
}

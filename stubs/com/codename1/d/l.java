/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.d;

/** Network manager: each queued request runs on a network thread, off the EDT. */
public class l {
    private static final l instance = new l();

    public static l e() {
        return instance;
    }

    public void b(final d request) {
        // A new thread is started for each request, so requests run at the same time and may
        // finish in any order. The toolkit instead queues them for a fixed pool of network
        // threads.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                request.perform();
            }
        }, "network");
        t.setDaemon(true);
        t.start();
    }
}

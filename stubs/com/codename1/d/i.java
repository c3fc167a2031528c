/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.d;

import com.codename1.i.k;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Log: kept in memory; sending it hands it to the mail stand-in. */
public class i {
    /** The debug level. */
    public static int b = 1;
    private static int level = b;
    private static final StringBuilder log = new StringBuilder();

    public static void a(int newLevel) {
        level = newLevel;
    }

    /**
     * The level set by a(int) is never checked here, so every text is kept, while the toolkit's
     * log drops debug texts once its level is raised above debug.
     */
    public static synchronized void a(String text) {
        log.append(text).append('\n');
        if (log.length() > 200000) {
            log.delete(0, log.length() - 100000);
        }
    }

    public static void a(Throwable t) {
        StringWriter trace = new StringWriter();
        t.printStackTrace(new PrintWriter(trace));
        a(trace.toString());
    }

    /** Sends the log. */
    public static void b() {
        String text;
        synchronized (i.class) {
            text = log.toString();
        }
        k.c().a(new String[0], "Log", new com.codename1.e.a(text));
    }
}

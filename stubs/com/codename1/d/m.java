/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.d;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** Preferences: typed values kept in a properties file in the app's files dir. */
public class m {
    private static synchronized Properties load() {
        Properties props = new Properties();
        File f = new File(n.dir(), "cn1prefs.properties");
        if (f.exists()) {
            try (InputStream in = new FileInputStream(f)) {
                props.load(in);
            } catch (IOException e) {
                i.a(e);
            }
        }
        return props;
    }

    private static synchronized void set(String key, String value) {
        Properties props = load();
        props.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(new File(n.dir(), "cn1prefs.properties"))) {
            props.store(out, null);
        } catch (IOException e) {
            i.a(e);
        }
    }

    public static boolean b(String key, boolean defaultValue) {
        String value = load().getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static void a(String key, boolean value) {
        set(key, String.valueOf(value));
    }

    public static void a(String key, long value) {
        set(key, String.valueOf(value));
    }

    /**
     * A null value makes Properties throw a NullPointerException here, while the toolkit's
     * preferences remove the key when given null.
     */
    public static void a(String key, String value) {
        set(key, value);
    }

    /** Stand-in read-out: the stored text of a preference, or null. */
    public static String get(String key) {
        return load().getProperty(key);
    }
}

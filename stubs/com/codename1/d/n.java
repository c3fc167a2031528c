/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.d;

import android.app.ActivityThread;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Storage: Strings and byte arrays under keys, one file each in the app's files dir, so they survive a
 * relaunch of the activity. A file's first byte tells which of the two it holds.
 */
public class n {
    private static final n instance = new n();

    public static n a() {
        return instance;
    }

    /** The app's files dir. */
    static File dir() {
        return ActivityThread.currentApplication().getFilesDir();
    }

    private static File file(String key) {
        try {
            File storage = new File(dir(), "cn1storage");
            storage.mkdirs();
            return new File(storage, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean a(String key, Object value) {
        boolean text = value instanceof String;
        // Only a String or a byte array is handled; any other value throws a ClassCastException
        // here. The toolkit's storage writes any externalizable object and returns false when
        // writing fails.
        byte[] data = text ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
        byte[] out = new byte[data.length + 1];
        out[0] = (byte) (text ? 'S' : 'B');
        System.arraycopy(data, 0, out, 1, data.length);
        try {
            Files.write(file(key).toPath(), out);
            return true;
        } catch (IOException e) {
            i.a(e);
            return false;
        }
    }

    /** The String or byte array stored under the key, or null. */
    public Object e(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            byte[] in = Files.readAllBytes(f.toPath());
            byte[] data = new byte[in.length - 1];
            System.arraycopy(in, 1, data, 0, data.length);
            return in[0] == 'S' ? new String(data, StandardCharsets.UTF_8) : data;
        } catch (IOException e) {
            i.a(e);
            return null;
        }
    }

    public boolean d(String key) {
        return file(key).exists();
    }
}

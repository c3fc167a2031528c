/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.d;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Utilities: splitting at a separator and reading a stream. */
public class o {
    /** Splits at every separator; empty parts are kept. */
    public static String[] b(String text, String separator) {
        List<String> parts = new ArrayList<String>();
        int start = 0, pos;
        while ((pos = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, pos));
            start = pos + separator.length();
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }

    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static String a(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no stream");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}

/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.j;

import com.codename1.i.p;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Resources: the app's theme resource, a properties file on the class path. Its key "themes" lists the
 * theme names; "NAME.key" gives theme NAME's properties. Images come from the class path folder /images/.
 */
public class c {
    private final Properties props = new Properties();

    private c(InputStream in) throws IOException {
        try {
            props.load(in);
        } finally {
            in.close();
        }
    }

    public static c c(String resource) throws IOException {
        InputStream in = c.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IOException("resource not found: " + resource);
        }
        return new c(in);
    }

    public String[] b() {
        return props.getProperty("themes", "").split(",");
    }

    public Hashtable g(String theme) {
        Hashtable result = new Hashtable();
        String prefix = theme + ".";
        for (String key : props.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                result.put(key.substring(prefix.length()), props.getProperty(key));
            }
        }
        return result;
    }

    /** The image of that name, or null when the theme has none. */
    public p e(String name) {
        // Every image is looked up under /images/ on the class path, whatever the theme, while
        // Codename One's Resources keeps its images inside the resource file itself.
        InputStream in = c.class.getResourceAsStream("/images/" + name);
        if (in == null) {
            return null;
        }
        try {
            try {
                return p.png(in, name);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}

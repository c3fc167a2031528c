/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.h;

import java.util.Hashtable;
import java.util.Map;

/** UI manager: holds the theme's properties and the resource bundle. */
public class e {
    private static final e instance = new e();
    private Hashtable themeProps = new Hashtable();
    private Map bundle;

    public static e a() {
        return instance;
    }

    public void a(Hashtable themeProps) {
        this.themeProps = themeProps;
    }

    public void a(Map bundle) {
        this.bundle = bundle;
    }
}

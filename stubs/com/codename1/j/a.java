/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.j;

/** String utilities. */
public class a {
    /** Replaces every occurrence of pattern in source. */
    public static String a(String source, String pattern, String replacement) {
        return source.replace(pattern, replacement);
    }
}

/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.a;

import java.util.HashSet;
import java.util.Set;

/** Native interface registry: the app registers the ad bridge class before creating an ad. */
public class a {
    private static final Set<Class> registered = new HashSet<Class>();

    public static void a(Class nativeInterface) {
        registered.add(nativeInterface);
    }
}

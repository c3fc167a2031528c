/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.b;

/** Browser navigation callback: true lets the browser itself go to the URL. */
public interface c {
    boolean a(String url);
}

/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.c;

import com.codename1.i.g_2;

/** Ad component: a plain stand-in for the ad service that shows which app id it was given. */
public class a extends g_2 {
    private final String appId;
    private int refreshSeconds;

    public a(String appId, boolean testAds) {
        this.appId = appId;
    }

    public void b(int seconds) {
        refreshSeconds = seconds;
    }

    @Override
    public String text() {
        return "[ad stand-in: " + appId + "]";
    }
}

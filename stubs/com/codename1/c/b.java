/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.c;

import com.codename1.i.g_2;

/** Busy indicator panel painted by the app's loading overlay; no renderer, so it paints nothing. */
public class b extends g_2 {
}

/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.i.e;

/** Layout base; the container does the placing for each kind. */
public abstract class d {
}

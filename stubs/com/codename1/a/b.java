/* Stand-in for the obfuscated Codename One toolkit build (no registry serves it): written from the app's calls. */
package com.codename1.a;

/** The ad bridge's native interface; the ad component below is a plain stand-in, so it has no members. */
public interface b {
}

/*
 * Build identifiers kept as public static strings; BuildInfo uses svnUrl from its last "/" onward.
 */
package de.brilatra.version.config;

public class BuildConstants {
    public static String revision = "769";
    public static String svnUrl = "svn://svn.example/CodenameOne/checklist/trunk";
    public static String releaseDate = "131213";
    public static String releaseTime = "135625";
}

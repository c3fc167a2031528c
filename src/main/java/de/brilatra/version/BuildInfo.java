package de.brilatra.version;

import de.brilatra.version.config.BuildConstants;

/**
 * Builds the release and version strings from the values in BuildConstants.
 */
public class BuildInfo {

    /**
     * Gibt Release-Information zurück
     * @return Liefert eine aus dem SVN URL, dem Erstellungsdatum und 
     * Versionsnummer bestehende Information 
     */
    public static String getReleaseInfo() {
        // The cut keeps the slash: ".../checklist/trunk" gives "/trunk".
        String svnPath = BuildConstants.svnUrl.substring(BuildConstants.svnUrl.lastIndexOf("/"));
        return "RELEASE_DATE:"+BuildConstants.releaseDate + " SVN:" + svnPath+ " Rev." + BuildConstants.revision;
    }

    /**
     * Gibt Versions-Information zurück
     * @return Liefert Zusammengesetzte Version-Information bestehend aus Release-Datum 
     * und SVN-Revision
     */
    public static String getVersionString() {
        // With the current constants this gives "131213.769".
        return BuildConstants.releaseDate+"."+BuildConstants.revision;
    }
}

/*
 * Supplies fixed app-wide texts. These are the app name and names built from it, a help title for
 * each help mode, a store link chosen by platform, feedback details, and file names looked up
 * through Messages.translate, so those names follow the active locale.
 */
package de.brilatra.app;

import de.brilatra.messages.Messages;

public class AppInfo {

    public static String getAppName() {
	return "Act your Plan!";
    }

    /**
     * Only the three mode strings are accepted. HELP_ABOUT gives an empty title, and any other
     * value, including null, throws a RuntimeException.
     */
    public static String getHelpTitle(String mode) {
	if ("HELP_APP".equals(mode)) {
	    return "Checklists";
	} else if ("HELP_CLIPBOARD".equals(mode)) {
	    return "MultiEdit";
	} else if ("HELP_ABOUT".equals(mode)) {
	    return "";
	} else {
	    throw new RuntimeException("invalid helpMode " + mode);
	}
    }

    /**
     * Only the platform name "ios" selects the first link; every other platform gets the second.
     */
    public static String getStoreUrl() {
	return AppMain.isIos()
		? "https://itunes.apple.com/de/app/act-your-plan!-checklists-pro/idAPP_STORE_ID" // IOS 
		: "https://play.google.com/store/apps/details?id=APP_PACKAGE_ID";	// Android
    }

    public static String getMultiEditTitle() {
	return "Multi Edit";
    }

    public static String getDataName() {
	return getAppName() + " Data";
    }

    public static String getFeedbackEmail() {
	return "feedback@vendor.example";
    }

    /**
     * getBuildInfo reads the locale of ChecklistStore's checklist, so the store must have been
     * restored before a subject is built.
     */
    public static String getFeedbackSubject() {
	return "Feedback " + getAppName() + " " + AppMain.getBuildInfo();
    }

    public static String getMultiEditFilename() {
	return Messages.translate("CommonStrings.filename_multiedit_comments");
    }

    public static String getSampleDataFilename() {
	return Messages.translate("CommonStrings.filename_sampledata");
    }

    public static String getHelpHtmlFilename() {
	return Messages.translate("CommonStrings.helpAppHtmlFilename");
    }

}

/*
 * Constructs the superclass with an id string picked by AppMain.developer and AppMain.isIos(),
 * plus true, then calls b(60).
 */
package de.brilatra.tooltip;

import de.brilatra.app.AppMain;

public class ChecklistsSection extends com.codename1.c.a
{
    public ChecklistsSection() {
		super(getServiceName(), true);
		b(60);  
	}

	// choose the id by build type and platform
	private static String getServiceName()
	{
        com.codename1.a.a.a(com.codename1.a.b.class);

		return AppMain.developer ?
				(AppMain.isIos() ? "YOUR_TEST_IPHONE_APP_ID" : "YOUR_TEST_ANDROID_APP_ID") :
				(AppMain.isIos() ? "YOUR_IPHONE_APP_ID" : "YOUR_ANDROID_APP_ID");
	}

}

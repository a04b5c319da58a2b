// Stand-in for the StartApp SDK (no ad server here): ads are blank, and none is filled while
// noFill is set, which only a test's own call does.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
	public static boolean noFill = false;
	static String appId;

	public static void init(Activity activity, String applicationId, boolean returnAds) {
		appId = applicationId;
	}
}

// Stand-in for the AppLovin SDK (no ad server here): ads are blank, and none is filled while
// noFill is set, which only a test's own call does.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	public static boolean noFill = false;
	private static AppLovinSdk instance;
	private final String sdkKey;
	private final AppLovinAdService adService = new AppLovinAdService();

	private AppLovinSdk(String sdkKey) {
		this.sdkKey = sdkKey;
	}

	public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
		instance = new AppLovinSdk(sdkKey);
		return instance;
	}

	public static AppLovinSdk getInstance(Context context) {
		return instance;
	}

	public String getSdkKey() {
		return sdkKey;
	}

	public AppLovinAdService getAdService() {
		return adService;
	}
}

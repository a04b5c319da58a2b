// Stand-in for the StartApp SDK (no ad server here): a blank interstitial, loaded on the main
// thread unless StartAppSDK.noFill is set, and used up when shown. It shows no splash or
// automatic ads, so there is nothing for their switches to turn off.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppAd {
	public enum AdMode {
		AUTOMATIC
	}

	private boolean ready;

	public StartAppAd(Context context) {
	}

	public void loadAd(AdMode mode) {
		new Handler(Looper.getMainLooper()).post(() -> ready = StartAppSDK.appId != null && !StartAppSDK.noFill);
	}

	public boolean isReady() {
		return ready;
	}

	public boolean showAd() {
		boolean shown = ready;
		ready = false;
		return shown;
	}

	public static void disableSplash() {
	}

	public static void disableAutoInterstitial() {
	}
}

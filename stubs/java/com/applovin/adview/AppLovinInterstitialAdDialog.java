// Stand-in for the AppLovin SDK (no ad server here): shows the interstitial the SDK holds, a blank
// ad that is displayed and hidden at once.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
	private final AppLovinSdk sdk;
	private AppLovinAdDisplayListener adDisplayListener;

	AppLovinInterstitialAdDialog(AppLovinSdk sdk) {
		this.sdk = sdk;
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		adDisplayListener = listener;
	}

	public boolean isAdReadyToDisplay() {
		return sdk.getAdService().hasAd(AppLovinAdSize.INTERSTITIAL);
	}

	public void show() {
		final AppLovinAd ad = sdk.getAdService().takeAd(AppLovinAdSize.INTERSTITIAL);
		if (ad == null)
			return;
		new Handler(Looper.getMainLooper()).post(() -> {
			adDisplayListener.adDisplayed(ad);
			adDisplayListener.adHidden(ad);
		});
	}
}

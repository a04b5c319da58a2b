// Stand-in for the AppLovin SDK (no ad server here): a blank banner view that loads its ad
// through the SDK once it is attached to the window, and never refreshes it by itself.
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View {
	private final AppLovinSdk sdk;
	private final AppLovinAdSize size;
	private AppLovinAdLoadListener adLoadListener;

	public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
		super(context);
		this.sdk = sdk;
		this.size = size;
	}

	public void setAdLoadListener(AppLovinAdLoadListener listener) {
		adLoadListener = listener;
	}

	public void loadNextAd() {
		post(() -> sdk.getAdService().loadNextAd(size, adLoadListener));
	}

	public AdViewController getAdViewController() {
		return () -> sdk.getAdService().hasAd(size);
	}

	public void resume() {
	}

	public void pause() {
	}
}

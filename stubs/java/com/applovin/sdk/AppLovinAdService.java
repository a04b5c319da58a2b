// Stand-in for the AppLovin SDK (no ad server here): it answers each request on the main thread
// with a blank ad, or with no fill while AppLovinSdk.noFill is set, and holds what it loaded.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.EnumMap;
import java.util.Map;

public class AppLovinAdService {
	public static final int NO_FILL = 204;
	private final Map<AppLovinAdSize, AppLovinAd> loadedAds = new EnumMap<>(AppLovinAdSize.class);

	public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
		request(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				loadedAds.put(size, ad);
				listener.adReceived(ad);
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				listener.failedToReceiveAd(errorCode);
			}
		});
	}

	public boolean hasAd(AppLovinAdSize size) {
		return loadedAds.containsKey(size);
	}

	public AppLovinAd takeAd(AppLovinAdSize size) {
		return loadedAds.remove(size);
	}

	public static void request(final AppLovinAdLoadListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (AppLovinSdk.noFill)
				listener.failedToReceiveAd(NO_FILL);
			else
				listener.adReceived(new AppLovinAd());
		});
	}
}

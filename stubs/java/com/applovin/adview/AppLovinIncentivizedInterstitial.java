// Stand-in for the AppLovin SDK (no ad server here): a blank reward video, watched to
// percentViewed, which only a test's own call lowers to leave it early.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
	public static double percentViewed = 100;
	private AppLovinAd video;

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(final AppLovinAdLoadListener listener) {
		AppLovinAdService.request(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				video = ad;
				listener.adReceived(ad);
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				listener.failedToReceiveAd(errorCode);
			}
		});
	}

	public boolean isAdReadyToDisplay() {
		return video != null;
	}

	/**
	 * This stub ignores the activity and the click listener and runs every callback in one
	 * main-thread task with nothing shown, where the real SDK plays the video on screen over the
	 * given activity.
	 */
	public void show(Activity activity, final AppLovinAdRewardListener rewardListener,
			final AppLovinAdVideoPlaybackListener videoListener, final AppLovinAdDisplayListener displayListener,
			AppLovinAdClickListener clickListener) {
		final AppLovinAd ad = video;
		if (ad == null)
			return;
		video = null;
		new Handler(Looper.getMainLooper()).post(() -> {
			boolean fullyWatched = percentViewed >= 100;
			displayListener.adDisplayed(ad);
			videoListener.videoPlaybackBegan(ad);
			videoListener.videoPlaybackEnded(ad, percentViewed, fullyWatched);
			if (fullyWatched)
				rewardListener.userRewardVerified(ad, Collections.<String, String>emptyMap());
			displayListener.adHidden(ad);
		});
	}
}

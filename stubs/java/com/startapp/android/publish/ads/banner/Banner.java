// Stand-in for the StartApp SDK (no ad server here): a blank banner view that loads its ad once it
// is attached to the window, and fails while StartAppSDK.noFill is set.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends View {
	private BannerListener bannerListener;

	public Banner(Context context) {
		super(context);
		// A view's post waits for the view to be attached, then runs on the main thread.
		post(() -> {
			if (StartAppSDK.noFill)
				bannerListener.onFailedToReceiveAd(this);
			else
				bannerListener.onReceiveAd(this);
		});
	}

	public void setBannerListener(BannerListener listener) {
		bannerListener = listener;
	}

	public void hideBanner() {
		setVisibility(GONE);
	}
}

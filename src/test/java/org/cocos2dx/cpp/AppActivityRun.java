package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches AppActivity as Android does, makes the calls the game makes when it starts,
 * and prints what the game's native library was told.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityRun {
	@Test
	public void run() {
		Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity.checkAPP();
		AppActivity.BannerLoad();
		AppActivity.ShowBanner();
		shadowOf(Looper.getMainLooper()).idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp"))
			System.out.println("native " + item.msg);
	}
}

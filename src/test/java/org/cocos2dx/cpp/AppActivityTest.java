/*
 * Drives AppActivity under Robolectric the way the game drives it: each test launches the
 * activity, calls its static entry points, drains the main looper so posted ad and dialog work
 * runs, then checks what reached the native side (read back from log tag cocos2dcpp) and the
 * views, dialogs, toasts, intents and files left behind. Ad outcomes are steered through static
 * switches, AppLovinSdk.noFill, StartAppSDK.noFill and
 * AppLovinIncentivizedInterstitial.percentViewed, which newProcess resets before each test with
 * AppActivity's own statics. Every test that touches ads starts through startGame, which calls
 * checkAPP right after launch.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * Fixed bytes written as the source photo; every copy the app makes is compared with them byte
	 * for byte, so a copy that re-encodes or truncates the image fails.
	 */
	private static final byte[] PHOTO = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
	/**
	 * Kept so a test can drive later lifecycle steps, as the share test does with pause and
	 * resume.
	 */
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	/** Ads fill and videos are watched, and the app's statics are as a new process has them. */
	@Before
	public void newProcess() {
		// Statics outlive each test's activity, so a noFill left set by one test would starve
		// every ad in the next without these resets.
		AppLovinSdk.noFill = false;
		StartAppSDK.noFill = false;
		AppLovinIncentivizedInterstitial.percentViewed = 100;
		AppActivity.is_Start_app_Check = false;
		AppActivity.isShareRunning = 0;
	}

	/** Starts the app as Android does. */
	private void launch() {
		// setup() runs create, start, resume and makes the activity visible, so the activity is
		// RESUMED when launch returns.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	/** Starts the app and makes the game's set-up call. */
	private void startGame() {
		launch();
		AppActivity.checkAPP();
		// Lets whatever checkAPP posted, such as ad requests, run before the test looks.
		idle();
	}

	/**
	 * Robolectric queues main-looper tasks until idled; this runs them, including tasks posted
	 * while it runs, so an ad answer and the reload it triggers both finish here.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the game's native library was told, in order. */
	private static List<String> natives() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp"))
			calls.add(item.msg);
		return calls;
	}

	/** What the game's native library was told after checkAPP's initscale and initscale1. */
	private static List<String> nativesAfterSetUp() {
		List<String> calls = natives();
		// Drops the two set-up entries; with fewer than two entries subList throws rather than
		// returning an empty list.
		return calls.subList(2, calls.size());
	}

	private static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static int expectedBannerHeight(int landscapeShare) {
		DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		// landscapeShare matters only in landscape: a screen 1280 wide and 720 tall gives
		// 720*90/720 = 90 for share 90 and 80 for share 80, while a portrait screen always uses
		// 100/1280, so 470 pixels high gives 47000/1280 = 36, floored.
		boolean landscape = metrics.widthPixels > metrics.heightPixels;
		return landscape ? metrics.heightPixels * landscapeShare / 720 : metrics.heightPixels * 100 / 1280;
	}

	private <T extends View> T bannerOf(Class<T> type) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Only direct children of the content view are searched, and the first of the type wins; a
		// banner nested deeper would not be found.
		for (int i = 0; i < content.getChildCount(); i++)
			if (type.isInstance(content.getChildAt(i)))
				return type.cast(content.getChildAt(i));
		throw new AssertionError("no " + type.getSimpleName() + " in the content view");
	}

	private static void grantStoragePermission() {
		// With the permission already granted the activity asks for nothing;
		// withoutStoragePermissionOnlyTextIsShared instead leaves it ungranted and answers the
		// request by hand.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private void writePhoto(String name) throws Exception {
		// The tests give the app only the file name, so the photo is put in the activity's files
		// directory.
		Files.write(new File(activity.getFilesDir(), name).toPath(), PHOTO);
	}

	private Intent sharedIntent() {
		// getNextStartedActivity removes the intent it returns, so each share can be read only
		// once.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=com.wordguess.picturetoword"));
		return share;
	}

	private static void assertSavedToGallery() throws Exception {
		// listFiles gives null if the folder was never made, which fails here with a
		// NullPointerException rather than an assertion.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Word Game").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("Word Game_\\d+\\.png"));
		assertArrayEquals(PHOTO, Files.readAllBytes(saved[0].toPath()));
		// Exact match, so callers reset the log first to drop earlier native calls.
		assertEquals(Collections.singletonList("saveShareCallback()"), natives());
		assertEquals("Image Saved Successfully !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startResumesTheActivityNamedAfterTheApp() {
		launch();
		assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
		assertEquals("Word Game", AppActivity._appname);
	}

	@Test
	public void checkAppTellsTheGameAndPlacesTheBannerAtTheBottom() {
		startGame();
		assertEquals(Arrays.asList("initscale(com.wordguess.picturetoword)", "initscale1(stand-in-applovin-sdk-key)"),
				natives());
		FrameLayout.LayoutParams slot = (FrameLayout.LayoutParams) bannerOf(AppLovinAdView.class).getLayoutParams();
		// The banner spans the full screen width, pinned to the bottom centre.
		assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels, slot.width);
		assertEquals(expectedBannerHeight(90), slot.height);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, slot.gravity);
	}

	@Test
	public void loadedBannerGivesItsHeight() {
		startGame();
		AppActivity.BannerLoad();
		idle();
		AppActivity.ShowBanner();
		idle();
		// Both BannerLoad and ShowBanner are expected to report the same height, e.g.
		// resetviewscale(90) on a 720-high landscape screen.
		String scale = "resetviewscale(" + expectedBannerHeight(90) + ")";
		assertEquals(Arrays.asList(scale, scale), nativesAfterSetUp());
	}

	@Test
	public void failedBannerFallsBackToStartAppInLandscape() {
		// Landscape makes shares 90 and 80 give different heights, so the two banners can be told
		// apart.
		RuntimeEnvironment.setQualifiers("+land");
		// Set before startGame, so the banner checkAPP places fails as well.
		AppLovinSdk.noFill = true;
		startGame();
		AppActivity.BannerLoad();
		idle();
		// The AppLovin view keeps its own height even after the StartApp banner takes its place.
		assertEquals(expectedBannerHeight(90), bannerOf(AppLovinAdView.class).getLayoutParams().height);
		View startAppBanner = bannerOf(com.startapp.android.publish.ads.banner.Banner.class);
		assertEquals(expectedBannerHeight(80), startAppBanner.getLayoutParams().height);
		assertEquals(Arrays.asList("resetviewscale1()", "resetviewscale(" + expectedBannerHeight(80) + ")"),
				nativesAfterSetUp());
		// Checked without idle, so the hide must take effect within the call itself.
		AppActivity.startAppHideBanner();
		assertEquals(View.GONE, startAppBanner.getVisibility());
	}

	@Test
	public void bannerFailingOnBothNetworksResetsTheScale() {
		startGame();
		// Set after startGame, so checkAPP's own banner still loaded and logged nothing; the test
		// expects one resetviewscale1() for each network that then fails.
		AppLovinSdk.noFill = true;
		StartAppSDK.noFill = true;
		AppActivity.BannerLoad();
		idle();
		assertEquals(Arrays.asList("resetviewscale1()", "resetviewscale1()"), nativesAfterSetUp());
		assertFalse(AppActivity.is_Start_app_Check);
	}

	@Test
	public void bannerUnloadHidesTheStartAppBannerOnlyWhileItIsShown() {
		startGame();
		AppLovinSdk.noFill = true;
		AppActivity.BannerLoad();
		idle();
		// The first fallback banner, kept to check later that a second fallback detaches it.
		View firstStartAppBanner = AppActivity.startAppBanner;
		AppLovinSdk.noFill = false;
		AppActivity.BannerLoad();
		idle();
		// After a successful AppLovin load the StartApp banner is not the one shown, so unload
		// must leave it visible.
		AppActivity.BannerUnLoad();
		idle();
		assertEquals(View.VISIBLE, AppActivity.startAppBanner.getVisibility());
		AppLovinSdk.noFill = true;
		AppActivity.BannerLoad();
		idle();
		// A new fallback replaces the old StartApp banner rather than stacking a second one.
		assertNull(firstStartAppBanner.getParent());
		AppActivity.BannerUnLoad();
		idle();
		assertEquals(View.GONE, AppActivity.startAppBanner.getVisibility());
	}

	@Test
	public void interstitialIsShownWhenReadyAndTheNextOneLoaded() {
		startGame();
		assertTrue(AppActivity.showApplovinFullAd());
		idle();
		// volumeOff and volumeOn come from the interstitial being displayed and hidden in one
		// posted task.
		assertEquals(Arrays.asList("volumeOff()", "volumeOn()"), nativesAfterSetUp());
		// Still true because the idle above also ran the reload the app asks for after the first
		// ad.
		assertTrue(AppActivity.showApplovinFullAd());
	}

	@Test
	public void interstitialNotReadyGivesFalseAndRequestsOne() {
		AppLovinSdk.noFill = true;
		startGame();
		// checkAPP's interstitial request got no fill, so nothing is ready; per the test name this
		// call asks for another.
		assertFalse(AppActivity.showApplovinFullAd());
		// The stub reads noFill only when the posted request runs, so clearing it before idle lets
		// that pending request fill.
		AppLovinSdk.noFill = false;
		idle();
		assertTrue(AppActivity.showApplovinFullAd());
	}

	@Test
	public void startAppInterstitialIsShownOnceWhenReady() {
		startGame();
		assertTrue(AppActivity.showStartAppFullAd());
		idle();
		// A shown StartApp ad is used up, and no reload is expected to make the next call succeed.
		assertFalse(AppActivity.showStartAppFullAd());
	}

	@Test
	public void watchedRewardVideoRewardsAndPreloadsTheNext() {
		startGame();
		AppActivity.showRewardAdConfirmationPopup("Y");
		idle();
		AlertDialog confirmation = latestDialog();
		assertEquals("Word Game", shadowOf(confirmation).getTitle());
		assertEquals("Watch Video and Get Free Coins", shadowOf(confirmation).getMessage());
		// The positive button plays the video preloaded at start; Show_Reward_Ad below then plays
		// the one loaded after it, giving two identical triples.
		confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		AppActivity.Show_Reward_Ad();
		idle();
		List<String> watched = Arrays.asList("volumeOff()", "rewardAdSuccessCallback()", "volumeOn()");
		List<String> expected = new ArrayList<>(watched);
		expected.addAll(watched);
		assertEquals(expected, nativesAfterSetUp());
	}

	@Test
	public void rewardVideoLeftEarlyOrCancelledFails() {
		startGame();
		// Below 100 the video counts as not fully watched, so no reward is verified and the game
		// hears rewardAdFailedCallback instead.
		AppLovinIncentivizedInterstitial.percentViewed = 40;
		AppActivity.Show_Reward_Ad();
		idle();
		AppActivity.showRewardAdConfirmationPopup("N");
		idle();
		assertEquals("Watch Video and Open Level", shadowOf(latestDialog()).getMessage());
		// Declining the "N" offer fails straight away, with no volume calls around it.
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Arrays.asList("volumeOff()", "rewardAdFailedCallback()", "volumeOn()", "rewardAdFailedCallback()"),
				nativesAfterSetUp());
	}

	@Test
	public void noRewardVideoRequestsOneAndAsksToCheckTheConnection() {
		// Set before startGame, so no reward video is preloaded and both attempts below find none.
		AppLovinSdk.noFill = true;
		startGame();
		AppActivity.showRewardAdConfirmationPopup("Y");
		idle();
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppActivity.Show_Reward_Ad();
		idle();
		// Two toasts in all from the two attempts while nothing was filled.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Please Check Your Internet Connection !!", ShadowToast.getTextOfLatestToast());
		AppLovinSdk.noFill = false;
		// With fill back, this call only gets a video loaded; the second call plays it.
		AppActivity.Show_Reward_Ad();
		idle();
		AppActivity.Show_Reward_Ad();
		idle();
		assertTrue(natives().contains("rewardAdSuccessCallback()"));
	}

	@Test
	public void exitPopupAsksAndNoClosesIt() {
		// The exit popup needs no checkAPP, so the bare launch is enough.
		launch();
		AppActivity.showExitPop();
		idle();
		AlertDialog exit = latestDialog();
		assertEquals("Word Game", shadowOf(exit).getTitle());
		assertEquals("Are you sure you want exit?", shadowOf(exit).getMessage());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void sharedPhotoGoesThroughTheFileProviderAndIsDeletedOnReturn() throws Exception {
		startGame();
		grantStoragePermission();
		writePhoto("Saved_Image.png");
		// The progress dialog is opened first so the test can check that sharePhoto closes it.
		AppActivity.showLoadingBar();
		idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		AppActivity.sharePhoto("Saved_Image.png");
		idle();
		assertFalse(progress.isShowing());
		assertArrayEquals(new CharSequence[] {"Share", "Save To Gallery"}, shadowOf(latestDialog()).getItems());
		shadowOf(latestDialog()).clickOnItem(0);
		Intent share = sharedIntent();
		assertEquals("image/*", share.getType());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream URI comes from a FileProvider whose authority is the package name plus
		// ".provider".
		assertEquals("com.wordguess.picturetoword.provider", stream.getAuthority());
		// The copy in external storage, which must be removed once the user comes back.
		File copy = new File(Environment.getExternalStorageDirectory(), "Image.png");
		assertArrayEquals(PHOTO, Files.readAllBytes(copy.toPath()));
		// Cleared so only native calls made on returning are counted.
		ShadowLog.reset();
		controller.pause().resume();
		controller.pause().resume();
		// Across two pause and resume cycles the copy is deleted and the game told exactly once,
		// so a second return must not notify it again.
		assertFalse(copy.exists());
		assertEquals(Collections.singletonList("saveShareCallback()"), natives());
	}

	@Test
	public void savedPhotoGoesToTheGallery() throws Exception {
		startGame();
		grantStoragePermission();
		writePhoto("Saved_Image.png");
		AppActivity.showLoadingBar();
		AppActivity.sharePhoto("Saved_Image.png");
		idle();
		// Drops earlier native calls so assertSavedToGallery sees only the save.
		ShadowLog.reset();
		shadowOf(latestDialog()).clickOnItem(1);
		idle();
		assertSavedToGallery();
	}

	@Test
	public void withoutStoragePermissionOnlyTextIsShared() throws Exception {
		startGame();
		writePhoto("Saved_Image.png");
		AppActivity.showLoadingBar();
		AppActivity.sharePhoto("Saved_Image.png");
		idle();
		String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// Robolectric records the permission request but never answers it, so the test calls back
		// with request code 1 and a denial.
		activity.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
		idle();
		// Without storage access only the text share is offered.
		assertArrayEquals(new CharSequence[] {"Share"}, shadowOf(latestDialog()).getItems());
		shadowOf(latestDialog()).clickOnItem(0);
		Intent share = sharedIntent();
		assertEquals("text/plain", share.getType());
		assertFalse(share.hasExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void cancellingTheShareDialogTellsTheGame() {
		// No photo is written: cancelling must notify the game without touching any file.
		startGame();
		grantStoragePermission();
		AppActivity.showLoadingBar();
		AppActivity.sharePhoto("Saved_Image.png");
		idle();
		ShadowLog.reset();
		// cancel() fires the dialog's cancel listener, as pressing back would.
		latestDialog().cancel();
		idle();
		assertEquals(Collections.singletonList("saveShareCallback()"), natives());
	}

	@Test
	public void givenPhotoIsSavedToTheGalleryOnlyOnceCopied() throws Exception {
		launch();
		// With no file to copy the game is still told, but no toast is shown.
		AppActivity.Gallaryphoto("photo.png");
		idle();
		assertEquals(Collections.singletonList("saveShareCallback()"), natives());
		assertEquals(0, ShadowToast.shownToastCount());
		ShadowLog.reset();
		writePhoto("photo.png");
		// Once the photo exists the same call saves a copy to the gallery.
		AppActivity.Gallaryphoto("photo.png");
		idle();
		assertSavedToGallery();
	}
}

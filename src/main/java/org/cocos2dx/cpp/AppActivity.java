/*
 * Runs the game's Android activity: it shows AppLovin and StartApp interstitial, reward and banner
 * ads, exit and reward-confirmation dialogs, and image share and save flows, all driven by static
 * calls from the native game layer and answered through the native callbacks declared at the end.
 * Every static method works through _appActiviy, which onCreate sets. checkAPP must run before any
 * ad, banner or share method, because it creates the SDK objects, the banner views and the share
 * dialog that those methods use. Banner outcomes pass a pixel height to resetviewscale, or call
 * resetviewscale1 on failure. Share and save flows always end by calling saveShareCallback.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.wordguess.picturetoword.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	/**
	 * Last banner height in pixels given to resetviewscale. It comes from the view's measured
	 * height after a load, or from getHeight in ShowBanner, with 75 used when that is zero.
	 */
	public static Float hight_ad;
	private static  AppLovinSdk _applovinSDK;
	private static AppLovinInterstitialAdDialog _apploinFullAD;
	private static AppLovinAdView _applovinBannerAd;
	private static AppLovinIncentivizedInterstitial _applovinRewardAd;
	/**
	 * The single running activity. It is set only at the end of onCreate, after the dialog
	 * builders exist, and every static entry point dereferences it.
	 */
	private static AppActivity _appActiviy;
	public static String _appname;
	private static AlertDialog.Builder AdsDisplayDialog;
	public static boolean isAppLovin_ad_Hide=false;

	private static StartAppAd startAppAd ;
	public static Banner startAppBanner;

	/**
	 * True only while the StartApp banner is the one that loaded. It is cleared when an AppLovin
	 * banner loads or the StartApp banner fails, and BannerUnLoad uses it to decide whether to
	 * hide the StartApp banner.
	 */
	public static boolean is_Start_app_Check=false;

	/**
	 * Set to 1 by shareGame before the chooser opens. onResume uses it to detect the return from
	 * the share target, then resets it to 0.
	 */
	public static int isShareRunning = 0;
	private static AlertDialog.Builder alertDialog,videoAdConfirmationDialog;
	private static AlertDialog.Builder shareOptionDialog;
	/**
	 * Created by showLoadingBar and dismissed by sharePhoto, so showLoadingBar must run first.
	 */
	private static ProgressDialog progress;
	/**
	 * Screen height in pixels, refreshed each time a banner layout is computed.
	 */
	public static int ScreenHeight;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		_appname= getString(R.string.app_name);
		// The exit dialog. YES finishes the activity, sends the task back and ends the process; NO
		// only closes the dialog.
		alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(_appname);
		// Setting Dialog Message
		alertDialog.setMessage("Are you sure you want exit?");
		// Setting Positive "Yes" Button
		alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppActivity.this.finish();
				AppActivity.this.moveTaskToBack(true);
				System.exit(0);
				Log.d("exit", "system");
			}
		});
		// Setting Negative "NO" Button
		alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which)
			{
				dialog.cancel();
			}
		});


		
		// The message set here is replaced by showRewardAdConfirmationPopup before every show, so
		// this text is never seen.
		videoAdConfirmationDialog = new AlertDialog.Builder(this);

  		videoAdConfirmationDialog.setTitle(_appname);

  		videoAdConfirmationDialog.setMessage("Are you sure you want exit?");

  		videoAdConfirmationDialog.setPositiveButton("Watch Now",new DialogInterface.OnClickListener() {

  			@Override

  			public void onClick(DialogInterface dialog, int which) {

  				// If no reward video is ready, a new one is requested, the user sees a
  				// connectivity toast and the native side gets a failed reward. The user has to
  				// tap again once it loads.
  				if(_applovinRewardAd.isAdReadyToDisplay())
  				{
  					Log.d("_applovinRewardAd", "SHOW");

  					Show_Reward_Ad();

  				}
  				else
  				{

  					_applovinRewardAd.preload(new AppLovinAdLoadListener()
  					{
  						@Override
  						public void adReceived(AppLovinAd appLovinAd)
  						{
  							Log.d("Applovin", "Applovin Reward Ad : adReceived");
  							// ad is ready
  						}

  						@Override
  						public void failedToReceiveAd(int errorCode)
  						{
  							Log.d("Applovin", "Applovin Reward Ad : failedToReceiveAd : "+errorCode);
  							//failed
  						}
  					});


  					Toast.makeText(_appActiviy, "Please Check Your Internet Connection !!", Toast.LENGTH_SHORT).show();

  					rewardAdFailedCallback();

  				}
  			}
  		});

  		// Setting Negative "Cancle" Button

  		videoAdConfirmationDialog.setNegativeButton("Cancle",new DialogInterface.OnClickListener() {

  			@Override

  			public void onClick(DialogInterface dialog,int which)

  			{

				// Cancelling is reported to the native side the same way as a failed reward, so
				// the game always gets exactly one reward outcome from this dialog.
				rewardAdFailedCallback();

  				dialog.cancel();

  			}

  		});

		
		// Shown nowhere in this class; only the builder is prepared here.
		AdsDisplayDialog = new AlertDialog.Builder(this);

		  		AdsDisplayDialog.setTitle("No Ads To Display");

		  		AdsDisplayDialog.setMessage("Please Try After Sometime");

		// Setting Negative "Ok" Button

  		AdsDisplayDialog.setNegativeButton("Ok",new DialogInterface.OnClickListener() {

  			@Override

  			public void onClick(DialogInterface dialog,int which)

  			{

  				dialog.cancel();

  			}

  		});

		_appActiviy = this;
	}
	
	/**
	 * The cancel listener reports to the native side when the user dismisses the options without
	 * choosing. Picking an item does not go through this listener, so shareGame and saveImage each
	 * lead to their own callback.
	 */
	public void createShareDialog(){
		shareOptionDialog = new AlertDialog.Builder(this);
		shareOptionDialog.setTitle("Choose Option");
		shareOptionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				saveShareCallback();
			}
		});
	}
	/**
	 * "Save To Gallery" is offered only when write permission is held, since saving writes to
	 * shared external storage. Without it the list has just "Share", so index 0 means share in
	 * both branches.
	 */
	public void showShareDilog(){
		if(_appActiviy.isStoragePermissionGranted()){
			final CharSequence[] items = {"Share",  "Save To Gallery"};
			shareOptionDialog.setItems(items, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which == 0){
						shareGame();
					}else if(which == 1){
						saveImage();
					}
				}
			});
		}
		else{
			final CharSequence[] items = {"Share"};
			shareOptionDialog.setItems(items, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which == 0){
						shareGame();
					}
				}
			});
		}

		// show throws BadTokenException when the activity's window is no longer valid. The
		// exception is logged instead of crashing the app.
		try {
			shareOptionDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The callback for this flow does not happen here. It comes from onResume once the user
	 * returns from the share target and isShareRunning is seen as 1.
	 */
	public void shareGame(){
		isShareRunning = 1;

		File temp = null;
		if(isStoragePermissionGranted()){
			// The captured image lives in app-private storage. It is copied to a public file so
			// the FileProvider URI below can expose it to the receiving app.
			File saveFile = new File(_appActiviy.getFilesDir().getAbsolutePath(), "Saved_Image.png");
			temp = new File(Environment.getExternalStorageDirectory(), "Image.png");
			// Deleting the old copy first keeps the exists() check below honest. If opening the
			// source fails, no stale Image.png from an earlier share gets attached.
			if(temp != null && temp.exists())
				temp.delete();
			try {
				copy(saveFile, temp);
			} catch (IOException e) {
				e.printStackTrace();
				temp.delete();
			}
		}
		
		
		 Intent share = new Intent();
	        share.setAction(Intent.ACTION_SEND);
	        share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName()+ "\n\n");
	        // The image is attached only if the copy above succeeded. Otherwise the intent
	        // falls back to plain text carrying just the store link.
	        if(isStoragePermissionGranted() && temp != null && temp.exists()){
	            Uri fileUri= FileProvider.getUriForFile(_appActiviy, "com.wordguess.picturetoword.provider", temp);
	            share.putExtra(Intent.EXTRA_STREAM, fileUri);
	            share.setType("image/*");
	        }else{
	            share.setType("text/plain");
	        }
 		_appActiviy.startActivity(Intent.createChooser(share, "Share Photo"));
	}
	
	public void saveImage(){
		Log.d("Save", "Save");
		File saveFile = new File(_appActiviy.getFilesDir().getAbsolutePath(), "Saved_Image.png");
		// Saves into a folder named after the app. The file name adds the current time in
		// milliseconds, so repeated saves never overwrite each other.
		File explorerDir = new File(Environment.getExternalStorageDirectory(),_appname);
		explorerDir.mkdirs();
 		File temp = new File(explorerDir,_appname +"_"+ Calendar.getInstance().getTimeInMillis()+".png");
		try {
			copy(saveFile, temp);
		} catch (IOException e) {
			e.printStackTrace();
			// A failed copy is not reported as saved: its partial file is removed and only the
			// native side is notified.
			temp.delete();
			saveShareCallback();
			return;
		}
		saveShareCallback();
		
		// The media scan makes the new file visible to gallery apps. The toast waits for the scan
		// callback and is posted to the UI thread from there.
		MediaScannerConnection.scanFile(_appActiviy,
				new String[] { temp.getPath() }, new String[] { "image/*" },
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
						_appActiviy.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(_appActiviy, "Image Saved Successfully !", Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
	}
	
	public boolean isStoragePermissionGranted() {
	    // Runtime permission checks exist only from API 23. Below that, the manifest grant at
	    // install time is enough, so the method returns true.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	                == PackageManager.PERMISSION_GRANTED) {
	        	 Log.v("Allow","Permission is granted");
	            return true;
	        } else {

	            Log.v(" Not Allow","Permission is revoked");
	            return false;
	        }
	    }
	    else { //permission is automatically granted on sdk<23 upon installation

	        Log.v("Not Needed","Permission is granted");
	        return true;
	    }
	}
	
	public void getStoragePermission(){
		// Request code 1 is not checked by onRequestPermissionsResult, which handles every result
		// the same way.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
	}

	@Override
	public void  onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,permissions, grantResults);
		if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
			Log.v("Done","Permission: "+permissions[0]+ "was "+grantResults[0]);
		}
		_appActiviy.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				_appActiviy.showShareDilog();
			}
		});
	}

	/**
	 * Same steps as saveImage, but it is static and callable from the native side. The source file
	 * name is supplied by the caller, and the work runs on the UI thread.
	 */
	public static void Gallaryphoto(String filepath)
	{
		_appActiviy.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.d("Save", "Save");
				File saveFile = new File(_appActiviy.getFilesDir().getAbsolutePath(), filepath);
				File explorerDir = new File(Environment.getExternalStorageDirectory(),_appname);
				explorerDir.mkdirs();
				File temp = new File(explorerDir,_appname +"_"+ Calendar.getInstance().getTimeInMillis()+".png");
				try {
					copy(saveFile, temp);
				} catch (IOException e) {
					e.printStackTrace();
					// As in saveImage, a failed copy is not reported as saved.
					temp.delete();
					saveShareCallback();
					return;
				}
				saveShareCallback();
				
				MediaScannerConnection.scanFile(_appActiviy,
						new String[] { temp.getPath() }, new String[] { "image/*" },
						new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {
								_appActiviy.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(_appActiviy, "Image Saved Successfully !", Toast.LENGTH_SHORT).show();
									}
								});
							}
						});
			
			}
		});
		
		
		
	}
	
	/**
	 * "Y" selects the coins text; any other value selects the level text. The same builder is
	 * reused, so the message must be set before each show.
	 */
	public static void showRewardAdConfirmationPopup(String isForHint)
	{
		Log.d("Confirm ", "Alert");
		_appActiviy.runOnUiThread(new Runnable() {

			@Override

			public void run() {
				if(isForHint.equals("Y"))
				{
					videoAdConfirmationDialog.setMessage("Watch Video and Get Free Coins");
					videoAdConfirmationDialog.show();
				}
				else
				{
					videoAdConfirmationDialog.setMessage("Watch Video and Open Level");
					videoAdConfirmationDialog.show();
				}
  			}
  		});
	}
	
	/**
	 * When no ad is ready, this path only preloads and shows a toast. Unlike the dialog's Watch
	 * Now path, it sends no reward outcome to the native side.
	 */
	public static void Show_Reward_Ad() {

		_appActiviy.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if(_applovinRewardAd.isAdReadyToDisplay())
				{
					_applovinRewardAd.show(_appActiviy,new AppLovinAdRewardListener()
					{
						@Override
						public void userRewardVerified(AppLovinAd appLovinAd, Map map)
						{
							String amountStr = (String)map.get("amount");

							if ( amountStr != null ) {
								try {
									if ( !amountStr.trim().isEmpty() ) {

									}
								} catch (final NumberFormatException e) {
									System.out.println( "Could not parse " + e );
								}
							}

							Log.d("AAA", "userRewardVerified: ");
						}

						@Override
						public void userDeclinedToViewAd(AppLovinAd appLovinAd)
						{
						}

						@Override
						public void userOverQuota(AppLovinAd appLovinAd, Map map)
						{
							//handle cap breach
						}

						@Override
						public void userRewardRejected(AppLovinAd appLovinAd, Map map)
						{
							// AppLovin server rejected reward
						}

						@Override
						public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode)
						{
							// AppLovin server was unable to reach
						}
					}, new AppLovinAdVideoPlaybackListener()
					{
						@Override
						public void videoPlaybackBegan(AppLovinAd appLovinAd)
						{
							Log.d("Applovin", "Applovin Reward Ad : videoPlaybackBegan");
						}

						@Override
						public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullWatched)
						{
							Log.d("Applovin", "Applovin Reward Ad : videoPlaybackEnded");
							// The reward is granted from playback completion, not from server
							// verification. A video stopped early, e.g. at a percentViewed of 60,
							// leads to rewardAdFailedCallback.
							if(fullWatched)
							{
								rewardAdSuccessCallback();
							}

							else
							{
								rewardAdFailedCallback();
							}
						}
					}, new AppLovinAdDisplayListener()
					{
						@Override
						public void adDisplayed(AppLovinAd appLovinAd)
						{
							volumeOff();
							Log.d("Applovin", "Applovin Reward Ad : adHidden");
						}

						@Override
						public void adHidden(AppLovinAd appLovinAd)
						{
							// Closing the ad restores the sound muted in adDisplayed and starts
							// loading the next reward video, so a later request can find one
							// ready.
							volumeOn();
							Log.d("Applovin", "Applovin Reward Ad : adHidden");
							_applovinRewardAd.preload(new AppLovinAdLoadListener()
							{
								@Override
								public void adReceived(AppLovinAd appLovinAd)
								{
									Log.d("Applovin", "Applovin Reward Ad : adReceived");
									// ad is ready
								}

								@Override
								public void failedToReceiveAd(int errorCode)
								{
									Log.d("Applovin", "Applovin Reward Ad : failedToReceiveAd : "+errorCode);
									//failed
								}
							});
						}
					}, null);
				}
				else

				{
					_applovinRewardAd.preload(new AppLovinAdLoadListener()
					{
						@Override
						public void adReceived(AppLovinAd appLovinAd)
						{
							Log.d("Applovin", "Applovin Reward Ad : adReceived");
							// ad is ready
						}

						@Override
						public void failedToReceiveAd(int errorCode)
						{
							Log.d("Applovin", "Applovin Reward Ad : failedToReceiveAd : "+errorCode);
							//failed
						}
					});

					Toast.makeText(_appActiviy, "Please Check Your Internet Connection !!", Toast.LENGTH_SHORT).show();

				}

			}
		});
		
	}
	
	/**
	 * Asks the SDK instance for the application context to load the next interstitial. The outcome
	 * is only logged, and showApplovinFullAd calls this after every attempt so that another load
	 * is always pending.
	 */
	public void LoadFulAd()
	{
		AppLovinSdk.getInstance( getApplicationContext() ).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
		{
			@Override
			public void adReceived(AppLovinAd appLovinAd)
			{   Log.d("Applovin", "Applovin Full Ad : adReceived");
				// ad is ready
			}

			@Override
			public void failedToReceiveAd(int errorCode)
			{   Log.d("Applovin", "Applovin Full Ad : failedToReceiveAd : "+errorCode);
				//failed
			}
		});
	}

	public static void BannerLoad()
	{
		_applovinBannerAd.loadNextAd();
	}

	public static void ShowBanner()
	{
		// Resumes the banner that BannerUnLoad paused. The height is passed on only when the
		// banner already holds an ad, otherwise resetviewscale is not called.
		_applovinBannerAd.resume();
		if(_applovinBannerAd.getAdViewController().isAdReadyToDisplay())
		{
			_appActiviy.runOnUiThread(new Runnable() {

							
				@Override
				public void run() {
					hight_ad= (float)_applovinBannerAd.getHeight();
					if(hight_ad == 0)
						hight_ad = 75f;
					
					resetviewscale(hight_ad);
				}
			});
		}
	}

	
	public static void BannerUnLoad()
	{
		Log.d("Applovin Ad Hide ", "Applovin Ad Hide ");

		// The AppLovin banner is paused, not removed, so ShowBanner can resume it.
		_applovinBannerAd.pause();
		
		if(is_Start_app_Check)
		{
			_appActiviy.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					startAppBanner.hideBanner();
				}
			});
		}
	}

	public static void showExitPop()
	{
		_appActiviy.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					alertDialog.show();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
		});
		
	}

	/**
	 * Returns true only if an ad was ready and shown; in both cases a new load is requested. It
	 * calls show on the caller's thread.
	 */
	public static boolean showApplovinFullAd()
	{
			if(_apploinFullAD.isAdReadyToDisplay())
			{
				_apploinFullAD.show();
				_appActiviy.LoadFulAd();
				return true;
			}
			else
			{
				_appActiviy.LoadFulAd();
				return false;
			}
	}

	public static void showLoadingBar()
	{
		// The spinner cannot be cancelled by the user and stays up until sharePhoto dismisses it.
		_appActiviy.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				progress = new ProgressDialog(_appActiviy);
				progress.setMessage("Capturing Photo...");
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progress.setIndeterminate(true);
				progress.setCancelable(false);
				progress.setProgress(0);
				progress.show();
			}
		});
	}
	
	public void LoadStartAppAds()
	{
		// The app ID string comes from the native initStartApp. The splash ad and automatic
		// interstitials are turned off, so StartApp interstitials appear only through
		// showStartAppFullAd.
		StartAppSDK.init(this, initStartApp(), false);
		
		startAppAd = new StartAppAd(getContext());
		startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
		
		StartAppAd.disableSplash();
		StartAppAd.disableAutoInterstitial();
	}
	
	
	
	public void LoadApplovinAds()
	{

		// Runs on the UI thread because it builds and attaches the banner view. Creation order
		// matters: the SDK comes first, and the interstitial dialog and banner view are built from
		// it.
		_appActiviy.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				
				// The string returned by the native initScaleVal is passed as the first argument
				// to the SDK. The key the SDK then reports is handed back to the native side
				// through initscale1.
				_applovinSDK = AppLovinSdk.getInstance(initScaleVal(), new AppLovinSdkSettings(),_appActiviy);

				initscale1(_applovinSDK.getSdkKey().toString());

				_apploinFullAD = AppLovinInterstitialAd.create(_applovinSDK, _appActiviy);
				_appActiviy.LoadFulAd();

				// Sound is muted while the interstitial is on screen. When it closes, the next
				// load starts and sound returns.
				_apploinFullAD.setAdDisplayListener(new AppLovinAdDisplayListener()
				{
					@Override
					public void adDisplayed(AppLovinAd appLovinAd)

					{
						Log.d("Applovin", "Applovin Interstitial Displayed : adReceived");

						volumeOff();
					}

					@Override
					public void adHidden(AppLovinAd appLovinAd)

					{
						_appActiviy.LoadFulAd();
						Log.d("Applovin", "Applovin Interstitial Hidden : adReceived");
						volumeOn();
					}
				});

				_applovinRewardAd = AppLovinIncentivizedInterstitial.create(_appActiviy);
				_applovinRewardAd.preload(new AppLovinAdLoadListener()
				{
					@Override
					public void adReceived(AppLovinAd appLovinAd)
					{
						Log.d("Applovin", "Applovin Reward Ad : adReceived");
						// ad is ready
					}

					@Override
					public void failedToReceiveAd(int errorCode)
					{
						Log.d("Applovin", "Applovin Reward Ad : failedToReceiveAd : "+errorCode);
						//failed
					}
				});

				
				
				DisplayMetrics displayMetrics = new DisplayMetrics();
				AppActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				int devicewidth = displayMetrics.widthPixels;
				ScreenHeight=displayMetrics.heightPixels;
			        
				// The banner height is a share of the screen height: 90/720 in landscape, so a
				// 1080 px high screen gives 135 px, and 100/1280 in portrait, so 1920 px gives
				// 150 px. The multiplication runs before the integer division so the result is
				// not truncated to zero first.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(devicewidth, 
						_appActiviy.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE?ScreenHeight * 90 / 720:ScreenHeight * 100 / 1280); 
				
				 layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				 
				// The banner overlays the bottom of the game view with the size computed above,
				// rather than being part of a layout.
				_applovinBannerAd = new AppLovinAdView(_applovinSDK, AppLovinAdSize.BANNER,_appActiviy);
				_appActiviy.addContentView(_applovinBannerAd,layoutParams);
				_applovinBannerAd.setAdLoadListener(new AppLovinAdLoadListener() {
					
					@Override
					public void adReceived(AppLovinAd appLovinAd) {

						_appActiviy.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								hight_ad= (float) _applovinBannerAd.getMeasuredHeight();

								is_Start_app_Check=false;
								Log.d("ApplovinAdHeight","="+hight_ad);

								resetviewscale(hight_ad);
							}
						});
					}
					
					@Override
					public void failedToReceiveAd(int errorCode) {
						
						_appActiviy.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								
								resetviewscale1();
								
								showStartAppBanner();
								
							}
						});
					}
				});
			
			}
		});


		
		
	}
	
	public static void showStartAppBanner()
	{
		_appActiviy.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				DisplayMetrics displayMetrics = new DisplayMetrics();
				_appActiviy.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				int devicewidth = displayMetrics.widthPixels;
				ScreenHeight=displayMetrics.heightPixels;
				
				// Uses the same layout rule as the AppLovin banner, but with 80/720 in landscape:
				// a 1080 px high screen gives 120 px. Portrait stays at 100/1280, so 1920 px gives
				// 150 px.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(devicewidth, 
						_appActiviy.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE?ScreenHeight * 80 / 720:ScreenHeight * 100 / 1280);
				
				layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				// The banner from an earlier failure leaves the slot, so repeated failures do not
				// stack banners.
				if(startAppBanner != null)
					((ViewGroup) startAppBanner.getParent()).removeView(startAppBanner);
				startAppBanner = new Banner(Cocos2dxActivity.getContext()); 
				
				_appActiviy.addContentView(startAppBanner,layoutParams);
				startAppBanner.setBannerListener(new BannerListener() {
					
					@Override
					public void onReceiveAd(View view) {

						_appActiviy.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								hight_ad= (float) startAppBanner.getMeasuredHeight();

								// Recording that StartApp owns the slot lets BannerUnLoad hide
								// this banner later.
								is_Start_app_Check=true;
								Log.d("startAppBanner","="+hight_ad);

								resetviewscale(hight_ad);
								
							}
						});
					}
					
					@Override
					public void onFailedToReceiveAd(View view) {

						_appActiviy.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								resetviewscale1();
								is_Start_app_Check=false;
								Log.d("StartApp BANNER", "StartApp failedToReceiveAd");
							}
						});

					}
					
					@Override
					public void onClick(View view) {
						
					}
				});
				
			}
		});
	}
	
	/**
	 * Acts directly on the calling thread and needs showStartAppBanner to have created the banner
	 * first.
	 */
	public static void startAppHideBanner()
	{
		startAppBanner.hideBanner();
	}
	
	
	/**
	 * Runs the setup steps in order: the native initscale with the package name, AppLovin ads,
	 * StartApp ads, then the share dialog. Nothing else in this class works before this has run.
	 */
	public static void checkAPP()
	{

		initscale(_appActiviy.getPackageName());
        _appActiviy.LoadApplovinAds();
        _appActiviy.LoadStartAppAds ();
        _appActiviy.createShareDialog();
	}
	
	public static boolean showStartAppFullAd()
	{
		// Readiness is checked on the caller's thread, while the ad is shown later on the UI
		// thread. So a true result means the show was scheduled, not that it has happened yet.
		if(startAppAd.isReady())
		{
			_appActiviy.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					startAppAd.showAd();
				}
			});
			Log.d("StartApp Full", "showStartAppFullAd Load");
			return true;
		}
		else
		{
			Log.d("StartApp Full", "showStartAppFullAd Load Failed");
			return false;
		}
	}
	
	//Share Photo
	public static void sharePhoto(String filePath){
		// Dismisses the spinner from showLoadingBar. It then shows the share options, or first
		// requests permission, in which case onRequestPermissionsResult shows them afterwards.
		_appActiviy.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				progress.dismiss();
				if(_appActiviy.isStoragePermissionGranted()){
					_appActiviy.showShareDilog();
				}else{
					_appActiviy.getStoragePermission();
				}
			}
		});
	}
	
	
	/**
	 * This copies in 1 KB chunks until read() reports end of stream (-1). The destination is
	 * created or overwritten. Both streams are closed even when a read or write fails.
	 */
	public static void copy(File sourceFile, File destFile) throws IOException {
		try (InputStream in = new FileInputStream(sourceFile);
				OutputStream out = new FileOutputStream(destFile)) {

			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Returning from the share chooser removes the temporary public copy made by shareGame. It
		// then reports the end of the share to the native side exactly once, because the flag is
		// cleared.
		if (isShareRunning == 1) {
			 File temp = new File(Environment.getExternalStorageDirectory(), "Image.png");
			 if(temp != null && temp.exists())
				 temp.delete();
			 isShareRunning = 0;
			 saveShareCallback();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * These are implemented in the native layer through JNI. resetviewscale receives a banner
	 * height in pixels, resetviewscale1 is called when no banner is available, and the volume pair
	 * brackets each full-screen ad.
	 */
	public static native void volumeOn();
	public static native void volumeOff();
	public static native void rewardAdSuccessCallback();
	public static native void rewardAdFailedCallback();
	public static native void saveShareCallback();
	public static native void resetviewscale1();
	public static native void resetviewscale(float _hight_ad);
	public static native String initScaleVal();
	public static native void initscale(String packageName);
	public static native String initStartApp();
	public static native void initscale1(String sdkKey);
}

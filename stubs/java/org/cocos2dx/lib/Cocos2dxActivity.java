// Stand-in for the cocos2d-x engine's activity: no GL view or renderer, only what AppActivity uses.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		// As the engine does, the game's native library is loaded before the game calls in.
		System.loadLibrary("cocos2dcpp");
	}
}

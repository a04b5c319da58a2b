// Stand-in for the AppLovin SDK (no ad server here).
package com.applovin.adview;

public interface AdViewController {
	boolean isAdReadyToDisplay();
}

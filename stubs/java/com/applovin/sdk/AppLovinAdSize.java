// Stand-in for the AppLovin SDK (no ad server here): the ad sizes AppActivity asks for.
package com.applovin.sdk;

public enum AppLovinAdSize {
	BANNER, INTERSTITIAL
}

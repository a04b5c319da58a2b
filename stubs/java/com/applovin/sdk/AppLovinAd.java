// Stand-in for the AppLovin SDK (no ad server here): a blank ad.
package com.applovin.sdk;

public class AppLovinAd {
}

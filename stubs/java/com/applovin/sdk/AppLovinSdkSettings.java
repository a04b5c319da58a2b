// Stand-in for the AppLovin SDK (no ad server here): default settings.
package com.applovin.sdk;

public class AppLovinSdkSettings {
}

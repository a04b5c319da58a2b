// Stand-in for the AppLovin SDK (no ad server here): ads are never clicked.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
}

// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served here.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}

// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served here.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    double getRevenue();
}

// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which is not served here.
package com.applovin.mediation;

/** The ad the stand-in SDK "loads": a unit id and format, no revenue. */
public final class StandInMaxAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public StandInMaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public double getRevenue() {
        return 0;
    }
}

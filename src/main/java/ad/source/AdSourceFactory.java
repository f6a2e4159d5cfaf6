package ad.source;

import ad.loader.AdLoader;
import ad.unit.AdUnit;

import ads.listener.AdEventListener;

import app.ads.AdPresenter;

public interface AdSourceFactory {
    String getName();
    AdPresenter createAd(String oid, AdUnit adUnit, AdEventListener adEventListener);
    AdLoader createLoader(String oid, AdUnit adUnit, AdEventListener adEventListener);
}

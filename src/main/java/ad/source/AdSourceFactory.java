/*
 * Contract for a named ad source that builds ad presenters and loaders from an id, a unit and a
 * listener.
 */
package ad.source;

import adunit.AdUnit;

import ads.listener.AdEventListener;

import app.ads.AdPresenter;

public interface AdSourceFactory {
    String getName();
    AdPresenter createAd(String oid, AdUnit adUnit, AdEventListener adEventListener);
    ads.view.AdPresenter createLoader(String oid, AdUnit adUnit, AdEventListener adEventListener);
}

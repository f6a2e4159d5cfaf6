/*
 * Abstract base for ad presenters that holds the oid, ad unit and listener, and turns each call
 * into a listener callback: show reports a reward, onError a load error, and notifyEvent a loaded
 * ad. Subclasses that override these @CallSuper methods must call super, or the listener never
 * hears of that event.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.CallSuper;

import adunit.AdUnit;

import ads.listener.AdEventListener;

import ad.cache.Ad;

public abstract class BaseAd implements AdPresenter {
    public final String oid;
    public final AdUnit adUnit;
    public final AdEventListener adUnitListener;

    public BaseAd(String oid, AdUnit adUnit, AdEventListener adUnitListener) {
        this.oid = oid;
        this.adUnit = adUnit;
        this.adUnitListener = adUnitListener;
    }

    @CallSuper
    @Override
    public void show(Activity activity) {
        adUnitListener.onRewardEarned(oid, getAdUnit());
    }

    /**
     * @param errorMsg 广告加载错误原因
     */
    @CallSuper
    public void onError(String errorMsg) {
        adUnitListener.onAdLoadError(oid, getAdUnit(), errorMsg);
    }

    @Override
    public final String getOid() {
        return oid;
    }

    @Override
    public final AdUnit getAdUnit() {
        return adUnit;
    }

    /**
     * 将广告事件转发给监听器
     */
    @CallSuper
    public void notifyEvent(Ad ad) {
        adUnitListener.onAdLoaded(ad);
    }
}

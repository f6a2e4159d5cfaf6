/*
 * Ad presenter that holds a source id, oid, ad unit and listener, and hands its show work to the
 * main thread through one static Handler that every instance shares.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.impl.p_2;

import adunit.AdUnit;

import ads.listener.AdEventListener;

public final class HandlerAd implements AdPresenter {
    /**
     * Bound to the main looper when the class loads, so posted tasks run on the UI thread
     * whichever thread calls show.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final String sourceId;
    public final String oid;
    public final AdUnit adUnit;
    public final AdEventListener adUnitListener;

    public HandlerAd(String sourceId, String oid, AdUnit adUnit, AdEventListener listener) {
        this.sourceId = sourceId;
        this.oid = oid;
        this.adUnit = adUnit;
        this.adUnitListener = listener;
    }

    /**
     * Only posts a task built from this instance and returns at once, so the display work runs
     * later on the main thread, not inside this call.
     */
    @Override
    public void show(final Activity activity) {
        // 在主线程上处理显示
        mainHandler.post(new p_2(this, 5));
    }

    @Override
    public String getOid() {
        return oid;
    }

    @Override
    public AdUnit getAdUnit() {
        return adUnit;
    }
}

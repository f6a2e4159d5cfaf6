package app.adtiming;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.ViewGroup;

import ad.cache.ActivityAd;
import ad.cache.ViewAd;
import ads.view.AdPresenter;
import debug.AdDebugConfig;

/** Shows a cached ad through the source's presenter and logs how long the ad waited in the cache. */
public final class TimedAdDisplayer implements AdPresenter {
    public final AdPresenter presenter;
    public long lastShowTime;

    public TimedAdDisplayer(AdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ViewAd attach(ViewGroup viewGroup, ViewAd viewAd) {
        lastShowTime = SystemClock.elapsedRealtime();
        log(viewAd.oid, viewAd.createdAt);
        return presenter.attach(viewGroup, viewAd);
    }

    @Override
    public boolean show(Activity activity, ActivityAd activityAd) {
        lastShowTime = SystemClock.elapsedRealtime();
        log(activityAd.oid, activityAd.createdAt);
        return presenter.show(activity, activityAd);
    }

    public void log(String oid, long createdAt) {
        if (AdDebugConfig.enabled) {
            Log.d(AdDebugConfig.tag, oid + " shown " + (lastShowTime - createdAt) + "ms after it loaded");
        }
    }
}

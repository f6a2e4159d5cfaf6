package app.adtiming;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import adunit.AdUnit;
import app.ads.AdPresenter;
import debug.AdDebugConfig;

/** Starts the load of a source's ad and remembers when it started. */
public final class TimedActivityLoader implements AdPresenter {
    public final AdPresenter loader;
    public long startTime;

    public TimedActivityLoader(AdPresenter loader) {
        this.loader = loader;
    }

    @Override
    public void show(Activity activity) {
        startTime = SystemClock.elapsedRealtime();
        if (AdDebugConfig.enabled) {
            Log.d(AdDebugConfig.tag, getOid() + " load " + getAdUnit());
        }
        loader.show(activity);
    }

    @Override
    public String getOid() {
        return loader.getOid();
    }

    @Override
    public AdUnit getAdUnit() {
        return loader.getAdUnit();
    }
}

/*
 * Ad variant that renders into a ViewGroup. destroy always calls the subclass's release first and
 * then logs the oid and ad unit, but only when debug config is enabled.
 */
package ad.cache;

import android.util.Log;
import android.view.ViewGroup;

import debug.AdDebugConfig;

import adunit.AdUnit;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewAd extends Ad implements Destroyable {
    @Override
    public final void destroy() {
        release();
        if (AdDebugConfig.enabled) {
            Log.v(AdDebugConfig.tag, this.oid + ' ' + this.adUnit + " destroyed");
        }
    }

    public abstract void release();

    public abstract void show(ViewGroup viewGroup);

    public ViewAd(String oid, AdUnit adUnit) {
        super(oid, adUnit);
        Intrinsics.checkNotNullParameter(oid, "oid");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
    }
}

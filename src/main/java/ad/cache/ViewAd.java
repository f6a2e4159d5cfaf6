package ad.cache;

import android.util.Log;
import android.view.ViewGroup;

import addebug.AdDebugConfig;

import adunit.AdUnit;

import uk.j_2;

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
        j_2.h(oid, "oid");
        j_2.h(adUnit, "adUnit");
    }
}

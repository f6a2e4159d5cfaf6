/*
 * Picks an ad source for a unit by matching the unit's source name, ignoring case, against the
 * registered factories. The matching factory's presenter comes back wrapped in a
 * TimedActivityLoader. A unit with no matching factory gets a HandlerAd placeholder instead.
 */
package ad.source;

import app.ads.AdPresenter;
import app.ads.HandlerAd;

import kotlin.text.StringsKt;

import app.adtiming.TimedActivityLoader;

import java.util.ArrayList;

import adunit.AdUnit;

import ads.listener.AdEventListener;

public final class AdSourceRegistry {
    public static final AdSourceRegistry instance = null;
    public static final ArrayList<AdSourceFactory> sources = new ArrayList<>();

    public static final AdPresenter loadAd(final String oid, final AdUnit adUnit,
                                    final AdEventListener adUnitListener) {
        String sourceName = adUnit.source;
        AdSourceFactory source = null;
        for (AdSourceFactory candidate : sources) {
            // The loop stops at the first match, so when two factories share a name, the one
            // registered earlier wins.
            if (StringsKt.equals(candidate.getName(), sourceName, true)) {
                source = candidate;
                break;
            }
        }
        // An empty registry or an unknown or null source name ends up here.
        if (source == null) return new HandlerAd("No Source", oid, adUnit, adUnitListener);

        AdPresenter container = source.createAd(oid, adUnit, adUnitListener);

        return new TimedActivityLoader(container);
    }
}

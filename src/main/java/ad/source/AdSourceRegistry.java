package ad.source;

import app.ads.AdPresenter;
import app.ads.HandlerAd;

import bl.j_2;

import app.adtiming.TimedActivityLoader;

import java.util.ArrayList;

import ad.unit.AdUnit;

import ads.listener.AdEventListener;

public final class AdSourceRegistry {
    public static final AdSourceRegistry instance = null;
    public static final ArrayList<AdSourceFactory> sources = new ArrayList<>();

    public static final AdPresenter loadAd(final String oid, final AdUnit adUnit,
                                    final AdEventListener adUnitListener) {
        String sourceName = adUnit.source;
        AdSourceFactory source = null;
        for (AdSourceFactory candidate : sources) {
            if (j_2.U(candidate.getName(), sourceName)) {
                source = candidate;
                break;
            }
        }
        if (source == null) return new HandlerAd("No Source", oid, adUnit, adUnitListener);

        AdPresenter container = source.createAd(oid, adUnit, adUnitListener);

        return new TimedActivityLoader(container);
    }
}

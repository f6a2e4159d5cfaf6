/*
 * Builds ad objects for the "MAX" ad source from the numeric type of an AdUnit. The constructor
 * keeps the config and, if the config carries a hook, stores it in the static MaxHooks.hook, so
 * the newest factory built with a hook sets it for the whole process. createAd maps each type to a
 * concrete ad class and falls back to HandlerAd. createLoader returns an AdUnitPresenter only for
 * the types listed in ADAPTER_TYPES.
 */
package app.ads.max;

import ad.presenter.AdUnitPresenter;
import ad.source.AdSourceFactory;

import adkit.HighAdSourceMap;

import ads.listener.AdEventListener;


import adunit.AdUnit;

import app.ads.AdPresenter;
import app.ads.HandlerAd;
import app.util.InputStatsUtils;

import kotlin.jvm.functions.Function2;

import hooks.MaxHooks;

import java.util.List;
import java.util.Map;

import maxads.MaxAdType0;
import maxads.MaxAdType1;
import maxads.MaxAdType6;
import maxads.MaxAdType7;
import maxads.MaxNativeAd;

import nativead.NativeViewIdsProvider;

public final class MaxAdAdapterFactory implements AdSourceFactory {

    /**
     * Types for which createLoader returns a loader. Types 2, 3 and 5 are left out, and createAd
     * sends those types to the generic HandlerAd.
     */
    public static final List<Integer> ADAPTER_TYPES = InputStatsUtils.listOfElements(new Integer[]{0, 1, 4, 6, 7});
    public final HighAdSourceMap config;

    public MaxAdAdapterFactory(HighAdSourceMap config) {
        this.config = config;
        // A null hook leaves any earlier MaxHooks.hook in place rather than clearing it.
        Function2 function = (Function2)config.hook;
        if (function != null) {
            MaxHooks.hook = function;
        }
    }

    @Override
    public final String getName() {
        return "MAX";
    }

    @Override
    public final AdPresenter createAd(String oid, AdUnit adUnit, AdEventListener adUnitListener) {
        AdPresenter ad;
        switch (adUnit.type) {
            case 0:
                ad = new MaxAdType0(oid, adUnit, adUnitListener);
                break;
            case 1:
                ad = new MaxAdType1(oid, adUnit, adUnitListener);
                break;
            case 2:
            case 3:
            case 5:
            // Any type other than 0, 1, 4, 6 or 7 gets a generic HandlerAd tagged "MAX".
            default:
                ad = new HandlerAd("MAX", oid, adUnit, adUnitListener);
                break;
            case 4:
                // A native ad looks up a view-ids provider keyed by oid. With no config, no map,
                // or no entry for that oid, MaxNativeAd receives null.
                Map<String, NativeViewIdsProvider> providerMap = null;
                if (config != null) {
                    providerMap = (Map<String, NativeViewIdsProvider>) config.viewIdsProviders;
                }

                NativeViewIdsProvider idsProvider = null;
                if (providerMap != null) {
                    idsProvider = providerMap.get(oid);
                }

                ad = new MaxNativeAd(oid, adUnit, adUnitListener, idsProvider);
                break;
            case 6:
                ad = new MaxAdType6(oid, adUnit, adUnitListener);
                break;
            case 7:
                ad = new MaxAdType7(oid, adUnit, adUnitListener);
        }
        return ad;
    }

    @Override
    public final ads.view.AdPresenter createLoader(String oid, AdUnit adUnit, AdEventListener adUnitListener) {
        // For example, type 4 gets a loader and type 3 gets null, so callers must handle a null
        // return.
        if (!ADAPTER_TYPES.contains(adUnit.type)) {
            return null;
        }
        return new AdUnitPresenter(oid, adUnit, adUnitListener);
    }
}

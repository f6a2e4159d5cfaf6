package androidx.camera.core;

import app.ads2.AppLovinInterstitial;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import hooks.MaxHooks;
import kotlin.jvm.functions.Function2;

/** Decompiled lambda: a paid MAX interstitial impression goes to the MAX revenue hook with its oid. */
public final class f0_2 implements MaxAdRevenueListener {
    public final Object target;

    public f0_2(Object target) {
        this.target = target;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        AppLovinInterstitial interstitial = (AppLovinInterstitial) target;
        Function2 hook = MaxHooks.hook;
        if (hook != null) {
            hook.invoke(interstitial.oid, ad);
        }
    }
}

package androidx.camera.core;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import hooks.MaxHooks;
import kotlin.jvm.functions.Function2;
import nativead.NativeAdWrapper;

/** Decompiled lambda: a paid MAX native impression goes to the MAX revenue hook with its oid. */
public final class n_2 implements MaxAdRevenueListener {
    public final Object target;

    public n_2(Object target) {
        this.target = target;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        NativeAdWrapper wrapper = (NativeAdWrapper) target;
        Function2 hook = MaxHooks.hook;
        if (hook != null) {
            hook.invoke(wrapper.oid, ad);
        }
    }
}

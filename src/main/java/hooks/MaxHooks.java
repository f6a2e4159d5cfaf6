package hooks;

import kotlin.jvm.functions.Function2;

/** What the MAX source calls for each paid MAX impression: hook(oid, MaxAd). */
public final class MaxHooks {
    public static Function2 hook;

    private MaxHooks() {
    }
}

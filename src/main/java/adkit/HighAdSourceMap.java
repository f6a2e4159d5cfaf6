package adkit;

import java.util.Map;

import kotlin.jvm.functions.Function2;
import nativead.NativeViewIdsProvider;

/** Settings of an ad source: the revenue hook and, per oid, the views of its native template. */
public final class HighAdSourceMap {
    public final Function2 hook;
    public final Map<String, NativeViewIdsProvider> viewIdsProviders;

    public HighAdSourceMap(Function2 hook, Map<String, NativeViewIdsProvider> viewIdsProviders) {
        this.hook = hook;
        this.viewIdsProviders = viewIdsProviders;
    }
}

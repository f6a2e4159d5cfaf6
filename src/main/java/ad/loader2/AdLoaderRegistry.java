/*
 * Keeps one shared list of ad wrappers, each found by its oid, and sends callers' requests to the
 * matching wrapper. Both showOid and createViewFor look the wrapper up with findConfig and, if a
 * listener is given, wrap it in a DelegatingAdListener before acting. createViewFor first tries to
 * embed an ad the wrapper already holds. If it gets nothing and an activity was passed, it starts
 * a load through showOid with an AdLoadedHandler built around an AdHolder. Wrappers must be added
 * to configs before any lookup can succeed.
 */
package ad.loader2;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.cache.ViewAd;
import debug.AdDebugConfig;
import ads.view.AdHolder;
import ads.view.AdLoadedHandler;
import ads.listener.AdListener;
import ads.listener.DelegatingAdListener;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class AdLoaderRegistry {
    public static final AdLoaderRegistry instance = new AdLoaderRegistry();
    /**
     * Static and shared by every caller. findConfig scans it in insertion order, so when two
     * wrappers share an oid, only the earlier one is ever reached.
     */
    public static final ArrayList<AdWrapper> configs = new ArrayList<>(); // 广告处理单元列表

    // 加载指定 OID 的广告
    public final boolean showOid(@NonNull Activity activity, @NonNull String oid, @Nullable AdListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(oid, "oid");

        AdWrapper adLoader = findConfig(oid);
        if (adLoader == null) {
            return false;
        }
        // A new DelegatingAdListener is built on every call that passes a listener.
        if (listener != null) {
            adLoader.addListener(new DelegatingAdListener(adLoader, listener));
        }
        // Returns whatever the wrapper's load reports. An unknown oid has already returned false
        // above without logging anything beyond findConfig's warning.
        return adLoader.load(activity);
    }

    /**
     * Linear search that returns the first wrapper whose oid equals the argument, or null. An
     * empty list gives null at once, and the miss is logged only when debug output is enabled.
     */
    public final AdWrapper findConfig(String oid) {
        Iterator<AdWrapper> it = configs.iterator();
        AdWrapper wrapper = null;
        do {
            if (!it.hasNext()) {
                break;
            }
            AdWrapper item = it.next();
            if (Intrinsics.areEqual(item.getOid(), oid)) {
                wrapper = item;
                break;
            }
        } while (true);
        if (wrapper == null && AdDebugConfig.enabled) {
            String sb = "no config for " +
                    oid;
            Log.w(AdDebugConfig.tag, sb);
        }
        return wrapper;
    }

    // 将广告直接展示在指定的 ViewGroup 中
    public final ViewAd createViewFor(@NonNull ViewGroup viewGroup, @NonNull String oid,
                                @Nullable AdListener listener, @Nullable Activity defaultActivity) {

        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Intrinsics.checkNotNullParameter(oid, "oid");

        AdWrapper adLoader = findConfig(oid);
        if (adLoader == null) {
            return null;
        }
        if (listener != null) {
            // 添加回调到广告加载器
            adLoader.addListener(new DelegatingAdListener(adLoader, listener));
        }
        // Null here means the wrapper had no embeddable ad ready.
        ViewAd viewAd = adLoader.showEmbedded(viewGroup);
        // The fallback load runs only when nothing was embedded and an activity is available. The
        // method still returns null in that case, and the load's outcome goes to the
        // AdLoadedHandler instead.
        if (viewAd == null && defaultActivity != null) {
            // 当前没有可用广告时，先发起加载
            AdHolder holder = new AdHolder(oid, defaultActivity, viewGroup, listener);
            // The holder keeps the activity behind a reference whose get can return null; in that
            // case no load is started.
            Activity holderActivity = holder.activityRef.get();
            if (holderActivity != null) {
                AdLoaderRegistry.instance.showOid(holderActivity, holder.oid, new AdLoadedHandler(holder));
            }
        }

        return viewAd;
    }
}

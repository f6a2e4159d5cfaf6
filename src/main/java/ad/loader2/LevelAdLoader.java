/*
 * Loads ads for one oid in tiers. Each entry of levels is a group of ad units started together,
 * and the next group is tried only after every load in the current group has finished while the
 * cache still holds fewer than cacheSize valid ads. load builds presenters through createLoaders
 * and buildRefillList, and startLoading records their units in loadedUnits before starting them.
 * The inner listener then removes units as they succeed or fail, caches loaded ads, and either
 * moves to the next level or resets level to 0. show, showEmbedded and getAd hand cached ads out,
 * and refill runs from two listener callbacks to top the cache back up.
 */
package ad.loader2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adunit.AdUnit;
import ad.cache.ActivityAd;
import ad.cache.Ad;
import ad.cache.AdCache;
import ad.cache.AdTimeComparator;
import ad.cache.Destroyable;
import ad.cache.ViewAd;
import debug.AdDebugConfig;
import dispatch.CameraExecutors;
import ads.listener.AdEventListener;
import kotlin.Unit;
import ads.wait.AdLoadPolicy;
import ads.wait.AdLoadWaiter;
import app.ads.AdPresenter;
import ad.source.AdSourceRegistry;
import app.adtiming.TimedAdDisplayer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class LevelAdLoader extends BaseAdWrapper {
    /**
     * Returned by isFullscreen; no other method here reads it.
     */
    public final boolean enabled;                         // 是否全屏广告
    /**
     * Indexed by level; createLoaders uses getOrNull, so an index past the end yields null instead
     * of throwing.
     */
    public final List<List<AdUnit>> levels;              // ID配置组列表
    /**
     * When true, refill first tries reloading the whole current level before falling back to the
     * single unit it was given.
     */
    public final boolean preferCache;                   // 优先使用缓存
    /**
     * Target number of valid cached ads. buildRefillList requests the difference, and
     * removeFromLoaded advances to the next level only while countValid is below it.
     */
    public final int cacheSize;                        // 缓存大小
    /**
     * Asked in onAdLoaded whether a fresh ad beats the loads still pending. scheduleRemoval is
     * called at each level-0 start, and if the policy is an AdLoadWaiter, the constructor installs
     * a timeout callback on it.
     */
    public final AdLoadPolicy priorityStrategy;        // 加载策略
    /**
     * When true, startLoading starts the first presenter inline and posts the rest to the
     * main-thread handler.
     */
    public final boolean scatter;                        // 是否分散加载
    public final AdCache adCache;                 // 广告缓存
    /**
     * Set by both hooks and cleared only by a level-0 startLoading. While it is true, load
     * callbacks and the priority timeout send no notification.
     */
    public boolean stopped;                              // 是否已停止
    public int level;                                    // 当前加载层级
    /**
     * Units whose loads are in flight; canShow(null) is true exactly while this is non-empty. It
     * can hold the same unit more than once, because buildRefillList can repeat a unit, and each
     * callback removes only one matching entry.
     */
    public ArrayList<AdUnit> loadedUnits;         // 正在加载的广告单元
    public final Handler handler;
    /**
     * Passed to every presenter created here, so all load and show results come back through these
     * callbacks.
     */
    public final AdEventListener listener;

    /**
     * 构造一个分层广告加载器
     *
     * @param oid              广告位标识
     * @param levels           多级广告配置
     * @param preferCache      是否优先使用缓存广告
     * @param cacheSize        缓存大小
     * @param priorityStrategy 加载策略
     * @param enabled          是否是全屏广告
     * @param scatter          是否分散加载
     */
    public LevelAdLoader(@NonNull String oid,
                               @NonNull List<? extends List<AdUnit>> levels,
                               boolean preferCache, int cacheSize,
                               @NonNull AdLoadPolicy priorityStrategy,
                               boolean enabled, boolean scatter) {
        super(oid);

        // Unchecked cast; the caller's list is stored by reference, so later changes to it are
        // seen here.
        this.levels = (List<List<AdUnit>>) (List) levels;
        this.preferCache = preferCache;
        this.cacheSize = cacheSize;
        this.priorityStrategy = priorityStrategy;
        this.enabled = enabled;
        this.scatter = scatter;

        // 初始化缓存和广告单元列表
        adCache = new AdCache();
        loadedUnits = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());

        // 初始化事件监听器
        listener = new AdEventListener() {

            // Refills from this unit after logging and notifying.
            @Override
            public void onAdLoadStarted(@NonNull String oid, @NonNull AdUnit adUnit) {
                AdEventLogger.onAdClosed(oid, adUnit);
                notifyLoaded();

                // 尝试补充广告加载
                refill(LevelAdLoader.this, adUnit);
            }

            @Override
            public void onAdLoaded(@NonNull Ad ad) {
                AdEventLogger.onAdLoaded(ad);

                // The ad is cached before removeFromLoaded runs, so that method's countValid
                // already counts it when deciding whether to advance a level.
                adCache.ads.add(ad);
                removeFromLoaded(ad.adUnit);

                // Stays silent if stopped, or if other loads are still pending and the policy does
                // not prefer this ad over them. For example, if this was the last pending unit,
                // canShow(null) is false and notifyDismissed runs.
                if (stopped || (canShow(null) &&
                        !priorityStrategy.isLoadedPreferred(ad.adUnit, loadedUnits))) {
                    return;
                }
                // 没有正在加载的广告，或加载策略优先选择当前广告
                notifyDismissed();
            }

            @Override
            public void onAdLoadError(@NonNull String oid, @NonNull AdUnit adUnit, @NonNull String errorMsg) {
                AdEventLogger.onAdLoadError(oid, adUnit, errorMsg);
                removeFromLoaded(adUnit);

                // While other loads remain, the decision waits for them. When the last one fails,
                // notifyDismissed runs if the cache has any valid ad, and otherwise the error is
                // reported with this failure's message.
                if (stopped || canShow(null))
                    return;

                // 缓存中有广告时通知，否则通知错误
                if (canLoad(null)) {
                    notifyDismissed();
                } else {
                    notifyError(errorMsg);
                }
            }

            // Same refill path as onAdLoadStarted, after its own log and notify.
            @Override
            public void onAdClosed(@NonNull String oid, @NonNull AdUnit adUnit) {
                AdEventLogger.onAdShowed(oid, adUnit);
                notifyClicked();

                // 尝试补充广告加载
                refill(LevelAdLoader.this, adUnit);
            }

            @Override
            @CallSuper
            public void onRewardEarned(String oid, AdUnit adUnit) {
                AdEventLogger.onAdLoadStarted(oid, adUnit);
            }

            @Override
            public void onAdShowed(@NonNull String oid, @NonNull AdUnit adUnit) {
                AdEventLogger.onRewardEarned(oid, adUnit);
                notifyOpened();
            }

            @Override
            public void onAdFailedToShow(@NonNull String oid, @NonNull AdUnit adUnit, @Nullable String msg) {
                AdEventLogger.onAdFailedToShow(oid, adUnit, msg);
                notifyMessage(msg);
            }

            // Drops the first entry equal to adUnit, then acts only once nothing is in flight.
            // Example: with three levels, level 0, cacheSize 2 and one valid cached ad, level
            // becomes 1 and load starts that group. At the last level, a full cache, or no
            // activity, level resets to 0 and the pass ends.
            public void removeFromLoaded(AdUnit adUnit) {
                int index = -1, i2 = 0;
                for (AdUnit value : loadedUnits) {
                    AdUnit it = value;
                    if (Intrinsics.areEqual(it, adUnit)) {
                        index = i2;
                        break;
                    }
                    i2 += 1;
                }
                if (index != -1) {
                    loadedUnits.remove(index);
                }

                if (!canShow(null)) {
                    // 当前层级已无正在加载的广告，缓存不足时进入下一层
                    final Activity activity = getActivity();
                    if (activity != null) {
                        if (adCache.countValid() < cacheSize /* 并且缓存不足 */ &&
                                level < levels.size() - 1) {

                            ++level;
                            // At a level above 0, startLoading leaves stopped and the activity
                            // unchanged, so this continues the same pass.
                            load(activity);
                            return;
                        }
                    }
                    level = 0;
                    if (AdDebugConfig.enabled) {
                        @SuppressLint("UnsafeVariableBoolean")
                        String sb = oid +
                                " --- all loads completed, current cache size " +
                                adCache.countValid() +
                                " ---";
                        Log.d(AdDebugConfig.tag, sb);
                    }
                }
            }
        };

        // 设置优先策略的等待超时处理
        if (priorityStrategy instanceof AdLoadWaiter) {

            final class PriorityTimeout extends Lambda implements Function0 {

                public PriorityTimeout() {
                    super(0);
                }

                @Override
                public final Object invoke() {
                    if (AdDebugConfig.enabled) {
                        String sb = oid +
                                " priority first timeout";
                        Log.i(AdDebugConfig.tag, sb);
                    }
                    if (!stopped && AdWrapper.AdWrapperDefaults.canLoadDefault(LevelAdLoader.this, null, 1, null))
                        notifyDismissed();
                    return Unit.INSTANCE;
                }
            }

            ((AdLoadWaiter) priorityStrategy).callback = new PriorityTimeout();
        }
    }

    /**
     * 补缺或补满缓存数量广告加载
     *
     * @param adUnit 待补充的广告
     */
    public static final void refill(LevelAdLoader adLoader, AdUnit adUnit) {
        // Without a stored activity nothing can be loaded, so refill does nothing.
        Activity activity = adLoader.getActivity();
        if (activity == null)
            return;

        boolean loaded = false;
        // createLoaders returns null when loads are in flight, the level group is empty, or the
        // cache is already full. Only then does refill fall back to the single unit.
        if (adLoader.preferCache) {
            // 先按当前层级整体补充加载
            List<AdPresenter> sceneLoaders = adLoader.createLoaders(false);
            if (sceneLoaders != null && !sceneLoaders.isEmpty()) {
                if (AdDebugConfig.enabled) {
                    String sb = adLoader.oid +
                            " --- refill scene ---";
                    Log.d(AdDebugConfig.tag, sb);
                }
                adLoader.startLoading(activity, sceneLoaders);
                loaded = true;
            }
        }

        // The single-unit fallback also requires the unit to be enabled.
        if (loaded || !adUnit.enabled)
            return;

        // A one-element list is treated as the current level. Example: cacheSize 3 with one cached
        // ad at or above the unit's level gives two copies of the unit, and so two presenters.
        List<AdUnit> adUnitsNeed = adLoader.buildRefillList(kotlin.collections.CollectionsKt.listOf(adUnit));
        List<AdPresenter> loaders = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(adUnitsNeed, 10));

        for (AdUnit adUnit1 : adUnitsNeed) {
            AdPresenter loader = AdSourceRegistry.instance.loadAd(adLoader.oid, adUnit1, adLoader.listener);
            loaders.add(loader);
        }

        if (AdDebugConfig.enabled) {
            String sb = adLoader.oid +
                    " --- refill " +
                    adUnit +
                    " ---";
            Log.d(AdDebugConfig.tag, sb);
        }

        // Units are recorded before any show call, so a callback arriving during show finds its
        // entry to remove.
        for (AdPresenter loader : loaders) {
            adLoader.loadedUnits.add(loader.getAdUnit());
        }

        for (AdPresenter loader : loaders) {
            loader.show(activity);
        }
    }

    /**
     * 构建补充加载需要的广告单元
     *
     * @param listToCheck 传入待检查的广告单元
     * @return 需要补充的广告单元列表
     */
    public final List<AdUnit> buildRefillList(List<AdUnit> listToCheck) {
        // Precondition: listToCheck is non-empty, because get(0) throws otherwise. createLoaders
        // checks this, and refill always passes one element.
        List<AdUnit> needed = new ArrayList<>();
        // The first unit's level decides which units count as the current level; units in the same
        // group with a different level field take the per-id path below.
        int level = listToCheck.get(0).level;

        List<AdUnit> currentLevelList = new ArrayList<>();
        List<AdUnit> otherLevelList = new ArrayList<>();

        for (AdUnit item : listToCheck) {
            if (item.level == level) {
                currentLevelList.add(item);
            } else {
                otherLevelList.add(item);
            }
        }
        // 与首个单元同层级的广告单元：按缓存数量补足
        for (AdUnit unit : currentLevelList) {
            // 计算缓存中层级不低于当前层级的广告数量
            adCache.removeExpired();
            int validCount = 0;
            for (Ad ad : adCache.ads) {
                // Counts cached ads at this level or higher. The throw is reached only if the
                // count wraps past the int maximum.
                if (ad.adUnit.level >= level && ++validCount < 0) {
                    kotlin.collections.CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }

            // 需要补充的数量 = 缓存大小 - 缓存中当前和更高层级的广告数量
            int replenishCount = cacheSize - validCount;
            if (replenishCount > 0) {
                for (int i2 = 0; i2 < replenishCount; ++i2)
                    needed.add(unit);
            }
        }
        // 其它层级的广告单元：检查缓存中是否已有相同 id 的广告
        for (AdUnit unit : otherLevelList) {
            adCache.removeExpired();
            int cachedCount = 0;
            for (Ad ad : adCache.ads) {
                if (Intrinsics.areEqual(ad.adUnit.id, unit.id) && ++cachedCount < 0) {
                    kotlin.collections.CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }

            if (cachedCount <= 0) {
                // 如果没有，加入补充列表
                needed.add(unit);
            }
        }
        return needed;
    }

    @Nullable
    public final List<AdPresenter> createLoaders(boolean showLog) {
        // Loads already in flight block a new batch.
        if (canShow(null)) {
            if (showLog && AdDebugConfig.enabled) {
                String sb = oid +
                        " is loading, load skipped";
                Log.v(AdDebugConfig.tag, sb);
            }
            return null;
        }

        List<AdUnit> ids = (List<AdUnit>) kotlin.collections.CollectionsKt.getOrNull(levels, level);
        if (ids == null || ids.isEmpty()) {
            if (showLog && AdDebugConfig.enabled) {
                String sb = oid +
                        " level " +
                        level +
                        " id configs is empty, SHOULD NOT BE HERE!";
                Log.e(AdDebugConfig.tag, sb);
            }
            return null;
        }

        // 构建补充广告列表
        List<AdUnit> units = buildRefillList(ids);
        if (units.isEmpty()) {
            if (showLog && AdDebugConfig.enabled) {
                String sb = oid +
                        " cache filled, load skipped";
                Log.v(AdDebugConfig.tag, sb);
            }
            return null;
        }

        // One presenter per entry, repeated units included, all wired to the shared listener.
        List<AdPresenter> loaders = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(units, 10));

        for (AdUnit unit : units) {
            AdPresenter adPresenter = AdSourceRegistry.instance.loadAd(oid, unit, listener);
            loaders.add(adPresenter);
        }
        return loaders;
    }

    public final void startLoading(Activity activity, List<? extends AdPresenter> list) {
        // Only a level-0 start begins a new pass: it stores the activity, clears stopped, calls
        // scheduleRemoval on the policy and notifies. Deeper levels reuse that state.
        if (level == 0) {
            setActivity(activity);
            stopped = false;
            priorityStrategy.scheduleRemoval();
            notifyShown();
        }

        if (AdDebugConfig.enabled) {
            String sb = oid +
                    " --- start loading level " +
                    level +
                    ", scatter: " +
                    scatter +
                    " ---";
            Log.d(AdDebugConfig.tag, sb);
        }

        // All units are registered before the first one starts, so canShow(null) already reflects
        // the whole batch.
        ArrayList<AdUnit> units = this.loadedUnits;
        for (AdPresenter adPresenter : list) {
            units.add(adPresenter.getAdUnit());
        }

        int index = 0;
        for (AdPresenter adPresenter1 : list) {
            int i2 = index++;
            // The first presenter always starts inline. With scatter, the others are wrapped in a
            // CameraExecutors task and queued on the main looper.
            if (i2 != 0 && this.scatter) {
                handler.post(new CameraExecutors(adPresenter1, activity, 2));  // 除第一个外，延后到主线程消息队列中加载
            } else {
                adPresenter1.show(activity);
            }
        }
    }

    @Override
    public final boolean load(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // False when createLoaders declined: loads are running, the level is empty or out of
        // range, or the cache is full.
        List<AdPresenter> loaders = createLoaders(true);
        if (loaders == null) {
            return false;
        }
        startLoading(activity, loaders);
        return true;
    }

    @Override
    public final boolean canShow(@Nullable String oid) {
        boolean result;
        // A null oid asks whether anything is loading; otherwise it checks for an in-flight unit
        // whose own oid matches.
        if (oid == null) {
            // 判断是否有正在加载的广告
            result = !loadedUnits.isEmpty();
        } else {
            // 某个oid是否正在加载
            result = false;
            for (AdUnit adUnit : loadedUnits) {
                if (Intrinsics.areEqual(adUnit.oid, oid)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public final boolean isFullscreen() {
        return enabled;
    }

    @Override
    public final void clear() {
        // Destroys each cached ad that is Destroyable, then empties the cache. loadedUnits, level
        // and stopped are left as they are.
        listeners.clear();
        activityRef = null;

        // 销毁缓存
        for (Ad ad : adCache.ads) {
            if (ad instanceof Destroyable) {
                ((Destroyable) ad).destroy();
            }
        }
        adCache.ads.clear();
    }

    @Override
    public final void onDismissedHook() {
        // Marks the pass as stopped so later callbacks in it stay silent until the next level-0
        // start.
        stopped = true;
    }

    @Override
    public final void onErrorHook() {
        stopped = true;
    }

    /**
     * 从缓存取出全屏广告并展示
     */
    @Override
    public final AdUnit show(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Returns null, and leaves the stored activity unchanged, when there is no fullscreen ad
        // or no shower for its unit.
        ActivityAd fullscreenAd = getFullscreenAd();
        if (fullscreenAd == null) {
            return null;
        }
        ads.view.AdPresenter shower = createAdShower(this.oid, fullscreenAd.adUnit, this.listener);
        if (shower == null) {
            return null;
        }
        setActivity(activity);
        ((TimedAdDisplayer) shower).show(activity, fullscreenAd);
        return fullscreenAd.adUnit;
    }

    @Override
    public final ViewAd showEmbedded(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // Null when no embeddable ad is ready, which makes createViewFor fall back to loading.
        ViewAd embeddedAd = this.getEmbeddedAd();
        if (embeddedAd == null) {
            return null;
        }
        ads.view.AdPresenter shower = createAdShower(this.oid, embeddedAd.adUnit, this.listener);
        if (shower == null) {
            return null;
        }
        return ((TimedAdDisplayer) shower).attach(viewGroup, embeddedAd);
    }

    @Override
    public final boolean canLoad(@Nullable String oid) {
        int emNum;
        // A null oid counts all valid ads; otherwise it counts non-expired ads whose unit oid
        // matches. Either way the result is true when the count is above zero.
        if (oid == null) {
            // 是否有可用的已加载广告
            emNum = adCache.countValid();
        } else {
            // 某个oid是否有已加载的广告
            adCache.removeExpired();
            emNum = 0;
            for (Ad ad : adCache.ads) {
                if (Intrinsics.areEqual(ad.adUnit.oid, oid) && ++emNum < 0) {
                    kotlin.collections.CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }

        return emNum > 0;
    }

    @Override
    public final Ad getAd() {
        // Expired ads are purged first. Sorting runs only when two or more remain, and poll
        // removes the head, so each cached ad is handed out at most once.
        adCache.removeExpired();
        if (adCache.ads.size() > 1) {
            // 缓存中有多个广告时先排序
            kotlin.collections.CollectionsKt.sortWith(adCache.ads, new AdTimeComparator<>());
        }
        return adCache.ads.poll(); // 缓存中取最前面
    }
}

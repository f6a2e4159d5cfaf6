/*
 * Keeps a LiveData list of items for a paged screen and swaps a native ad into it once one loads.
 * The listener reacts to onAdLoaded by looking up the "native2" ad config, and only when the
 * current list holds no NativeAdItem does it publish a copy with the placeholder replaced; its
 * other callbacks only check their arguments. onCleared detaches that listener from the same
 * config, so the registry stops calling into a cleared model.
 */
package app.detail;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralerix.data.model.AdPlaceholderItem;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.wallpaper.Wallpaper;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import ad.cache.Ad;
import ad.cache.ViewAd;
import ad.loader2.AdWrapper;
import ad.loader2.AdLoaderRegistry;
import ads.listener.AdListener;
import app.util.InputStatsUtils;
import debug.AdDebugConfig;

import kotlin.jvm.internal.Intrinsics;

public final class ItemListViewModel extends ViewModel {

    /**
     * items and loadingFlag are set to the same objects as itemsLiveData and loadingState in the
     * initializer, so writing through either name reaches the same observers.
     */
    public final MutableLiveData<List<Item>> itemsLiveData;
    public final MutableLiveData<List<Item>> items;
    public final MutableLiveData<Boolean> loadingState;
    public final MutableLiveData<Boolean> loadingFlag;
    public boolean canLoadMore;
    public boolean isLoading;
    public boolean isActive;
    public Wallpaper wallpaper;
    public int pageIndex;
    public boolean initialized;
    // a rewarded ad was asked for before it was loaded: show it once it loads
    public boolean pendingRewardShow;
    public final AdListener nativeAdListener;

    {
        itemsLiveData = new MutableLiveData<>();
        items = itemsLiveData;
        loadingState = new MutableLiveData<>();
        loadingFlag = loadingState;
        // canLoadMore starts true; the other flags start false and pageIndex starts at zero.
        canLoadMore = true;
        nativeAdListener = new AdListener() {
            @Override
            public void onAdLoaded(String adOid) {
                Intrinsics.checkNotNullParameter(adOid, "oid");
                // A null list value is skipped entirely.
                List<Item> list = itemsLiveData.getValue();
                if (list != null) {
                    boolean isEmpty = list.isEmpty();
                    int i = 0;
                    ViewAd viewAd = null;
                    if (!isEmpty) {
                        Iterator<Item> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            Item item = iterator.next();
                            if (item instanceof NativeAdItem) {
                                i++;
                                // The count is a signed int, so wrapping past Integer.MAX_VALUE
                                // would turn it negative; that case is treated as an overflow and
                                // thrown.
                                if (i < 0) {
                                    InputStatsUtils.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                    }
                    // Only fill the placeholder while no native ad is in the list yet.
                    if (i <= 0) {
                        // The current value is copied rather than edited in place, so observers
                        // receive a new list instance through setValue.
                        final List copy = CollectionsKt.toMutableList(list);
                        AdWrapper adWrapper = AdLoaderRegistry.instance.findConfig("native2");
                        Ad ad = adWrapper != null ? adWrapper.getAd() : null;
                        if (ad != null) {
                            // Only a ViewAd can be inserted as a list item; any other ad type is
                            // skipped, with a warning logged when ad debugging is on.
                            if (ad instanceof ViewAd) {
                                viewAd = (ViewAd) ad;
                            } else if (AdDebugConfig.enabled) {
                                Log.w(AdDebugConfig.tag, "ads from native2 should be shown with show()");
                            }
                        }
                        if (viewAd != null) {
                            AdPlaceholderItem adItem = AdPlaceholderItem.INSTANCE;
                            // indexOf finds the first placeholder only. Example: [wallpaper,
                            // placeholder, wallpaper] becomes [wallpaper, NativeAdItem,
                            // wallpaper]; with no placeholder the copy is still published
                            // unchanged.
                            int idx = copy.indexOf(adItem);
                            if (idx != -1) {
                                copy.set(idx, new NativeAdItem(viewAd));
                            }
                            // LiveData.setValue must run on the main thread, so onAdLoaded has to
                            // be delivered there.
                            itemsLiveData.setValue(copy);
                        }
                    }
                }
            }

            @Override
            public void onAdClosed(String oid) {
                Intrinsics.checkNotNullParameter(oid, "oid");
            }

            @Override
            public void onAdFailedToShow(String adOid, String error) {
                Intrinsics.checkNotNullParameter(adOid, "oid");
            }

            @Override
            public void onRewardEarned(String adOid) {
                Intrinsics.checkNotNullParameter(adOid, "oid");
            }

            @Override
            public void onAdShowed(String adOid) {
                Intrinsics.checkNotNullParameter(adOid, "oid");
            }

            @Override
            public void onAdLoadStarted(String oid) {
                Intrinsics.checkNotNullParameter(oid, "oid");
            }

            @Override
            public void onAdLoadError(String adOid, String error) {
                AdListener.AdListenerChecks.checkArguments(adOid, error);
            }
        };
    }

    @Override
    public final void onCleared() {
        AdListener adListener = this.nativeAdListener;
        Intrinsics.checkNotNullParameter(adListener, "listener");
        // The same "native2" key used when filling the list is looked up here; if no config is
        // found there is nothing to detach.
        AdWrapper adWrapper = AdLoaderRegistry.instance.findConfig("native2");
        if (adWrapper != null) {
            adWrapper.removeListener(adListener);
        }
        // isActive is cleared before the superclass teardown runs.
        isActive = false;
        super.onCleared();
    }
}

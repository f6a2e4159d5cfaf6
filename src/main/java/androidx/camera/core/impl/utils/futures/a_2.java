/*
 * Adapts one stored object to several unrelated single-method callback interfaces, so one small
 * class serves as an ad-revenue listener, a dialog button listener, a cursor reader, a future
 * resolver, a guarded cleanup task, a player listener event and a deferred-provider handler. Each
 * callback casts the shared field to the one type it needs. An instance therefore works only for
 * the callback that matches the object it was built with; any other callback fails with a
 * ClassCastException. Apart from the cursor reader filling a caller-supplied map, each method only
 * forwards to the wrapped object or a static hook.
 */
package androidx.camera.core.impl.utils.futures;

import android.database.Cursor;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.ads.appopen.AppOpenAdWrapper;

import callback.PaidEventCallback;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.bralerix.tortaren.TortaRenActivity;
import com.bralerix.ui.BaseActivity;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;

import com.google.common.util.concurrent.ListenableFuture;

import dialog.ConfirmDialog;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;

import revenue.AdRevenue;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import kotlin.jvm.internal.Intrinsics;

public final class a_2 implements CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, ListenerSet.Event, Deferred.DeferredHandler, OnPaidEventListener, ConfirmDialog.DialogButtonListener {
    /**
     * The single wrapped object every callback reads; its runtime type decides which interface
     * method may be called.
     */
    public final Object a;

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // Needs an AppOpenAdWrapper here; the revenue data is taken from it and not from the
        // listener's arguments.
        AppOpenAdWrapper appOpenAdWrapper = (AppOpenAdWrapper) this.a;
        Intrinsics.checkNotNullParameter(appOpenAdWrapper, "this$0");
        String oid = appOpenAdWrapper.oid;
        Intrinsics.checkNotNullExpressionValue(adValue, "adValue");
        AppOpenAd appOpenAd = appOpenAdWrapper.appOpenAd;
        String adUnitId = appOpenAd.getAdUnitId();
        Intrinsics.checkNotNullExpressionValue(adUnitId, "appOpenAd.adUnitId");
        // The mediation adapter name comes from the ad's response info, read straight from the
        // wrapper's ad.
        String mediationAdapterClassName = appOpenAdWrapper.appOpenAd.getResponseInfo().getMediationAdapterClassName();
        Intrinsics.checkNotNullParameter(oid, "oid");
        // The hook is static and optional, so when nothing is registered the paid event is dropped
        // without error.
        PaidEventCallback callback = AdRevenue.callback;
        if (callback != null) {
            callback.onPaid(oid, adValue, appOpenAd, adUnitId, mediationAdapterClassName);
        }
    }

    public a_2(Object obj) {
        this.a = obj;
    }

    @Override
    public final void onClick(ConfirmDialog confirmDialog, dialog.DialogAction dialogAction) {
        BaseActivity activity = (TortaRenActivity) this.a;
        // "Stay": the exit warning closes and the user keeps editing
        confirmDialog.dismiss();
    }

    @Override
    public final Object apply(Object obj) {
        // The caller owns this map and it is filled in place; the function itself returns null.
        Map map = (Map) this.a;
        Cursor cursor = (Cursor) obj;
        // Column 0 is the event id and columns 1 and 2 form one Metadata entry; rows (5,"x","y")
        // and (5,"p","q") give key 5 a set holding both entries.
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(eventId));
            // A set is created only on the first row for an id, so ids with no rows never appear
            // in the map.
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(eventId), set);
            }
            set.add(new SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The wrapped future's outcome is passed on to the completer; the returned string only
        // labels the adapter.
        Futures.propagate((ListenableFuture) this.a, completer);
        return "Futures.propagate";
    }

    @Override
    public final Object execute() {
        // Runs as a critical section of the synchronization guard, and the cleanUp result is
        // returned unchanged.
        return ((EventStore) this.a).cleanUp();
    }

    @Override
    public final void invoke(Object obj) {
        MediaMetadata adapter = (MediaMetadata) this.a;
        Player.EventListener listener = (Player.EventListener) obj;
        // Each listener the event is invoked for receives the same metadata object.
        listener.onMediaMetadataChanged(adapter);
    }

    @Override
    public final void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy listener = (CrashlyticsNativeComponentDeferredProxy) this.a;
        Objects.requireNonNull(listener);
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Called once the deferred provider resolves; the component it yields is stored in the
        // proxy's reference.
        listener.availableNativeComponent.set((CrashlyticsNativeComponent) provider.get());
    }
}

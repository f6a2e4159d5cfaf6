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

import common.ListenerRegistry;

import crash.ForyouScrollListener;
import crash.NativeComponent;

import future.ObservableFuture;

import dialog.ConfirmDialog;

import inject.DeferredValue;
import inject.ValueProvider;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import media.StickerListAdapter;

import player.PlayerApi;
import player.PlayerEngine;

import revenue.AdRevenue;

import store.EventStore;
import store.StoreOperation;

import sync.SyncGuard;

import transport.PayloadFormat;

import kotlin.jvm.internal.Intrinsics;

public final class a_2 implements CallbackToFutureAdapter.Resolver, SyncGuard.Section, EventStore.QueryHandler, ListenerRegistry.ListenerCall, DeferredValue.Handler, OnPaidEventListener, ConfirmDialog.DialogButtonListener {
    public final Object a;

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AppOpenAdWrapper appOpenAdWrapper = (AppOpenAdWrapper) this.a;
        Intrinsics.checkNotNullParameter(appOpenAdWrapper, "this$0");
        String oid = appOpenAdWrapper.oid;
        Intrinsics.checkNotNullExpressionValue(adValue, "adValue");
        AppOpenAd appOpenAd = appOpenAdWrapper.appOpenAd;
        String adUnitId = appOpenAd.getAdUnitId();
        Intrinsics.checkNotNullExpressionValue(adUnitId, "appOpenAd.adUnitId");
        String mediationAdapterClassName = appOpenAdWrapper.appOpenAd.getResponseInfo().getMediationAdapterClassName();
        Intrinsics.checkNotNullParameter(oid, "oid");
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
        int[] ids = TortaRenActivity.ids;
        activity.onDialogConfirmed();
    }

    @Override
    public final Object apply(Object obj) {
        Map map = (Map) this.a;
        Cursor cursor = (Cursor) obj;
        PayloadFormat format = EventStore.DEFAULT_FORMAT;
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(eventId));
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(eventId), set);
            }
            set.add(new EventStore.Entry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Futures.a((ObservableFuture) this.a, completer);
    }

    @Override
    public final Object execute() {
        return ((StoreOperation) this.a).perform();
    }

    @Override
    public final void invoke(Object obj) {
        StickerListAdapter adapter = (StickerListAdapter) this.a;
        PlayerApi.StateListener listener = (PlayerApi.StateListener) obj;
        int marker = PlayerEngine.marker;
        listener.onMetadata(adapter);
    }

    @Override
    public final void c(ValueProvider provider) {
        ForyouScrollListener listener = (ForyouScrollListener) this.a;
        Objects.requireNonNull(listener);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        listener.nativeComponent.set((NativeComponent) provider.get());
    }
}

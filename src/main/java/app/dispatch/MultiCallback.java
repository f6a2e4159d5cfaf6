/*
 * Implements many callback interfaces from the player, data transport, feature-flag, task, worker
 * and reactive libraries in one class, with the type field picking the branch where a method
 * differs per instance. createExtractors picks a container extractor by type, onCompleted turns on
 * event logging or crash handling once a feature check answers, onComplete forwards a messaging
 * token when a task succeeds, fromBundle rebuilds MediaMetadata from base-36 keys, and work
 * fetches a theme list synchronously. No mutable state is shared; each call depends only on its
 * argument and type.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.internal.FeatureManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.bralerix.model.app.ResultData;
import com.bralerix.plugin.manager.App;
import com.bralerix.request.RequestManager;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.kika.modulesystem.workman.WorkMan;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Rating;

public final class MultiCallback implements FeatureManager.Callback,
        com.google.android.datatransport.TransportScheduleCallback,
        com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function,
        com.google.android.exoplayer2.util.ListenerSet.Event, com.google.android.exoplayer2.Bundleable.Creator,
        com.google.android.exoplayer2.drm.DrmSessionManager.DrmSessionReference,
        com.google.android.exoplayer2.extractor.ExtractorsFactory,
        com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor, WorkMan.WorkNextCallback, OnCompleteListener,
        io.reactivex.functions.Consumer {

    /**
     * No constant is declared for 3, 7 or 8, so the mp4 and matroska branches of createExtractors
     * are reached only through instances built with the constructor.
     */
    public static final MultiCallback TYPE_0 = new MultiCallback(0);
    public static final MultiCallback TYPE_1 = new MultiCallback(1);
    public static final MultiCallback TYPE_2 = new MultiCallback(2);
    public static final MultiCallback TYPE_4 = new MultiCallback(4);
    public static final MultiCallback TYPE_5 = new MultiCallback(5);
    public static final MultiCallback TYPE_6 = new MultiCallback(6);
    public static final MultiCallback TYPE_9 = new MultiCallback(9);
    public static final MultiCallback TYPE_10 = new MultiCallback(10);
    public static final MultiCallback TYPE_11 = new MultiCallback(11);
    public static final MultiCallback TYPE_12 = new MultiCallback(12);
    public static final MultiCallback TYPE_13 = new MultiCallback(13);
    public static final MultiCallback TYPE_14 = new MultiCallback(14);

    // Selects which of the shared behaviours this instance performs.
    public final int type;

    public MultiCallback(int type) { this.type = type; }

    @Override
    public void onSchedule(Exception exception) {
    }

    // type 11, the keyboard theme board's "recommended" row: the store's hot themes, fetched on the work thread
    @Override
    public Object work(Object obj) {
        Class caller = (Class) obj;
        try {
            // execute() runs the request synchronously on the calling thread; a null body, null
            // data or an IOException all end as null, so callers cannot tell a failed fetch from
            // an empty one.
            ResultData<ThemeList> result = RequestManager.getInstance().getApi()
                    .getThemeList(App.getContext().getString(R.string.theme_home_hot)).execute().body();
            return result == null || result.getData() == null ? null : result.getData().themeList;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public com.google.android.exoplayer2.extractor.Extractor[] createExtractors(Uri uri, Map map) {
        switch (type) {
            default: {
                // The uri and map arguments are ignored; the choice rests only on type.
                return createExtractors();
            }
        }
    }

    public com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {
        switch (type) {
            // Each call returns a fresh one-element array: 7 gives an mp4 extractor, 8 a matroska
            // one, and any other type, including every declared constant, a transport-stream
            // extractor.
            case 7:
                return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.mp4.Mp4Extractor()};
            case 8:
                return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor()};
            default:
                return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.ts.TsExtractor()};
        }
    }

    @Override
    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
    }

    @Override
    public Object apply(Object obj) {
        Throwable throwable = (Throwable) obj;
        // This function never returns normally: the cause of the failed open is wrapped and
        // rethrown, so the caller sees a timeout error.
        throw new com.google.android.datatransport.runtime.synchronization.SynchronizationException("Timed out while trying to open db.", throwable);
    }

    @Override
    public String extract(Object obj) {
        ApplicationInfo applicationInfo =
                ((Context) obj).getApplicationInfo();
        // A null ApplicationInfo yields an empty string instead of throwing; otherwise the target
        // SDK level is returned as its decimal string.
        return applicationInfo != null
                ? String.valueOf(applicationInfo.targetSdkVersion)
                : "";
    }

    @Override
    public void onCompleted(boolean enabled) {
        switch (type) {
            // Type 0 answers the app-events feature check, and a disabled result does nothing.
            case 0: {
                if (enabled) {
                    com.facebook.appevents.AppEventsManager.start();
                }
                return;
            }
            default: {
                // Any other type, such as TYPE_1 registered for the crash-report feature, installs
                // the crash handler first and adds the exception analyzer and crash-shield handler
                // only when that separate feature is also on.
                if (enabled) {
                    com.facebook.internal.instrument.crashreport.CrashHandler.Companion.enable();
                    if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                        com.facebook.internal.instrument.ExceptionAnalyzer.enable();
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.enable();
                    }
                    FeatureManager threadFeatures = FeatureManager.INSTANCE;
                    FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck);
                }
                return;
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    @Override
    public MediaMetadata fromBundle(Bundle bundle) {
        MediaMetadata.Builder builder = new MediaMetadata.Builder();
        builder.setTitle(bundle.getCharSequence(keyOf(0)));
        builder.setArtist(bundle.getCharSequence(keyOf(1)));
        builder.setAlbumTitle(bundle.getCharSequence(keyOf(2)));
        builder.setAlbumArtist(bundle.getCharSequence(keyOf(3)));
        builder.setDisplayTitle(bundle.getCharSequence(keyOf(4)));
        builder.setSubtitle(bundle.getCharSequence(keyOf(5)));
        builder.setDescription(bundle.getCharSequence(keyOf(6)));
        builder.setArtworkUri((Uri) bundle.getParcelable(keyOf(7)));
        byte[] byteArray = bundle.getByteArray(keyOf(10));
        // getInt returns 0 for a missing key, so containsKey is checked to keep an absent track
        // number as null rather than 0.
        Integer integer = bundle.containsKey(keyOf(29))
                ? Integer.valueOf(bundle.getInt(keyOf(29))) : null;
        // The artwork bytes are cloned, so the built metadata does not share its array with the
        // bundle.
        builder.setArtworkData(byteArray != null ? byteArray.clone() : null);
        builder.setTrackNumber(integer);
        builder.setMediaUri((Uri) bundle.getParcelable(keyOf(11)));
        builder.setExtras(bundle.getBundle(keyOf(1000)));
        // A rating is parsed only when its key is present and holds a non-null bundle; otherwise
        // the builder keeps its default.
        if (bundle.containsKey(keyOf(8))) {
            Bundle nested = bundle.getBundle(keyOf(8));
            if (nested != null) builder.setUserRating(Rating.CREATOR.fromBundle(nested));
        }
        if (bundle.containsKey(keyOf(9))) {
            Bundle nested = bundle.getBundle(keyOf(9));
            if (nested != null) builder.setOverallRating(Rating.CREATOR.fromBundle(nested));
        }
        // Primitive fields are set only when present, again because a missing int or boolean would
        // read as 0 or false.
        if (bundle.containsKey(keyOf(12))) builder.setYear(bundle.getInt(keyOf(12)));
        if (bundle.containsKey(keyOf(15))) builder.setIsPlayable(bundle.getBoolean(keyOf(15)));
        if (bundle.containsKey(keyOf(16))) builder.setFolderType(bundle.getInt(keyOf(16)));
        if (bundle.containsKey(keyOf(17))) builder.setTotalTrackCount(bundle.getInt(keyOf(17)));
        return builder.build();
    }

    private static String keyOf(int field) {
        // Character.MAX_RADIX is 36, so field 10 becomes "a", 29 becomes "t" and 1000 becomes
        // "rs".
        return Integer.toString(field, Character.MAX_RADIX);
    }

    @Override
    public void onComplete(Task task) {
        switch (type) {
            case 12: {
                // Type 12 only asserts that the task is non-null and does nothing else with it.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "it");
                return;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
                try {
                    // An unsuccessful task is skipped; on success the token is passed to
                    // setFCMDeviceToken and wrapped in an UninstallTokenMessage.
                    if (task.isSuccessful()) {
                        String token = ((com.google.firebase.iid.InstanceIdResult) task.getResult()).getToken();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(token, "task.result.token");
                        com.singular.sdk.Singular.setFCMDeviceToken(token);
                        new app.facebook.event.UninstallTokenMessage(token);
                    }
                } catch (Exception e) {
                    // Any exception while reading the result, including a failed cast or a null
                    // token rejected by the check above, lands here and is not rethrown.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(app.facebook.event.UninstallFailedMessage.INSTANCE, "buildMessage");
                }
                return;
            }
        }
    }
}

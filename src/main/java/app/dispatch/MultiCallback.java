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
import com.kika.modulesystem.workman.WorkMan;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import player.PlayerContract;
import player.RatingData;
import player.TrackMetadata;

public final class MultiCallback implements FeatureManager.Callback, transport.ScheduleCallback,
        core.EventStore.Function, util.ListenerRegistry.Event, player.Bundled.Creator,
        com.google.android.exoplayer2.drm.f.b, extractor.ExtractorsFactory,
        platforminfo.VersionComponent.Reader, WorkMan.WorkNextCallback, OnCompleteListener,
        io.reactivex.functions.Consumer {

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
    public void onError(Exception exception) {
    }

    @Override
    public Object work(Object obj) {
        Class caller = (Class) obj;
        return null;
    }

    @Override
    public extractor.Extractor[] createExtractors(Uri uri, Map map) {
        switch (type) {
            default: {
                int flags = extractor.ExtractorFlags.FLAGS;
                return createExtractors();
            }
        }
    }

    public extractor.Extractor[] createExtractors() {
        switch (type) {
            case 7:
                return new extractor.Extractor[]{new primary.PrimaryExtractor()};
            case 8:
                return new extractor.Extractor[]{new container.ContainerExtractor()};
            default:
                return new extractor.Extractor[]{new stream.StreamExtractor()};
        }
    }

    @Override
    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        int version = errorhooks.ErrorHooks.FLAG;
    }

    @Override
    public Object apply(Object obj) {
        Throwable throwable = (Throwable) obj;
        transport.Encoding logger = core.EventStore.ENCODING;
        throw new storage.StoreTimeoutException("Timed out while trying to open db.", throwable);
    }

    @Override
    public String extract(Object obj) {
        ApplicationInfo applicationInfo =
                ((Context) obj).getApplicationInfo();
        return applicationInfo != null
                ? String.valueOf(applicationInfo.targetSdkVersion)
                : "";
    }

    @Override
    public void onCompleted(boolean enabled) {
        switch (type) {
            case 0: {
                StickerListAdapter adapter = StickerListAdapter.INSTANCE;
                if (enabled && !crashshield.CrashGuard.isDisabled(com.facebook.appevents.q_2.class)) {
                    try {
                        com.facebook.internal.i_2 internal = com.facebook.internal.i_2.a;
                        com.facebook.appevents.p_2 eventProcessor = new com.facebook.appevents.p_2();
                        com.facebook.internal.i_2.e.add(eventProcessor);
                        com.facebook.internal.i_2.c();
                    } catch (Throwable throwable) {
                        crashshield.CrashGuard.handle(throwable, com.facebook.appevents.q_2.class);
                    }
                }
                return;
            }
            default: {
                if (enabled) {
                    crash.CrashHandler.Listener lock;
                    crash.CrashHandler.Listener listener = lock = crash.CrashHandler.LISTENER;
                    synchronized (lock) {
                        StickerListAdapter adapter = StickerListAdapter.INSTANCE;
                        if (StickerListAdapter.isEnabled()) {
                            listener.onEnable();
                        }
                        if (crash.CrashHandler.handler != null) {
                            crash.CrashHandler.Listener ignored = crash.CrashHandler.LISTENER;
                            Log.w(crash.CrashHandler.TAG, "Already enabled!");
                        } else {
                            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler =
                                    Thread.getDefaultUncaughtExceptionHandler();
                            Thread.setDefaultUncaughtExceptionHandler(crash.CrashHandler.handler =
                                    new crash.CrashHandler(defaultUncaughtExceptionHandler));
                        }
                    }
                    FeatureManager featureManager = FeatureManager.INSTANCE;
                    if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                        instrument.CrashShieldState.enabled = true;
                        if (StickerListAdapter.isEnabled()
                                && !com.facebook.internal.t_2.w()) {
                            File file = instrument.InstrumentFiles.directory();
                            File[] files;
                            if (file == null
                                    || (files = file.listFiles(instrument.CrashShieldFilter.INSTANCE)) == null) {
                                files = new File[0];
                            }
                            ArrayList<GraphRequest> list = new ArrayList<>();
                            int length = files.length;
                            int fileIndex = 0;
                            while (fileIndex < length) {
                                File file1 = files[fileIndex];
                                fileIndex++;
                                instrument.InstrumentReport report = instrument.InstrumentReport.Factory.fromFile(file1);
                                if (report.isValid()) {
                                    JSONObject json = new JSONObject();
                                    try {
                                        json.put("crash_shield", report.toString());
                                        GraphRequest.Companion graphRequest = GraphRequest.Companion;
                                        Object[] os = new Object[1];
                                        os[0] = StickerListAdapter.appId();
                                        String path = String.format("%s/instruments", Arrays.copyOf(os, 1));
                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(path, "java.lang.String.format(format, *args)");
                                        list.add(graphRequest.newPostRequest(null, path, json,
                                                new instrument.InstrumentCallback(report, 0)));
                                    } catch (JSONException e) {
                                    }
                                }
                            }
                            if (!list.isEmpty()) {
                                com.facebook.GraphRequestBatch batch = new com.facebook.GraphRequestBatch(list);
                                GraphRequest.Companion.executeBatchAsync(batch);
                            }
                        }
                        crashshield.CrashGuard guard = crashshield.CrashGuard.INSTANCE;
                        crashshield.CrashGuard.reported = true;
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
        int id = drm.DrmState.ID;
    }

    @Override
    public void invoke(Object obj) {
        ((PlayerContract.Listener) obj).onRenderedFirstFrame();
    }

    @Override
    public player.Bundled fromBundle(Bundle bundle) {
        TrackMetadata.Builder builder = new TrackMetadata.Builder();
        builder.title = bundle.getCharSequence(TrackMetadata.keyOf(0));
        builder.artist = bundle.getCharSequence(TrackMetadata.keyOf(1));
        builder.albumTitle = bundle.getCharSequence(TrackMetadata.keyOf(2));
        builder.albumArtist = bundle.getCharSequence(TrackMetadata.keyOf(3));
        builder.displayTitle = bundle.getCharSequence(TrackMetadata.keyOf(4));
        builder.subtitle = bundle.getCharSequence(TrackMetadata.keyOf(5));
        builder.description = bundle.getCharSequence(TrackMetadata.keyOf(6));
        builder.artworkUri = (Uri) bundle.getParcelable(TrackMetadata.keyOf(7));
        byte[] byteArray = bundle.getByteArray(TrackMetadata.keyOf(10));
        Integer integer = bundle.containsKey(TrackMetadata.keyOf(29))
                ? Integer.valueOf(bundle.getInt(TrackMetadata.keyOf(29))) : null;
        builder.artworkData = byteArray != null ? byteArray.clone() : null;
        builder.trackNumber = integer;
        builder.mediaUri = (Uri) bundle.getParcelable(TrackMetadata.keyOf(11));
        builder.genre = bundle.getCharSequence(TrackMetadata.keyOf(22));
        builder.writer = bundle.getCharSequence(TrackMetadata.keyOf(23));
        builder.composer = bundle.getCharSequence(TrackMetadata.keyOf(24));
        builder.conductor = bundle.getCharSequence(TrackMetadata.keyOf(27));
        builder.producer = bundle.getCharSequence(TrackMetadata.keyOf(28));
        builder.station = bundle.getCharSequence(TrackMetadata.keyOf(30));
        builder.extras = bundle.getBundle(TrackMetadata.keyOf(1000));
        if (bundle.containsKey(TrackMetadata.keyOf(8))) {
            Bundle nested = bundle.getBundle(TrackMetadata.keyOf(8));
            if (nested != null) builder.userRating = (RatingData) RatingData.BUNDLER.fromBundle(nested);
        }
        if (bundle.containsKey(TrackMetadata.keyOf(9))) {
            Bundle nested = bundle.getBundle(TrackMetadata.keyOf(9));
            if (nested != null) builder.overallRating = (RatingData) RatingData.BUNDLER.fromBundle(nested);
        }
        if (bundle.containsKey(TrackMetadata.keyOf(12))) builder.year = bundle.getInt(TrackMetadata.keyOf(12));
        if (bundle.containsKey(TrackMetadata.keyOf(13))) builder.month = bundle.getInt(TrackMetadata.keyOf(13));
        if (bundle.containsKey(TrackMetadata.keyOf(14))) builder.day = bundle.getInt(TrackMetadata.keyOf(14));
        if (bundle.containsKey(TrackMetadata.keyOf(15))) builder.isPlayable = bundle.getBoolean(TrackMetadata.keyOf(15));
        if (bundle.containsKey(TrackMetadata.keyOf(16))) builder.folderType = bundle.getInt(TrackMetadata.keyOf(16));
        if (bundle.containsKey(TrackMetadata.keyOf(17))) builder.totalTrackCount = bundle.getInt(TrackMetadata.keyOf(17));
        if (bundle.containsKey(TrackMetadata.keyOf(18))) builder.discNumber = bundle.getInt(TrackMetadata.keyOf(18));
        if (bundle.containsKey(TrackMetadata.keyOf(19))) builder.totalDiscCount = bundle.getInt(TrackMetadata.keyOf(19));
        if (bundle.containsKey(TrackMetadata.keyOf(20))) builder.hour = bundle.getInt(TrackMetadata.keyOf(20));
        if (bundle.containsKey(TrackMetadata.keyOf(21))) builder.minute = bundle.getInt(TrackMetadata.keyOf(21));
        if (bundle.containsKey(TrackMetadata.keyOf(25))) builder.mediaType = bundle.getInt(TrackMetadata.keyOf(25));
        if (bundle.containsKey(TrackMetadata.keyOf(26))) builder.ratingStyle = bundle.getInt(TrackMetadata.keyOf(26));
        return new TrackMetadata(builder);
    }

    @Override
    public void onComplete(Task task) {
        switch (type) {
            case 12: {
                completion.TaskHolder holder = completion.TaskHolder.INSTANCE;
                runtime.NullChecks.checkParameter(task, "it");
                return;
            }
            default: {
                runtime.NullChecks.checkParameter(task, "task");
                try {
                    if (task.isSuccessful()) {
                        String token = ((fcm.TokenResult) task.getResult()).token();
                        runtime.NullChecks.checkExpressionValue(token, "task.result.token");
                        trackercore.TrackerState state = tracker.Tracker.state;
                        try {
                            if (tracker.Tracker.isReady()) {
                                trackercore.TrackerConfig config = tracker.Tracker.config;
                                SharedPreferences.Editor editor = config.prefs().edit();
                                editor.putString("fcm_device_token_key", token);
                                editor.commit();
                                trackercore.TrackerSession session = config.session;
                                if (session != null) {
                                    session.fcmToken = token;
                                }
                            }
                        } catch (RuntimeException e) {
                            tracker.Tracker.logError(e);
                            trackercore.TrackerState state2 = tracker.Tracker.state;
                        }
                        new app.facebook.event.UninstallTokenMessage(token);
                    }
                } catch (Exception e) {
                    runtime.NullChecks.checkParameter(app.facebook.event.UninstallFailedMessage.INSTANCE, "buildMessage");
                }
                return;
            }
        }
    }
}

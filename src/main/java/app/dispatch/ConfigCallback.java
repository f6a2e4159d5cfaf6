package app.dispatch;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.internal.FeatureManager;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.regex.Pattern;

import player.Flags;

public final class ConfigCallback implements FeatureManager.Callback, core.EventStore.Function,
        player.Bundled.Creator, extractor.ExtractorsFactory, codec.CodecSelector.ScoreProvider,
        platforminfo.VersionComponent.Reader, transport.Transformer, MaxAdRevenueListener,
        AppLovinSdk.SdkInitializationListener {

    public static final ConfigCallback TYPE_0 = new ConfigCallback(0);
    public static final ConfigCallback TYPE_1 = new ConfigCallback(1);
    public static final ConfigCallback TYPE_2 = new ConfigCallback(2);
    public static final ConfigCallback TYPE_3 = new ConfigCallback(3);
    public static final ConfigCallback TYPE_4 = new ConfigCallback(4);
    public static final ConfigCallback TYPE_5 = new ConfigCallback(5);
    public static final ConfigCallback TYPE_6 = new ConfigCallback(6);
    public static final ConfigCallback TYPE_7 = new ConfigCallback(7);
    public static final ConfigCallback TYPE_8 = new ConfigCallback(8);
    public static final ConfigCallback TYPE_9 = new ConfigCallback(9);
    public static final ConfigCallback TYPE_10 = new ConfigCallback(10);
    public static final ConfigCallback TYPE_11 = new ConfigCallback(11);
    public static final ConfigCallback TYPE_12 = new ConfigCallback(12);
    public static final ConfigCallback TYPE_13 = new ConfigCallback(13);
    public static final ConfigCallback TYPE_14 = new ConfigCallback(14);

    // Selects which of the shared behaviours this instance performs.
    public final int type;

    public ConfigCallback(int type) { this.type = type; }

    @Override
    public Object apply(Object obj) {
        switch (type) {
            case 2: {
                Throwable cause = (Throwable) obj;
                transport.Encoding log1 = core.EventStore.ENCODING;
                throw new storage.StoreTimeoutException("Timed out while trying to acquire the lock.", cause);
            }
            case 3: {
                Cursor cursor = (Cursor) obj;
                transport.Encoding log2 = core.EventStore.ENCODING;
                return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
            }
            default: {
                CrashlyticsReport report = (CrashlyticsReport) obj;
                return serialization.ReportSerializer.INSTANCE.reportToJson(report).getBytes(Charset.forName("UTF-8"));
            }
        }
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
                return new extractor.Extractor[]{new secondary.SecondaryExtractor()};
            default:
                return new extractor.Extractor[]{new fallback.FallbackExtractor()};
        }
    }

    @Override
    public player.Bundled fromBundle(Bundle bundle) {
        switch (type) {
            case 4:
                return new player.DeviceDetails(
                        bundle.getInt(player.DeviceDetails.keyOf(0), 0),
                        bundle.getInt(player.DeviceDetails.keyOf(1), 0),
                        bundle.getInt(player.DeviceDetails.keyOf(2), 0));
            case 5: {
                ConfigCallback creator = player.FloatRating.CREATOR;
                util.Checks.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 1);
                float speed = bundle.getFloat(Integer.toString(1, 36), -1.0F);
                return speed == -1.0F ? new player.FloatRating() : new player.FloatRating(speed);
            }
            default:
                util.Checks.checkArgument(bundle.getInt(Flags.keyOf(0), -1) == 3);
                return bundle.getBoolean(Flags.keyOf(1), false)
                        ? new Flags(bundle.getBoolean(Flags.keyOf(2), false))
                        : new Flags();
        }
    }

    @Override
    public String extract(Object obj) {
        Context context = (Context) obj;
        String installerPackageName = context.getPackageManager()
                .getInstallerPackageName(context.getPackageName());
        return installerPackageName != null
                ? FirebaseCommonRegistrar.b(installerPackageName)
                : "";
    }

    @Override
    public int getDecoderPriority(Object obj) {
        codec.CodecDetails codecInfo = (codec.CodecDetails) obj;
        Pattern pattern = codec.CodecSelector.PATTERN;
        String name = codecInfo.name;
        return !name.startsWith("OMX.google") && !name.startsWith("c2.android")
                ? (util.Platform.SDK_INT < 26
                        && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0
                : 1;
    }

    @Override
    public void onCompleted(boolean enabled) {
        switch (type) {
            case 0: {
                StickerListAdapter adapter = StickerListAdapter.INSTANCE;
                return;
            }
            default: {
                if (enabled) {
                    monitor.FeatureTracker tracker = monitor.FeatureTracker.INSTANCE;
                    if (!crashshield.CrashGuard.isDisabled(monitor.FeatureTracker.class)) {
                        try {
                            monitor.FeatureTracker.enabled = true;
                            tracker.start();
                        } catch (Throwable t) {
                            crashshield.CrashGuard.handle(t, monitor.FeatureTracker.class);
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        int revenue = db.AdRevenue.REVENUE;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        ads.nativeview.AdInitState.AdReadyCallback callback = ads.nativeview.AdInitState.pendingCallback;
        if (callback != null) {
            callback.onReady();
        }
    }
}

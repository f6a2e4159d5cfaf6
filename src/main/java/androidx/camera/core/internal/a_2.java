/*
 * Bundles several small factories and callbacks behind one class whose int kind picks the
 * behaviour. Preset static instances carry fixed kinds. The kind is read only by the extractor
 * factory and the Bundle decoder, where it selects which object is rebuilt. The other methods
 * behave the same for every kind: turning cursor rows into transport targets, starting purchase
 * tracking when enabled, forwarding a received object and handing surface requests on.
 */
package androidx.camera.core.internal;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.util.Base64;
import android.util.SparseBooleanArray;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

import app.dispatch.BundleDecoder;

import common.Checks;
import common.IntFlags;
import common.Receiver;

import container.ContainerExtractor;

import extract.ExtractorConfig;
import extract.ExtractorSource;
import extract.StreamExtractor;

import java.util.ArrayList;
import java.util.Map;

import mapping.PriorityCodes;

import player.BooleanRating;
import player.Bundled;
import player.MediaEntry;
import player.PlaybackTimeline;
import player.PlayerApi;

import purchase.PurchaseTracker;

import shield.CrashGuard;

import store.EventStore;

import stream.StreamFormatExtractor;

import target.TargetImpl;
import target.TransportTarget;

import text.Caption;

import transport.PayloadFormat;
import transport.TransportPriority;

public final class a_2 implements Preview.SurfaceProvider, com.facebook.internal.d_2.a_2, EventStore.QueryHandler, Bundled.Factory, Receiver, ExtractorSource {
    /**
     * Preset instances for kinds 0, 1, 3, 4, 6, 7, 9 and 10; kinds 5 and 8, which change e() and
     * b(), have no preset and need the constructor.
     */
    public static final a_2 b = new a_2(0);
    public static final a_2 c = new a_2(1);
    public static final a_2 d = new a_2(3);
    public static final a_2 e = new a_2(4);
    public static final a_2 f_3 = new a_2(6);
    public static final a_2 g = new a_2(7);
    public static final a_2 h = new a_2(9);
    public static final a_2 i = new a_2(10);
    /**
     * Kind selector read only by b() and e(); every other method ignores it.
     */
    public final int a;

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        PayloadFormat format = EventStore.DEFAULT_FORMAT;
        ArrayList arrayList = new ArrayList();
        // Each row becomes one target: column 1 is the backend, column 2 a priority code mapped
        // through PriorityCodes, and column 3 optional Base64 extras. An empty cursor gives an
        // empty list.
        while (cursor.moveToNext()) {
            TransportTarget.Builder builder = TransportTarget.builder();
            builder.setBackend(cursor.getString(1));
            TransportPriority priority = PriorityCodes.fromCode(cursor.getInt(2));
            // The cast assumes builder() returns a TargetImpl.Builder, so priority and extras can
            // be set directly on its fields.
            TargetImpl.Builder implBuilder = (TargetImpl.Builder) builder;
            implBuilder.priority = priority;
            String extras = cursor.getString(3);
            // Flag 0 is Base64.DEFAULT; a null column leaves the extras null instead of decoding.
            implBuilder.extras = extras == null ? null : Base64.decode(extras, 0);
            arrayList.add(implBuilder.build());
        }
        return arrayList;
    }

    @Override
    public final StreamExtractor[] a(Uri uri, Map map) {
        // The switch has only a default branch, so every kind delegates to b() and the uri and map
        // are ignored.
        switch (this.a) {
            default:
                int mode = ExtractorConfig.mode;
                return b();
        }
    }

    /**
     * Kind 8 gives a ContainerExtractor and all other kinds a StreamFormatExtractor, in a new
     * one-element array on each call.
     */
    public final StreamExtractor[] b() {
        switch (this.a) {
            case 8:
                return new StreamExtractor[]{new ContainerExtractor()};
            default:
                return new StreamExtractor[]{new StreamFormatExtractor()};
        }
    }

    @Override
    public final Bundled e(Bundle bundle) {
        // Kind 4 rebuilds a BooleanRating, kind 5 a command set, kind 6 a timeline span, and any
        // other kind a Caption.
        switch (this.a) {
            case 4:
                boolean value = false;
                // A missing key reads as -1, so the value passed to Checks.argument is true only
                // when the stored int is 0.
                Checks.argument(bundle.getInt(BooleanRating.keyFor(0), -1) == 0);
                // Key 1 says whether a value was stored: {1:true, 2:false} gives
                // BooleanRating(false), and key 1 absent gives the no-argument BooleanRating.
                if (bundle.getBoolean(BooleanRating.keyFor(1), false)) {
                    if (bundle.getBoolean(BooleanRating.keyFor(2), false)) {
                        value = true;
                    }
                    return new BooleanRating(value);
                }
                return new BooleanRating();
            case 5:
                PlayerApi.CommandSet emptySet = PlayerApi.CommandSet.EMPTY_SET;
                // The key is "0" in base 36; without a list the shared EMPTY_SET is returned.
                ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList(Integer.toString(0, 36));
                if (integerArrayList == null) {
                    return PlayerApi.CommandSet.EMPTY_SET;
                }
                SparseBooleanArray array = new SparseBooleanArray();
                for (int index = 0; index < integerArrayList.size(); index++) {
                    // Each listed integer becomes a set flag, so [3, 7] yields a set with flags 3
                    // and 7.
                    array.append(integerArrayList.get(index).intValue(), true);
                }
                return new PlayerApi.CommandSet(new IntFlags(array));
            case 6:
                Bundle entryBundle = bundle.getBundle(PlaybackTimeline.Span.fieldKey(1));
                // A missing nested bundle leaves the entry null instead of decoding it through
                // MediaEntry.FACTORY.
                MediaEntry entry = entryBundle != null ? (MediaEntry) MediaEntry.FACTORY.e(entryBundle) : null;
                // Missing time fields default to -9223372036854775807, which is Long.MIN_VALUE +
                // 1.
                long startTime = bundle.getLong(PlaybackTimeline.Span.fieldKey(2), -9223372036854775807L);
                long windowStart = bundle.getLong(PlaybackTimeline.Span.fieldKey(3), -9223372036854775807L);
                long clockOffset = bundle.getLong(PlaybackTimeline.Span.fieldKey(4), -9223372036854775807L);
                boolean seekable = bundle.getBoolean(PlaybackTimeline.Span.fieldKey(5), false);
                boolean dynamic = bundle.getBoolean(PlaybackTimeline.Span.fieldKey(6), false);
                Bundle liveBundle = bundle.getBundle(PlaybackTimeline.Span.fieldKey(7));
                MediaEntry.LiveSettings liveSettings = null;
                // Live settings stay null unless their nested bundle is present.
                if (liveBundle != null) {
                    MediaEntry.LiveSettings defaultSettings = MediaEntry.LiveSettings.NONE;
                    liveSettings = (MediaEntry.LiveSettings) BundleDecoder.TYPE_3.e(liveBundle);
                }
                boolean isPlaceholder = bundle.getBoolean(PlaybackTimeline.Span.fieldKey(8), false);
                long defaultPosition = bundle.getLong(PlaybackTimeline.Span.fieldKey(9), 0L);
                long duration = bundle.getLong(PlaybackTimeline.Span.fieldKey(10), -9223372036854775807L);
                int firstIndex = bundle.getInt(PlaybackTimeline.Span.fieldKey(11), 0);
                int lastIndex = bundle.getInt(PlaybackTimeline.Span.fieldKey(12), 0);
                long firstOffset = bundle.getLong(PlaybackTimeline.Span.fieldKey(13), 0L);
                PlaybackTimeline.Span span = new PlaybackTimeline.Span();
                span.set(PlaybackTimeline.Span.DEFAULT_ID, entry, null, startTime, windowStart, clockOffset, seekable, dynamic, liveSettings, defaultPosition, duration, firstIndex, lastIndex, firstOffset);
                // The placeholder flag is assigned after set(), which does not take it as an
                // argument.
                span.placeholder = isPlaceholder;
                return span;
            default:
                // Absent caption fields fall back to sentinels: -3.4028235E38f (minus
                // Float.MAX_VALUE) for floats and Integer.MIN_VALUE for ints.
                CharSequence charSequence = bundle.getCharSequence(Caption.bundleKey(0));
                CharSequence text = charSequence != null ? charSequence : null;
                Layout.Alignment firstAlignment = (Layout.Alignment) bundle.getSerializable(Caption.bundleKey(1));
                Layout.Alignment alignment = firstAlignment != null ? firstAlignment : null;
                Layout.Alignment secondAlignment = (Layout.Alignment) bundle.getSerializable(Caption.bundleKey(2));
                Layout.Alignment otherAlignment = secondAlignment != null ? secondAlignment : null;
                Bitmap storedBitmap = (Bitmap) bundle.getParcelable(Caption.bundleKey(3));
                Bitmap bitmap = storedBitmap != null ? storedBitmap : null;
                float offset;
                int offsetType;
                // Offset and its type are read only as a pair; with key 4 present but key 5
                // absent, both take their sentinels.
                if (!bundle.containsKey(Caption.bundleKey(4)) || !bundle.containsKey(Caption.bundleKey(5))) {
                    offset = -3.4028235E38f;
                    offsetType = Integer.MIN_VALUE;
                } else {
                    offset = bundle.getFloat(Caption.bundleKey(4));
                    offsetType = bundle.getInt(Caption.bundleKey(5));
                }
                int offsetAnchor = bundle.containsKey(Caption.bundleKey(6)) ? bundle.getInt(Caption.bundleKey(6)) : Integer.MIN_VALUE;
                float position = bundle.containsKey(Caption.bundleKey(7)) ? bundle.getFloat(Caption.bundleKey(7)) : -3.4028235E38f;
                int positionAnchor = bundle.containsKey(Caption.bundleKey(8)) ? bundle.getInt(Caption.bundleKey(8)) : Integer.MIN_VALUE;
                float scale;
                int scaleType;
                // The scale pair uses key 10 for the float and key 9 for its type, and the
                // constructor receives the type before the value.
                if (!bundle.containsKey(Caption.bundleKey(10)) || !bundle.containsKey(Caption.bundleKey(9))) {
                    scale = -3.4028235E38f;
                    scaleType = Integer.MIN_VALUE;
                } else {
                    scale = bundle.getFloat(Caption.bundleKey(10));
                    scaleType = bundle.getInt(Caption.bundleKey(9));
                }
                float width = bundle.containsKey(Caption.bundleKey(11)) ? bundle.getFloat(Caption.bundleKey(11)) : -3.4028235E38f;
                float height = bundle.containsKey(Caption.bundleKey(12)) ? bundle.getFloat(Caption.bundleKey(12)) : -3.4028235E38f;
                boolean hasColor = bundle.containsKey(Caption.bundleKey(13));
                // Without a stored color the default is -16777216, which is 0xFF000000 as an int.
                int color = hasColor ? bundle.getInt(Caption.bundleKey(13)) : -16777216;
                // The color only counts as set when it was stored and flagged as set.
                boolean colorSet = bundle.getBoolean(Caption.bundleKey(14), false) && hasColor;
                int orientation = bundle.containsKey(Caption.bundleKey(15)) ? bundle.getInt(Caption.bundleKey(15)) : Integer.MIN_VALUE;
                // Slant defaults to 0 rather than a sentinel.
                float slant = bundle.containsKey(Caption.bundleKey(16)) ? bundle.getFloat(Caption.bundleKey(16)) : 0.0f;
                return new Caption(text, alignment, otherAlignment, bitmap, offset, offsetType, offsetAnchor, position,
                        positionAnchor, scaleType, scale, width, height, colorSet, color, orientation, slant);
        }
    }

    @Override
    public final void f(boolean enabled) {
        // Only true does anything; false never stops tracking that is already running.
        if (enabled) {
            PurchaseTracker tracker = PurchaseTracker.INSTANCE;
            // Tracking is skipped when CrashGuard marks the class disabled.
            if (!CrashGuard.isDisabled(PurchaseTracker.class)) {
                try {
                    // The started flag is set before start(), so it stays true even if start()
                    // throws; the throwable is reported to CrashGuard and not rethrown.
                    PurchaseTracker.started.set(true);
                    PurchaseTracker.start();
                } catch (Throwable throwable) {
                    CrashGuard.report(throwable, PurchaseTracker.class);
                }
            }
        }
    }

    /**
     * The kind is fixed at construction and selects the branches in b() and e().
     */
    public a_2(int kind) {
        this.a = kind;
    }

    @Override
    public final void accept(Object obj) {
        ((com.google.android.exoplayer2.drm.e.a_2) obj).a();
    }

    @Override
    public final void onSurfaceRequested(SurfaceRequest request) {
        CameraUseCaseAdapter.a(request);
    }
}

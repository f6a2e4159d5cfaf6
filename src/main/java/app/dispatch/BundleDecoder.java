/*
 * Serves several callback interfaces from one class, with the type field choosing the branch where
 * a method's behaviour differs. apply joins the blobs of all cursor rows into one byte array,
 * onCompleted registers three further report feature checks, invoke forwards a seek-processed
 * event to a player listener, and fromBundle rebuilds one of three bundled objects chosen by type.
 * The only state is the final type value, so the shared TYPE_ constants can be reused freely.
 */
package app.dispatch;

import android.database.Cursor;
import android.os.Bundle;

import com.facebook.internal.FeatureManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import player.PlaybackTiming;
import player.PlayerContract;

public final class BundleDecoder implements FeatureManager.Callback, core.EventStore.Function,
        com.google.android.exoplayer2.util.ListenerSet.Event, player.Bundled.Creator {

    // Selects which of the shared behaviours this instance performs.
    public final int type;
    /**
     * Each constant fixes a type value; fromBundle treats 3 and 4 specially, and every other
     * value, including 0, 1, 2 and 5, takes its default branch.
     */
    public static final BundleDecoder TYPE_0 = new BundleDecoder(0);
    public static final BundleDecoder TYPE_1 = new BundleDecoder(1);
    public static final BundleDecoder TYPE_2 = new BundleDecoder(2);
    public static final BundleDecoder TYPE_3 = new BundleDecoder(3);
    public static final BundleDecoder TYPE_4 = new BundleDecoder(4);
    public static final BundleDecoder TYPE_5 = new BundleDecoder(5);

    public BundleDecoder(int type) { this.type = type; }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        transport.Encoding logger = core.EventStore.ENCODING;
        ArrayList<byte[]> chunks = new ArrayList<>();
        int totalLength = 0;
        // Two passes are needed because the total size is known only once the cursor is exhausted:
        // rows of 3 and 5 bytes give an 8-byte result with the second row copied at offset 3, and
        // an empty cursor yields a zero-length array.
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            chunks.add(blob);
            totalLength += blob.length;
        }
        byte[] result = new byte[totalLength];
        int offset = 0;
        for (int i = 0; i < chunks.size(); i++) {
            byte[] chunk = chunks.get(i);
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
        }
        return result;
    }

    @Override
    public void onCompleted(boolean enabled) {
        StickerListAdapter adapter = StickerListAdapter.INSTANCE;
        // The three checks are registered only when this feature is on and
        // StickerListAdapter.isEnabled() also holds; each callback later gets its own feature's
        // state through onCompleted, e.g. MultiCallback.TYPE_1 takes its default branch that turns
        // on crash handling.
        if (enabled && StickerListAdapter.isEnabled()) {
            FeatureManager featureManager = FeatureManager.INSTANCE;
            FeatureManager.checkFeature(FeatureManager.Feature.CrashReport, MultiCallback.TYPE_1);
            FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport, ReportCallback.TYPE_1);
            FeatureManager.checkFeature(FeatureManager.Feature.AnrReport, BackgroundExecutor.TYPE_2);
        }
    }

    @Override
    public void invoke(Object obj) {
        ((PlayerContract.Listener) obj).onSeekProcessed();
    }

    @Override
    public player.Bundled fromBundle(Bundle bundle) {
        switch (type) {
            case 3:
                // Absent timing keys fall back to the long and float defaults shown, so a missing
                // field is passed on to Timing rather than rejected.
                return new PlaybackTiming.Timing(
                        bundle.getLong(PlaybackTiming.Timing.keyOf(0), -9223372036854775807L),
                        bundle.getLong(PlaybackTiming.Timing.keyOf(1), -9223372036854775807L),
                        bundle.getLong(PlaybackTiming.Timing.keyOf(2), -9223372036854775807L),
                        bundle.getFloat(PlaybackTiming.Timing.keyOf(3), -3.4028235E38F),
                        bundle.getFloat(PlaybackTiming.Timing.keyOf(4), -3.4028235E38F));
            case 4: {
                tracks.TrackGroupList empty = tracks.TrackGroupList.EMPTY;
                core.ItemParser parser = tracks.TrackGroupItem.PARSER;
                // The list is stored under key "0" (0 in base 36), and each bundle in it is turned
                // into a TrackGroupItem by PARSER before being copied into the array the
                // constructor takes.
                ArrayList<Bundle> list = bundle.getParcelableArrayList(Integer.toString(0, 36));
                com.google.common.collect.o_2.b segmentList = com.google.common.collect.o_2.b;
                List segments = util.Bundles.fromList(parser, list, com.google.common.collect.c0_2.e);
                return new tracks.TrackGroupList((tracks.TrackGroupItem[]) segments.toArray(new tracks.TrackGroupItem[0]));
            }
            default: {
                int firstIndex = bundle.getInt(selection.SelectionParams.TrackOverride.keyOf(0), -1);
                int[] indices = bundle.getIntArray(selection.SelectionParams.TrackOverride.keyOf(1));
                int length = bundle.getInt(selection.SelectionParams.TrackOverride.keyOf(2), -1);
                // Missing int keys default to -1, so this throws unless both firstIndex and length
                // were stored as non-negative values; a missing indices array makes the next line
                // throw NullPointerException.
                util.Checks.checkArgument(firstIndex >= 0 && length >= 0);
                Objects.requireNonNull(indices);
                return new selection.SelectionParams.TrackOverride(firstIndex, indices, length);
            }
        }
    }
}

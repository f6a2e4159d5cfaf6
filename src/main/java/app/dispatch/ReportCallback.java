/*
 * Serves several callback interfaces in one class, with the type field picking the branch: apply
 * reads one long from a cursor, createExtractors returns a single container extractor, fromBundle
 * rebuilds either a Progress (type 3) or a ChapterList, and onCompleted gathers saved error-report
 * files and uploads them. BundleDecoder registers TYPE_1 for the error-report feature, so that
 * instance runs the upload branch.
 */
package app.dispatch;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.internal.FeatureManager;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

import player.Progress;

public final class ReportCallback implements FeatureManager.Callback, core.EventStore.Function,
        player.Bundled.Creator, extractor.ExtractorsFactory, metadata.TagDecoder.FramePredicate,
        platforminfo.VersionComponent.Reader {

    // Selects which of the shared behaviours this instance performs.
    public final int type;
    /**
     * Constants cover 0, 1 and 3 through 7; type 3 selects the Progress branch of fromBundle, and
     * type 0 the branch of onCompleted that uploads nothing.
     */
    public static final ReportCallback TYPE_0 = new ReportCallback(0);
    public static final ReportCallback TYPE_1 = new ReportCallback(1);
    public static final ReportCallback TYPE_3 = new ReportCallback(3);
    public static final ReportCallback TYPE_4 = new ReportCallback(4);
    public static final ReportCallback TYPE_5 = new ReportCallback(5);
    public static final ReportCallback TYPE_6 = new ReportCallback(6);
    public static final ReportCallback TYPE_7 = new ReportCallback(7);

    public ReportCallback(int type) { this.type = type; }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        transport.Encoding logger = core.EventStore.ENCODING;
        // Only the first row is read; an empty cursor gives 0, and the long is boxed because apply
        // returns Object.
        return cursor.moveToNext() ? cursor.getLong(0) : 0L;
    }

    @Override
    public extractor.Extractor[] createExtractors(Uri uri, Map map) {
        int flags = extractor.ExtractorFlags.FLAGS;
        return createExtractors();
    }

    public extractor.Extractor[] createExtractors() {
        // A fresh extractor built with flags 0 is returned on each call, whatever uri and map were
        // passed.
        return new extractor.Extractor[]{new container.FlaggedContainerExtractor(0)};
    }

    @Override
    public String extract(Object obj) {
        return FirebaseCommonRegistrar.a((Context) obj);
    }

    @Override
    public boolean evaluate(int version, int id0, int id1, int id2, int id3) {
        ReportCallback noFrames = metadata.TagDecoder.NONE;
        // Returns false for every frame, whatever its arguments.
        return false;
    }

    @Override
    public player.Bundled fromBundle(Bundle bundle) {
        switch (type) {
            case 3:
                // The value stored under key 0 must be 2 or checkArgument throws; an absent key
                // reads as -1 and fails too.
                util.Checks.checkArgument(bundle.getInt(Progress.keyOf(0), -1) == 2);
                int mode = bundle.getInt(Progress.keyOf(1), 5);
                float increment = bundle.getFloat(Progress.keyOf(2), -1.0F);
                // An increment of -1.0, which is also what a missing key yields, selects the
                // mode-only constructor.
                return increment == -1.0F ? new Progress(mode) : new Progress(mode, increment);
            default: {
                ArrayList<Bundle> list = bundle.getParcelableArrayList(timeline.ChapterList.keyOf(1));
                timeline.ChapterList.Chapter[] chapters;
                // A missing chapter list produces an empty array rather than null; otherwise each
                // entry is decoded in order by Chapter.BUNDLER.
                if (list == null) {
                    chapters = new timeline.ChapterList.Chapter[0];
                } else {
                    chapters = new timeline.ChapterList.Chapter[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        chapters[i] = (timeline.ChapterList.Chapter) timeline.ChapterList.Chapter.BUNDLER.fromBundle(list.get(i));
                    }
                }
                long startTimeMs = bundle.getLong(timeline.ChapterList.keyOf(2), 0L);
                long durationMs = bundle.getLong(timeline.ChapterList.keyOf(3), -9223372036854775807L);
                // getInt without a default returns 0 when the key is absent.
                int elapsedRealtimeEpochOffsetMs = bundle.getInt(timeline.ChapterList.keyOf(4));
                return new timeline.ChapterList(chapters, startTimeMs, durationMs, elapsedRealtimeEpochOffsetMs);
            }
        }
    }

    @Override
    public void onCompleted(boolean enabled) {
        switch (type) {
            case 0: {
                StickerListAdapter adapter = StickerListAdapter.INSTANCE;
                return;
            }
            default: {
                // Nothing is collected unless the feature is on and both checks on the next line
                // pass.
                if (!enabled) return;
                StickerListAdapter adapter = StickerListAdapter.INSTANCE;
                if (!StickerListAdapter.isEnabled() || com.facebook.internal.t_2.w()) return;
                File file = instrument.InstrumentFiles.directory();
                File[] files;
                // Without a report directory the file list is empty, and an empty array is still
                // uploaded below.
                if (file == null) {
                    files = new File[0];
                } else {
                    files = file.listFiles(errorreport.ReportFileFilter.ERROR_REPORT);
                    runtime.NullChecks.checkExpressionValue(files, "reportDir.listFiles { dir, name ->\n      name.matches(Regex(String.format(\"^%s[0-9]+.json$\", InstrumentUtility.ERROR_REPORT_PREFIX)))\n    }");
                }
                ArrayList<errorreport.ErrorReport> reports = new ArrayList<>();
                for (File file1 : files) {
                    errorreport.ErrorReport report = new errorreport.ErrorReport(file1);
                    // Files whose parsed report lacks a stack trace or a message are dropped
                    // before sorting.
                    if (report.stackTrace != null && report.message != null) {
                        reports.add(report);
                    }
                }
                collections.CollectionUtils.sortWith(reports, errorreport.ReportComparator.TIMESTAMP);
                JSONArray errorArray = new JSONArray();
                // At most 1000 reports go into errorArray: with 1200 valid files, the first 1000
                // in TIMESTAMP order are sent, while the UploadCallback still receives the full
                // list of 1200.
                for (int i = 0; i < reports.size() && i < 1000; i++) {
                    errorArray.put(reports.get(i));
                }
                instrument.InstrumentFiles.upload("error_reports", errorArray, new errorreport.UploadCallback(reports));
                return;
            }
        }
    }
}

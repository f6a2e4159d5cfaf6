/*
 * Click action for the result page's OK button: records an "ok" action on the activity, returns a
 * success result, closes the page and logs an "ok_click" analytics event under
 * "wallpaper_result_page".
 */
package app.wallpaper.ui2;

import android.content.Context;

import com.bralerix.ui.result.WallpaperResultActivity;

import kotlin.Unit;

import analytics.AnalyticsHelper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.bralerix.event.app.EventLogger;

public final class OkClickAction extends Lambda implements Function0 {
    public final WallpaperResultActivity activity;

    @Override
    public final Object invoke() {
        WallpaperResultActivity resultActivity = this.activity;
        resultActivity.trackAction("ok");
        // -1 is Activity.RESULT_OK, reported to whichever screen started this one.
        this.activity.setResult(-1);
        // finish only schedules closing, so the logging below still runs with a valid context.
        this.activity.finish();
        Context context = this.activity;
        Context applicationContext = context.getApplicationContext();
        // A null application context throws here rather than reaching the analytics helper.
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        EventLogger.logEvent(context, "wallpaper_result_page", "ok_click", AnalyticsHelper.createParams(applicationContext));
        // Function0 needs a return value; Unit marks no result.
        return Unit.INSTANCE;
    }

    public OkClickAction(WallpaperResultActivity activity) {
        super(0);
        this.activity = activity;
    }
}

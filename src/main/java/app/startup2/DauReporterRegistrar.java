/*
 * Logs an "inapp"/"active" event through EventLogger when the navigation activity is created, and
 * skips it while Prefs holds today's date. registerDauReport installs an Application lifecycle
 * callback that compares the date saved under one Prefs key with InputStatsUtils.getTodayDate()
 * and saves today's date after logging. The method then clears that same key if it already holds
 * today's date.
 */
package app.startup2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralerix.event.app.EventLogger;
import com.bralerix.plugin.manager.App;


import appcontext.AppContextHolder;

import app.util.InputStatsUtils;

import util.Prefs;

public final class DauReporterRegistrar {

    private static final String DAU_REPORTER_DATE_KEY = "dau_reporter_date";

    /**
     * When App.getInstance() returns null the method returns early: no callback is registered and
     * the stored date is left untouched.
     */
    public static void registerDauReport() {
        // 上报DAU
        Application app = App.getInstance();
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // The match is on the simple class name string, so it does not depend on the
                // package; any activity with that simple name qualifies.
                if ("NavigationActivityNew".equals(activity.getClass().getSimpleName())) {
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        String dateStr = Prefs.getString(DAU_REPORTER_DATE_KEY, "");
                        // Reports when no date is stored or the stored one differs from today's; a
                        // stored date equal to today's means the day was already reported.
                        if (TextUtils.isEmpty(dateStr) || !dateStr.equals(InputStatsUtils.getTodayDate())) {
                            String source = intent.getStringExtra("key_source");
                            // A missing or empty "key_source" extra is logged as "click_icon".
                            if (TextUtils.isEmpty(source)) {
                                source = "click_icon";
                            }

                            EventLogger.EventParams extra = new EventLogger.EventParams();
                            extra.put("source", source);
                            AppContextHolder.getInstance().getContext();
                            EventLogger.logEvent("inapp", "active", "click", extra);

                            // Saved only after the event is logged, so later creations on the same
                            // day skip the report.
                            Prefs.putString(DAU_REPORTER_DATE_KEY, InputStatsUtils.getTodayDate());
                        }
                    }
                }
            }

            // The remaining callbacks are required by the interface and do nothing.
            @Override
            public final void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public final void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public final void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public final void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public final void onActivityDestroyed(@NonNull Activity activity) {

            }
        });

        // 若记录的日期是今天则清除，下次进入首页时会再次上报
        String dateStr = Prefs.getString(DAU_REPORTER_DATE_KEY, "");
        if (!TextUtils.isEmpty(dateStr) && dateStr.equals(InputStatsUtils.getTodayDate())) {
            Prefs.remove(DAU_REPORTER_DATE_KEY);
        }
    }
}

/*
 * Shared timer for sticker store visits, used through INSTANCE: start records a page name and
 * start time and turns tracking on, reportExit logs the elapsed time with an exit type, and reset
 * turns tracking off. Every method synchronizes on the instance.
 */
package app.ui.handlers;

import android.content.Context;

import com.bralerix.event.app.EventLogger;

import java.text.NumberFormat;

public final class StickerStoreStats
    {

        public long startTime = 0L;
        public String pageName = "sticker2_store";
        public boolean stopped = false, tracking = false;

        public static final StickerStoreStats INSTANCE = new StickerStoreStats();

        public final synchronized void reportExit(Context context, String exitType)
        {
            if (tracking == false)
            {
                return;
            }
            // Visits under this page name are never reported.
            if ("sticker2_store_in_navigation_activity".equals(pageName))
            {
                return;
            }
                EventLogger.EventParams exitParams = new EventLogger.EventParams();
                exitParams.put("exit_type", exitType);
                NumberFormat formatter = NumberFormat.getInstance();
                formatter.setMaximumFractionDigits(3);
                // Milliseconds become seconds, formatted in the default locale with at most three
                // fraction digits: 1234 ms gives 1.234, or 1,234 where the comma is the decimal
                // separator.
                float duration = (float) (System.currentTimeMillis() - startTime) / 1000;
                exitParams.put("duration", formatter.format(duration));

                // Tracking stays on after a report, so a later call logs again with the time
                // measured from the same start.
                EventLogger.logEvent(pageName,
                        "duration", "item", exitParams
                );
        }

        public final synchronized void reset()
        {
            pageName = "sticker_store";
            tracking = false;
            startTime = System.currentTimeMillis();
            stopped = false;
        }

        public final synchronized void start(String pageName)
        {
            this.pageName = pageName;
            startTime = System.currentTimeMillis();
            stopped = false;
            tracking = true;
        }

        public final synchronized boolean isStopped()
        {
            return stopped;
        }
    }

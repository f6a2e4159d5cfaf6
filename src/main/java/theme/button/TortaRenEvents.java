/*
 * Static helpers that send analytics events through EventLogger for the theme customisation
 * screens. They also keep the last cropped background URL and a one-shot first-click flag in
 * static fields.
 */
package theme.button;

import android.app.Application;
import android.content.Context;

import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventLogger.EventParams;
import com.bralerix.tortaren.model.Background;
import com.bralerix.tortaren.model.ButtonItem;

public final class TortaRenEvents {
    public static String backgroundUrl;
    public static boolean firstTimeClick;

    public static void logCustomizedClick(Application application, String str) {
        String tag = EventLogger.TAG;
        // Sends no extra parameters; str becomes the event's second argument.
        EventLogger.logEvent("customized", str, "page", new EventParams());
    }

    public static void logImageCropAction(Application application, Background background, String action) {
        // Stored statically, so the field always holds the URL from the most recent crop event.
        backgroundUrl = background.background;
        EventParams params = new EventParams();
        params.put("url", backgroundUrl);
        params.put("action", action);
        // The flag is logged before it is cleared, so only the first crop action after
        // firstTimeClick is set true logs "true"; later calls log "false" until it is set again.
        params.put("first_time_click", String.valueOf(firstTimeClick));
        if (firstTimeClick) {
            firstTimeClick = false;
        }
        EventLogger.logEvent("ImageCrop", "activity", "item", params);
    }

    public static void logButtonClick(Context context, ButtonItem buttonItem, String action, String type) {
        EventParams params = new EventParams();
        params.put("button_id", buttonItem.getId());
        params.put("action", action);
        params.put("type", type);
        EventLogger.logEvent("custom_button", "button_click", "click", params);
    }
}

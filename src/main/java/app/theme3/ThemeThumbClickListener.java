/*
 * Handles a click on a theme thumbnail. It copies the thumbnail's fields into a new Theme, opens
 * the theme detail screen with the adapter's context, and then logs a "store_single_category"
 * analytics event describing the click.
 */
package app.theme3;

import android.content.Context;
import android.view.View;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import java.util.Objects;

public final class ThemeThumbClickListener implements View.OnClickListener {

    public final ThemeAdapter adapter;
    public final SingleCategoryThemeThumb thumb;
    /**
     * Position captured when the row was bound; it is logged as is, even if the list has changed
     * since.
     */
    public final int position;

    public ThemeThumbClickListener(ThemeAdapter adapter,
                                   SingleCategoryThemeThumb thumb, int position) {

        this.adapter = adapter;
        this.thumb = thumb;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ThemeAdapter adapter = this.adapter;
        SingleCategoryThemeThumb thumb = this.thumb;
        int position = this.position;
        // Throws NullPointerException before any work if the listener was built without an
        // adapter.
        Objects.requireNonNull(adapter);
        Theme theme = new Theme();
        theme.download_url = thumb.getDownloadUrl();
        theme.preview = thumb.getCover();
        theme.key = thumb.getKey();
        theme.name = thumb.getName();
        theme.pkg_name = thumb.getPackageName();
        Context context = adapter.context;
        // Launches the detail screen before logging, so the event is still recorded if the launch
        // returns normally; an exception from startActivity would skip the logging.
        context.startActivity(ThemeDetailActivity.createLaunchIntent(context, theme, "store_single_category"));
        String tag = EventLogger.TAG;
        EventLogger.EventParams params = new EventLogger.EventParams();
        String name = thumb.getName();
        params.bundle.putString("n", name);
        // String.valueOf(true) gives "true", so ad_on is always logged as "true".
        String adOn = String.valueOf(true);
        params.bundle.putString("ad_on", adOn);
        params.bundle.putString("tag", "category_more");
        // The position goes in as text, so position 3 is logged as "3" under key "p".
        String positionText = String.valueOf(position);
        params.bundle.putString("p", positionText);
        EventLogger.logEvent("store_single_category", "card", "item", params);
    }
}

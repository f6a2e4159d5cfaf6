/*
 * Click handler for one 3D theme thumbnail: it copies the thumbnail's fields into a new Theme and
 * starts the theme detail screen with that theme, the branded category title, the position and an
 * ad flag, then logs a store_3d card event.
 */
package store.threedimen;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.store.threedimen.model.ThreeDimenThumb;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;

public final class ThemeClickListener implements View.OnClickListener {
    public final ThreeDimenThumb thumb;
    /**
     * Adapter position captured at bind time, sent both as an intent extra and as the event's p
     * parameter.
     */
    public final int position;
    public final ThemeThumbAdapter adapter;

    public ThemeClickListener(ThemeThumbAdapter themeThumbAdapter, ThreeDimenThumb threeDimenThumb, int position) {
        this.adapter = themeThumbAdapter;
        this.thumb = threeDimenThumb;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ThreeDimenThumb threeDimenThumb = this.thumb;
        int position = this.position;
        // A fresh Theme per click, holding only the five fields copied below.
        Theme theme = new Theme();
        theme.download_url = threeDimenThumb.getDownloadUrl();
        theme.preview = threeDimenThumb.getCover();
        theme.key = threeDimenThumb.getKey();
        theme.name = threeDimenThumb.getName();
        theme.pkg_name = threeDimenThumb.getPackageName();
        // The adapter's context resolves the category title and also starts the activity.
        Context context = this.adapter.context;
        String string = context.getString(R.string.title_category_branded);
        Intent intent = ThemeDetailActivity.factory.createBaseIntent(context, "store_3d");
        intent.putExtra("key_theme", theme);
        intent.putExtra("key_category_name", string);
        intent.putExtra("key_postion", position);
        intent.putExtra("key_show_ad", true);
        context.startActivity(intent);
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.bundle.putString("n", threeDimenThumb.getName());
        // Logged as a string to match the true show-ad extra passed above.
        params.bundle.putString("ad_on", String.valueOf(true));
        params.bundle.putString("tag", "category_3d");
        params.bundle.putString("p", String.valueOf(position));
        EventLogger.logEvent("store_3d", "card", "item", params);
    }
}

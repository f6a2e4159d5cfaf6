/*
 * Click handler for one For You thumbnail. It copies the thumb's download URL, cover, key, name
 * and package into a new Theme and opens ThemeDetailActivity through its factory, passing the
 * category name, position and two flags as extras. It then logs a store_foryou card event. The
 * adapter supplies the context that both builds and starts the intent.
 */
package ui.foryou;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.store.foryou.model.ForyouThumb;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;

public final class ThemeClickListener implements View.OnClickListener {

    public final ForyouAdapter adapter;
    /**
     * Position at bind time, sent both as the key_postion extra and as the event's p value.
     */
    public final int position;

    public final ForyouThumb thumb;

    public ThemeClickListener(ForyouAdapter adapter, ForyouThumb thumb, int position) {
        this.adapter = adapter;
        this.thumb = thumb;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ForyouAdapter foryouAdapter = this.adapter;
        ForyouThumb thumb = this.thumb;
        int position = this.position;
        // A fresh Theme is built on every click, and only these five fields are filled from the
        // thumb.
        Theme theme = new Theme();
        theme.download_url = thumb.getDownloadUrl();
        theme.preview = thumb.getCover();
        theme.key = thumb.getKey();
        theme.name = thumb.getName();
        theme.pkg_name = thumb.getPackageName();
        Context mContext = foryouAdapter.context;
        String categoryName = mContext.getString(R.string.title_category_foryou);
        // The same store_foryou string is given to the factory here and used as the logged event's
        // first argument below.
        Intent intent = ThemeDetailActivity.factory.createBaseIntent(mContext, "store_foryou");
        intent.putExtra("key_theme", theme);
        intent.putExtra("key_category_name", categoryName);
        intent.putExtra("key_postion", position);
        intent.putExtra("key_show_ad", true);
        intent.putExtra("key_for_vip", true);
        mContext.startActivity(intent);
        EventLogger.EventParams params = new EventLogger.EventParams();
        String name = thumb.getName();
        params.bundle.putString("n", name);
        // ad_on is always logged as true, which matches the key_show_ad extra set above.
        String valueOf = String.valueOf(true);
        params.bundle.putString("ad_on", valueOf);
        params.bundle.putString("s", "theme_key");
        params.bundle.putString("tag", "theme_foryou");
        String valueOf2 = String.valueOf(position);
        params.bundle.putString("p", valueOf2);
        EventLogger.logEvent("store_foryou", "card", "item", params);
    }
}

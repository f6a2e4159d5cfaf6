/*
 * One click listener class serves three screens, chosen by actionType. 0 opens a link from the
 * designer activity and closes its link dialog. 1 passes the clicked wallpaper to the adapter's
 * click callback. Any other value passes a settings item to the settings adapter's callback.
 * payload and target are untyped and cast per case, so callers must pair them with the matching
 * action type.
 */
package app.ui.handlers;

import android.view.View;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.ui.DesignerActivity;

import app.settings.SettingsAdapter;
import app.settings.SettingsItem;
import app.wallpaper.WallpaperItemAdapter;
import app.wallpaper.ui.WallpaperViewHolder;

public final class MultiClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object payload;
    public final Object target;

    public MultiClickListener(Object payload, Object target, int actionType) {
        this.actionType = actionType;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // A payload or target of the wrong type for the chosen case throws ClassCastException when
        // clicked.
        switch (this.actionType) {
            case 0 -> {
                DesignerActivity.LinkClickHandler listener = (DesignerActivity.LinkClickHandler)payload;
                String linkUrl = (String)target;
                DesignerActivity host = listener.activity;
                host.openLink(linkUrl);
                listener.activity.linkDialog.close();
            }
            case 1 -> {
                WallpaperItemAdapter adapter = (WallpaperItemAdapter)payload;
                WallpaperViewHolder holder = (WallpaperViewHolder)target;
                // The item is read at the holder's adapter position at click time; items that are
                // not wallpaper items are ignored.
                Item item = (Item)adapter.items.get(holder.getBindingAdapterPosition());
                if (item instanceof WallpaperItem) {
                    Wallpaper wallpaper = ((WallpaperItem)item).getWallpaper();
                    kotlin.jvm.functions.Function1 _function = adapter.wallpaperClickListener;
                    if (_function != null) {
                        _function.invoke(wallpaper);
                    }
                }
            }
            // Covers every actionType other than 0 and 1; a null callback makes the click do
            // nothing.
            default -> {
                SettingsAdapter adapter = (SettingsAdapter)payload;
                SettingsItem item = (SettingsItem)target;
                kotlin.jvm.functions.Function1 _function = adapter.onItemClickListener;
                if (_function != null) {
                    _function.invoke(item);
                }
            }
        }
    }
}

/*
 * One click handler serves two adapters, and kind chooses the branch. Kind 0 treats owner as a
 * MenuAdapter and target as a store theme; any other value treats them as a WallpaperAdapter and
 * its view holder. A menu theme click either opens the theme's download link in the store or
 * starts EntryActivity with the theme, then hides the keyboard window and notifies the adapter. A
 * wallpaper click opens the detail view for that row's wallpaper.
 */
package app.theme.local;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.ui.entry.EntryActivity;

import app.panel.BoardType;
import app.keyboard.ui.PanelAccess;
import app.common.PlayStoreHelper;
import app.wallpaper.ui.WallpaperAdapter;
import app.wallpaper.ui.WallpaperViewHolder;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final Object target;

    public ClickAction(RecyclerView.Adapter owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MenuAdapter adapter = (MenuAdapter) owner;
                Theme theme = (Theme) target;
                // Any exception from the store link or the activity start is only logged, and the
                // window then stays open because hideWindow is skipped.
                try {
                    Context context = v.getContext();
                    PanelAccess.dispatchToPanel(BoardType.BOARD_MENU);
                    if (theme.isLocalData) {
                        PlayStoreHelper.openStoreUrl(context, theme.download_url, "KeyboardMenuMoreTheme%26utm_content%3Dacme2019");
                    } else {
                        Intent intent = new Intent(context, EntryActivity.class);
                        intent.putExtra("key_theme", theme);
                        intent.putExtra("key_source", "keyboard_more_theme");
                        intent.putExtra("key_source_from_more_theme", true);
                        intent.addFlags(268468224);
                        intent.putExtra("from_third", true);
                        context.startActivity(intent);
                    }
                    adapter.activity.hideWindow();
                    adapter.onMenuClosed();
                } catch (Exception e) {
                    try {
                        Log.e("acme", null, e);
                    } catch (Throwable ignored) {
                    }
                }
                break;
            }
            default: {
                WallpaperAdapter adapter = (WallpaperAdapter) owner;
                RecyclerView.ViewHolder holder = (WallpaperViewHolder) target;
                // The holder's adapter position is read at click time, not stored when the row is
                // bound. Rows whose item is not a WallpaperItem do nothing.
                Item item = adapter.items.get(holder.getBindingAdapterPosition());
                if (item instanceof WallpaperItem) {
                    adapter.openDetail(((WallpaperItem) item).getWallpaper());
                }
                break;
            }
        }
    }
}

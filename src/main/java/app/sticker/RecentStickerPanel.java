/*
 * Shows recently used stickers in a vertical grid inside the keyboard. createAdapter builds a
 * click configuration tied to the focused editor's package and wraps it in a RecentStickerAdapter.
 * show makes sure the adapter exists, shows progress while it is still empty, and then calls
 * loadContent, which runs the recent-sticker loader in IO mode and hands its result to a
 * ResultHandler in UI mode. The column count depends on orientation and on a resource value.
 */
package app.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;

import app.dispatch.BackgroundExecutor;
import app.listeners.SettingService;
import appcontext.AppContextHolder;
import app.dispatch2.ResultHandler;

public final class RecentStickerPanel extends SearchBaseView {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Click configuration from the latest createAdapter call; each call replaces it.
     */
    public StickerListAdapter.StickerAdapterConfig adapter2;

    @Override
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context) {
        InputMethodService ime;
        // The target package comes from the editor the IME is currently serving; when there is no
        // IME instance, a fixed fallback package name is used instead.
        this.adapter2 =
                new StickerListAdapter.StickerAdapterConfig(context,
                        (ime = LatinIME.instance) != null ?
                                ime.getCurrentInputEditorInfo().packageName
                                : "com.facebook.orca", getKAELayout());
        return new RecentStickerAdapter(color, adapter2);
    }

    @Override
    public final void onShown() {
        
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // Vertical grid (orientation 1), not reversed, with its span count taken from
        // getColumnCount.
        return new GridLayoutManager(getContext(), getColumnCount(), 1, false);
    }

    @Override
    public final void loadContent() {
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), BackgroundExecutor.recentStickersLoader).submit(WorkMode.UI(), new
                ResultHandler(this, 5));
    }

    @Override
    public RecentStickerAdapter getAdapter() {
        return (RecentStickerAdapter) super.getAdapter();
    }

    /**
     * Landscape always gets 5 columns. Otherwise the count comes from the fun_sticker_column_count
     * integer resource, and 4 is used only when no app context or resources are available.
     */
    public int getColumnCount() {
        if (SettingService.isLandscape()) {
            return 5;
        }
        if (AppContextHolder.getInstance().getContext() != null) {
            Resources resource = AppContextHolder.getInstance().getContext().getResources();
            if (resource != null) {
                return resource.getInteger(R.integer.fun_sticker_column_count);
            }
        }
        return 4;
    }

    @Override
    public String getKAELayout() {
        return "kb_sticker_recent";
    }

    public final void show() {
        ensureAdapter();
        // Progress appears only when nothing is loaded yet; existing items stay on screen while
        // loadContent refreshes them.
        if (getAdapter().getItemCount() == 0) {
            showProgress();
        }
        loadContent();
        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
    }

    public RecentStickerPanel(Context context) {
        super(context);
    }

    public void setOnTrackCallback(StickerTrackCallback stickerTrackCallBack) {
    }

    public static final class RecentStickerAdapter extends StickerListAdapter {

        public RecentStickerAdapter(@ColorInt int color2, StickerListAdapter.StickerClickListener clickListener) {
            super(color2, clickListener);
            // Recent stickers are drawn without titles, using the no-title item layout.
            this.showTitle = false;
            this.itemLayout = R.layout.item_view_sticker2_content_no_title;
        }

        @Override
        public final int getItemCount() {
            return super.getItemCount();
        }
    }
}

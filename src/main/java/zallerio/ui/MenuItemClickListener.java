/*
 * Handles a tap on a font in the keyboard menu. When the source is popular, it opens the entry
 * screen with the font's preview as an extra. Otherwise it applies the font and, on success,
 * redraws the menu and dispatches the menu board 300 ms later.
 */
package zallerio.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.ui.entry.EntryActivity;

import app.keyboard.ui.PanelAccess;
import app.observer.ZalleRioManager;
import app.panel.BoardType;
import ui.holder.PreviewViewHolder;

public final class MenuItemClickListener implements View.OnClickListener {
    public final MenuAdapter adapter;
    public final ZalleRioResouce resource;
    public final PreviewViewHolder holder;

    public MenuItemClickListener(MenuAdapter menuAdapter, ZalleRioResouce zalleRioResouce, PreviewViewHolder previewViewHolder) {
        this.adapter = menuAdapter;
        this.resource = zalleRioResouce;
        this.holder = previewViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Rows bound without a resource carry null and do nothing.
        if (this.resource == null) return;
        if ("popular".equals(this.adapter.source)) {
            Context context = this.holder.previewText.getContext();
            Intent intent = EntryActivity.createSourceIntent(context, "kb_cool_font_recom");
            intent.setClass(context, EntryActivity.class);
            intent.putExtra("from_zallerio", true);
            intent.putExtra("cool_font_res_preview", this.resource.getPreview());
            intent.addFlags(335544320);
            context.startActivity(intent);
            this.adapter.onResourceClicked(this.resource);
            return;
        }
        // The redraw, the delayed dispatch and the adapter notification happen only when
        // applyFontStyle returns true.
        if (ZalleRioManager.getInstance().applyFontStyle(this.holder.previewText.getContext(), this.resource, 0)) {
            this.adapter.notifyDataSetChanged();
            Runnable runnable = new Runnable(){

                @Override
                public final void run() {
                    PanelAccess.dispatchToPanel(BoardType.BOARD_MENU);
                }
            };
            // The dispatch is posted on the preview view, so the board switch runs 300 ms later on
            // that view's UI thread.
            this.holder.previewText.postDelayed(runnable, 300L);
            this.adapter.onResourceClicked(this.resource);
        }
    }
}

/*
 * Feeds the font store list, a load-more list where each row shows a font preview and an add
 * button labelled Add or Added. A row tap goes to ActionClickListener with code 0, which opens the
 * content screen only for fonts not yet added. refreshAddedState syncs each font's added flag with
 * the manager's added-font list and then redraws every row.
 */
package zallerio.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.observer.ZalleRioManager;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.widget.AutoMoreRecyclerView;
import ui.holder.ActionViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class StoreAdapter extends AutoMoreRecyclerView.LoadMoreAdapter {
    public final Context context;
    public final ArrayList<ZalleRioResouce> fonts;
    public final String addLabel;
    public final String addedLabel;

    public StoreAdapter(Context context) {
        this.context = context;
        this.fonts = new ArrayList<ZalleRioResouce>();
        // These labels are fixed English strings, while DownloadAdapter reads its labels from
        // resources.
        this.addLabel = "Add";
        this.addedLabel = "Added";
    }

    @Override
    public final int getDataItemCount() {
        return this.fonts.size();
    }

    @Override
    public final void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int n2) {
        ArrayList<ZalleRioResouce> list = this.fonts;
        if (list == null || n2 > list.size()) return;
        ZalleRioResouce zalleRioResouce = this.fonts.get(n2);
        ActionViewHolder actionViewHolder = (ActionViewHolder) viewHolder;
        actionViewHolder.titleView.setText(zalleRioResouce.getPreview());
        // The button reflects the resource's own added flag, which refreshAddedState keeps in step
        // with the manager.
        if (zalleRioResouce.isAdded()) {
            actionViewHolder.addView.setText(this.addedLabel);
            actionViewHolder.addView.setBackgroundResource(R.drawable.sticker2_store_added_btn_bg);
        } else {
            actionViewHolder.addView.setText(this.addLabel);
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.sticker2_store_add_btn_bg);
            actionViewHolder.addView.setBackgroundDrawable(drawable);
        }
        // The whole row is clickable, not only the add button.
        actionViewHolder.itemView.setOnClickListener(new ActionClickListener(this, zalleRioResouce, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateDataViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int n2) {
        View view = layoutInflater.inflate(R.layout.sticker_store_zallerio, viewGroup, false);
        return new ActionViewHolder(view);
    }

    public final void refreshAddedState() {
        // An empty store list skips the sync but still redraws.
        if (!this.fonts.isEmpty()) {
            List<ZalleRioResouce> addedFonts = ZalleRioManager.getInstance().getAddedFonts();
            // With no added fonts, every flag is cleared. Otherwise each flag is set by contains,
            // which relies on the resource's equals.
            if (!addedFonts.isEmpty()) {
                for (ZalleRioResouce zalleRioResouce : this.fonts) {
                    zalleRioResouce.setAdded(addedFonts.contains(zalleRioResouce));
                }
            } else {
                for (ZalleRioResouce zalleRioResouce : this.fonts) {
                    zalleRioResouce.setAdded(false);
                }
            }
        }
        this.notifyDataSetChanged();
    }
}

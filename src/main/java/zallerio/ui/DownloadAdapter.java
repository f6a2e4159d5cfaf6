/*
 * Lists the user's added fonts. Each row shows its preview text, an apply button that reads as
 * applied for the current font, and a delete button shown in editing mode. Nothing in this class
 * fills fonts or sets editing; both are public fields. The bound listeners read context,
 * selectListener and callback back from the adapter. Apply taps go to TryoutClickListener and
 * delete taps to DeleteClickListener, and both call notifyDataSetChanged to redraw the rows.
 */
package zallerio.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.observer.ZalleRioManager;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.model.ZalleRioResouce;
import util.DensityUtils;
import sticker.store.StickerSelectListener;
import ui.holder.ActionViewHolder;

import java.util.ArrayList;

public final class DownloadAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, rows hide the apply button and, except for the Default row, show the delete
     * button with its delete icon.
     */
    public boolean editing;
    public StickerSelectListener selectListener;
    public ArrayList<ZalleRioResouce> fonts = new ArrayList<>();
    public Callback callback;
    public Context context;
    public final String applyLabel;
    public final String appliedLabel;
    /**
     * One fixed width is given to every apply button, so rows line up whichever of the two labels
     * they show.
     */
    public final int buttonWidth;

    public DownloadAdapter(Context context, Callback callback) {
        this.callback = callback;
        this.context = context;
        this.applyLabel = context.getResources().getString(R.string.action_apply_title);
        this.appliedLabel = context.getResources().getString(R.string.action_applied_title);
        Paint paint = new Paint();
        // Text size is 14 scaled pixels, rounded by adding 0.5 before truncating. For example, a
        // scaledDensity of 2.0 gives 28.5, which becomes 28.
        paint.setTextSize((int) (context.getResources().getDisplayMetrics().scaledDensity * 14.0f + 0.5f));
        int n2 = (int) paint.measureText(this.applyLabel);
        int max = Math.max((int) paint.measureText(this.appliedLabel), n2);
        // Width is the wider of the two measured labels plus 25 dp, so switching a row between the
        // two labels does not change its button width.
        this.buttonWidth = DensityUtils.dpToPx(context, 25.0f) + max;
    }

    @Override
    public final int getItemCount() {
        return this.fonts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n2) {
        if (viewHolder instanceof ActionViewHolder) {
            ArrayList<ZalleRioResouce> list = this.fonts;
            if (list != null && n2 <= list.size()) {
                ActionViewHolder actionViewHolder = (ActionViewHolder) viewHolder;
                ZalleRioResouce resource = this.fonts.get(n2);
                actionViewHolder.titleView.setText(resource.getPreview());
                ZalleRioResouce appliedFont = ZalleRioManager.getInstance().getAppliedFont();
                // Applied state here uses equals on the resource, while DeleteClickListener and
                // the menu adapter compare preview text instead.
                if (appliedFont != null && appliedFont.equals(resource)) {
                    Drawable drawable = this.context.getResources().getDrawable(R.drawable.sticker2_store_added_btn_bg);
                    actionViewHolder.addView.setBackgroundDrawable(drawable);
                    actionViewHolder.addView.setText(this.appliedLabel);
                } else {
                    Drawable drawable = this.context.getResources().getDrawable(R.drawable.sticker2_store_add_btn_bg);
                    actionViewHolder.addView.setBackgroundDrawable(drawable);
                    actionViewHolder.addView.setText(this.applyLabel);
                }
                actionViewHolder.addView.setWidth(this.buttonWidth);
                // The row whose preview is Default never shows its delete button, so it cannot be
                // deleted from this list. In editing mode its apply button is hidden too.
                if ("Default".equals(resource.getPreview())) {
                    if (this.editing) {
                        actionViewHolder.addView.setVisibility(8);
                    } else {
                        actionViewHolder.addView.setVisibility(0);
                    }
                    actionViewHolder.deleteView.setVisibility(4);
                } else if (this.editing) {
                    actionViewHolder.addView.setVisibility(8);
                    actionViewHolder.deleteView.setVisibility(0);
                    actionViewHolder.deleteView.setImageResource(R.drawable.menu_mine_delete);
                } else {
                    actionViewHolder.addView.setVisibility(0);
                    actionViewHolder.deleteView.setVisibility(4);
                }
                actionViewHolder.addView.setOnClickListener(new TryoutClickListener(this, resource));
                // The applied font is captured at bind time. The delete listener compares against
                // this captured value, not the one current when the tap happens.
                actionViewHolder.deleteView.setOnClickListener(new DeleteClickListener(this, appliedFont, resource));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n2) {
        if (this.context == null) {
            this.context = viewGroup.getContext();
        }
        View view = LayoutInflater.from(this.context).inflate(R.layout.sticker_download_zallerio, viewGroup, false);
        return new ActionViewHolder(view);
    }

    public interface Callback {
        void onVisibilityChanged(int visibility);
    }
}

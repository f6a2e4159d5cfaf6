/*
 * Shows button effects in a RecyclerView and marks the chosen one with a circle. On selection it
 * pushes the effect into the theme editor's custom theme and keyboard preview panel. Each row gets
 * an ItemClickListener built from this adapter and its item, and selectEffect is where selectedId
 * changes and every row is rebound. The owner fragment's callback has to be a
 * TortaRenPagerAdapter, because selectEffect casts it to reach the activity.
 */
package app.tortaren.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.tortaren.TortaRenActivity;
import com.bralerix.tortaren.model.ButtonEffectItem;

import app.theme.custom.ItemViewHolder;
import app.theme.custom.TortaRenPanel;

import java.util.ArrayList;

import zallerio.ui.ItemClickListener;

import app.theme.sound.ButtonEffectFragment;

public final class ButtonEffectAdapter extends RecyclerView.Adapter {
    public final Object lock = new Object();
    public ButtonEffectFragment owner;
    /**
     * Id of the chosen effect. A negative value means none was set, and then the type 0 row counts
     * as selected.
     */
    public int selectedId;

    public ButtonEffectItem selectedEffect = null;
    public ItemViewHolder selectedHolder = null;

    public ArrayList effects = new ArrayList();

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final ButtonEffectItem item = (ButtonEffectItem) effects.get(position);
        // Example: with selectedId -1 the "no effect" row of type 0 is marked, and with selectedId
        // 7 only the item whose id is 7 is marked.
        final boolean isSelected = item.getId() == selectedId
                || selectedId < 0 && item.getType() == 0;
        Context context = viewHolder.itemView.getContext();
        int type = item.getType();
        if (type == 0) {
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.dp_4);
            viewHolder.image.setPadding(padding, padding, padding, padding);
            viewHolder.image.setImageResource(R.drawable.ic_diy_no_effects);
        } else {
            // Clears any color filter and the padding a recycled type 0 row may have set before
            // loading the preview. An empty icon string skips Glide, so the row keeps whatever
            // image it already held.
            viewHolder.image.setColorFilter(null);
            viewHolder.image.setPadding(0, 0, 0, 0);
            String icon = item.getPreviewIcon();
            if (!TextUtils.isEmpty(icon)) {
                Glide.with(context).load(Uri.parse(icon)).into(viewHolder.image);
            }
        }
        // Type 100 rows never show the circle, even when their id matches.
        if (isSelected && type != 100) {
            viewHolder.selectedCircle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedCircle.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, item, viewHolder, 1));
    }

    @Override
    public final int getItemCount() {
        return effects.size();
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_custom_theme_button_effect_item, viewGroup, false));
    }

    public final void selectEffect(ButtonEffectItem effect) {
        selectedId = effect.getId();
        if (owner.callback != null) {
            TortaRenActivity creatorActivity = ((TortaRenPagerAdapter) owner.callback).activity;
            creatorActivity.customTheme.setButtonEffect(effect);
            TortaRenPanel keyboardViews = creatorActivity.keyboardViews;
            keyboardViews.selectedEffect = effect;
            // For any effect other than type 0, the panel is opened if it is hidden and the
            // preview restarts. Queued handler messages are dropped so earlier frames do not run
            // alongside the new one, frameCounter goes back to zero, and the first frame message
            // fires after 200 ms.
            if (effect.getType() != 0) {
                if (keyboardViews.panelView.getVisibility() != View.VISIBLE) {
                    keyboardViews.openPanel();
                }
                keyboardViews.frameCounter = 0;
                keyboardViews.previewHandler.removeCallbacksAndMessages(null);
                keyboardViews.previewHandler.sendEmptyMessageDelayed(0, 200L);
            }
        }
        // Rebinds all rows so the circle moves from the old selection to the new one.
        notifyDataSetChanged();
    }

    public ButtonEffectAdapter(ButtonEffectFragment fragment, int selectId) {
        this.owner = fragment;
        this.selectedId = selectId;
    }
}

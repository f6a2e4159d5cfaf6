/*
 * Lists key button styles in a RecyclerView and draws each one according to its kind and download
 * status. A chosen button is passed to OnButtonSelectedListener and logged as two analytics
 * events. Each row is a ButtonItemViewHolder that receives this adapter as selector, status
 * listener and action handler, so taps and download progress come back through selectButton and
 * onStatusChanged. pendingButton holds the button the user asked for, and when its download
 * completes onStatusChanged selects it.
 */
package app.tortaren.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import appcontext.AppContextHolder;

import theme.button.ButtonManager;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.tortaren.model.ButtonItem;

import app.theme.custom.ButtonItemViewHolder;
import app.theme.custom.ImageLoadCallback;

import java.util.ArrayList;
import java.util.Objects;

import app.theme.sound.ButtonStyleFragment;

public final class ButtonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ButtonItemViewHolder.ItemSelector,
        ButtonItemViewHolder.StatusListener,
        ButtonItemViewHolder.ItemActions {
    public final Object lock = new Object();
    public OnButtonSelectedListener listener;
    /**
     * Raw list of ButtonItem. Each bind writes the row index back into its item so that
     * onStatusChanged can refresh that row later.
     */
    public ArrayList items;
    /**
     * Button most recently requested or selected. It is compared by id when a download completes.
     */
    public ButtonItem pendingButton;
    /**
     * Drives the selection circle. Matching is by id, so a different ButtonItem instance with the
     * same id still shows as selected.
     */
    public ButtonItem selectedButton;
    public ButtonItemViewHolder vh;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ButtonItemViewHolder) {
            ButtonItem item = (ButtonItem) items.get(position);
            // notifyItemChanged(item.getPosition()) in onStatusChanged relies on this value, which
            // stays correct only while the list order matches the last bind.
            item.position = position;
            boolean isSelected = false;
            if (selectedButton != null) {
                isSelected = item.getId().equals(selectedButton.getId());
            }
            ButtonItemViewHolder buttonItemViewHolder = (ButtonItemViewHolder) holder;
            buttonItemViewHolder.item = item;
            item.updateStatus();
            // Hidden by default. Only the flat and normal branches show it again, so a remote-icon
            // row never inherits a visible layout from a recycled holder.
            buttonItemViewHolder.layout.setVisibility(View.INVISIBLE);
            // Placeholder rows hide every child view and skip the color, status and callback work
            // below.
            if ("placeholder_id".equals(buttonItemViewHolder.item.getId())) {
                buttonItemViewHolder.selectedCircle.setVisibility(View.GONE);
                buttonItemViewHolder.progressLayout.setVisibility(View.GONE);
                buttonItemViewHolder.retryLayout.setVisibility(View.GONE);
                buttonItemViewHolder.button.setVisibility(View.GONE);
            } else {
                buttonItemViewHolder.button.setVisibility(View.VISIBLE);
                Context context = buttonItemViewHolder.button.getContext();
                if (buttonItemViewHolder.item.isFlat()) {
                    int padding = context.getResources().getDimensionPixelOffset(R.dimen.custom_theme_background_button_old_icon_padding);
                    buttonItemViewHolder.button.setImageResource(R.drawable.ic_generic_key_border_flat_normal);
                    buttonItemViewHolder.layout.setVisibility(View.VISIBLE);
                    buttonItemViewHolder.button.setPadding(padding, padding, padding, padding);
                } else if (buttonItemViewHolder.item.isNormal()) {
                    int padding2 = context.getResources().getDimensionPixelOffset(R.dimen.custom_theme_background_button_old_icon_padding);
                    buttonItemViewHolder.button.setImageResource(R.drawable.ic_generic_key_border_normal_normal);
                    buttonItemViewHolder.layout.setVisibility(View.VISIBLE);
                    buttonItemViewHolder.button.setPadding(padding2, padding2, padding2, padding2);
                } else {
                    // Remote icons load through Glide, showing the placeholder color while loading
                    // and on error. ImageLoadCallback is registered as the load listener together
                    // with the holder.
                    int padding3 = context.getResources().getDimensionPixelOffset(R.dimen.custom_theme_background_button_icon_padding);
                    buttonItemViewHolder.button.setPadding(padding3, padding3, padding3, padding3);
                    buttonItemViewHolder.button.setColorFilter(null);
                    Glide.with(context).load(Uri.parse(buttonItemViewHolder.item.getIcon())).placeholder(R.color.neon_placeholder_color).error(R.color.neon_placeholder_color).listener(new ImageLoadCallback(buttonItemViewHolder)).into(buttonItemViewHolder.button);
                }
                // The circle needs both an id match and status 2. A selected button in any other
                // status shows no circle.
                if (isSelected && buttonItemViewHolder.item.getStatus() == 2) {
                    buttonItemViewHolder.selectedCircle.setVisibility(View.VISIBLE);
                } else {
                    buttonItemViewHolder.selectedCircle.setVisibility(View.GONE);
                }
                Drawable drawable = buttonItemViewHolder.button.getBackground();
                // Color.parseColor throws IllegalArgumentException on a malformed string, so every
                // item needs a parsable color such as "#RRGGBB". The background drawable's class
                // decides how the color is set, and any other drawable class keeps its own color.
                int intValue = Color.parseColor(buttonItemViewHolder.item.getIconBackgroundColor());
                if (drawable instanceof ShapeDrawable) {
                    ((ShapeDrawable) drawable).getPaint().setColor(intValue);
                } else if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(intValue);
                } else if (drawable instanceof ColorDrawable) {
                    ((ColorDrawable) drawable).setColor(intValue);
                }
                // Status 1 shows the progress overlay and status 3 shows the retry overlay. Each
                // is hidden otherwise, so the two are never visible together.
                if (buttonItemViewHolder.item.getStatus() == 1) {
                    buttonItemViewHolder.progressLayout.setVisibility(View.VISIBLE);
                } else {
                    buttonItemViewHolder.progressLayout.setVisibility(View.GONE);
                }
                if (buttonItemViewHolder.item.getStatus() == 3) {
                    buttonItemViewHolder.retryLayout.setVisibility(View.VISIBLE);
                } else {
                    buttonItemViewHolder.retryLayout.setVisibility(View.GONE);
                }
                ButtonManager instance = ButtonManager.getInstance();

                // Holds the manager's map lock while swapping. An entry for this id held by
                // another listener is replaced with this adapter, but a missing entry stays
                // missing, so binding never registers a new download.
                synchronized (instance.pendingCallbacks) {
                    final ButtonItemViewHolder.StatusListener sListener = instance.pendingCallbacks.get(buttonItemViewHolder.item.getId());
                    if (sListener != null && sListener != this) {
                        instance.pendingCallbacks.put(buttonItemViewHolder.item.getId(), this);
                    }
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new ButtonItemViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_custom_theme_button_item, viewGroup, false),
                this,
                this,
                (ButtonStyleFragment) listener,
                this
        );
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    /**
     * Logging through EventLogger and FirebaseAnalytics and the listener call happen only when a
     * listener is set. The selection fields update regardless, and the whole list is rebound.
     */
    public final void selectButton(ButtonItem buttonItem) {
        if (listener != null) {
            Context context = AppContextHolder.get().getContext();
            String id = buttonItem.getId();
            String str = EventLogger.TAG;
            EventLogger.EventParams eventParams = new EventLogger.EventParams();
            eventParams.put("id", id);

            EventLogger.logEvent("customized", "apply_button_info", "event", eventParams);
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);

            Bundle bundle = new Bundle();
            bundle.putString("layout", "customized");
            bundle.putString("item", "apply_button_info");
            bundle.putString("operate_type", "event");
            instance.logEvent("apply_button_info", bundle);
            listener.onButtonSelected(buttonItem);
        }
        this.selectedButton = buttonItem;
        // Keeping pendingButton equal to the selection means a later completion for the same id
        // selects it again.
        this.pendingButton = buttonItem;
        notifyDataSetChanged();
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        if (viewHolder instanceof ButtonItemViewHolder) {
            Objects.requireNonNull((ButtonItemViewHolder) viewHolder);
        }
    }

    /**
     * Command 0 records the item as pending and clears its failure flag, and command 2 marks it
     * failed and shows a toast; both then refresh the item's row. Command 1 copies the downloaded
     * ButtonInfo into the list entry with the same id, refreshes the row, and selects the item if
     * it is the pending one. Any other command is ignored.
     */
    @Override
    public final void onStatusChanged(int command, ButtonItem item) {
        if (command == 0) {
            this.pendingButton = item;
            item.setDownloadFail(false);
        } else if (command != 1) {
            if (command == 2) {
                item.setDownloadFail(true);
                Toast.makeText(AppContextHolder.get().getContext(), "Poor network conditions", Toast.LENGTH_SHORT).show();
            } else {
                return;
            }
        } else {
            // Matches by id rather than by reference. Only the first match gets the new
            // ButtonInfo, and an id not in the list changes nothing.
            int i = 0;

            while (true) {

                if (i < items.size()) {
                    if (((ButtonItem) items.get(i)).getId().equals(item.getId())) {
                        ((ButtonItem) items.get(i)).setButtonInfo(item.getButtonInfo());
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            notifyItemChanged(item.getPosition());
            // Example: the user taps button B, command 0 makes B pending, and when command 1
            // arrives for B it is selected and reported to the listener. Command 1 for any other
            // button only refreshes its row.
            if (this.pendingButton != null && item.getId().equals(this.pendingButton.getId())) {
                selectButton(item);
                return;
            }
            return;
        }
        notifyItemChanged(item.getPosition());
    }

    /**
     * The listener has to be a ButtonStyleFragment, because onCreateViewHolder casts it to that
     * type.
     */
    public ButtonListAdapter(OnButtonSelectedListener listener) {
        this.listener = listener;
        this.items = new ArrayList();
    }


    public interface OnButtonSelectedListener {
        void onButtonSelected(ButtonItem item);
    }
}

package app.sticker;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.model.Sticker2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.DensityUtils;

/**
 * The tab bar of the keyboard's sticker board: the recent stickers first, then one tab per sticker group showing
 * the group's icon; the tab of the current page is highlighted. Loaded icons are kept per group (drawableCache) so
 * the bar is drawn again without reloading them; the board clears the cache when it goes.
 */
public final class StickerGroupAdapter extends RecyclerView.Adapter<StickerGroupAdapter.TabHolder> {
    // group key -> (icon url -> the loaded icon)
    public static HashMap<String, HashMap<String, Drawable>> drawableCache = new HashMap<>();

    /** Told when a tab is tapped, with its page position. */
    public interface OnGroupSelectedListener {
        void onGroupSelected(int position);
    }

    public final ArrayList<Sticker2.StickerGroup> groups = new ArrayList<>();
    public OnGroupSelectedListener listener;
    public int selectedPosition;
    public int selectedColor;

    public void setGroups(List<Sticker2.StickerGroup> list) {
        groups.clear();
        if (list != null) {
            groups.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        if (position == selectedPosition) {
            return;
        }
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // the recent tab and the groups
        return groups.size() + 1;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(parent.getContext());
        int width = DensityUtils.dp2px(parent.getContext(), 48f);
        int padding = DensityUtils.dp2px(parent.getContext(), 6f);
        icon.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        icon.setPadding(padding, padding, padding, padding);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new TabHolder(icon);
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        final ImageView icon = (ImageView) holder.itemView;
        final int tabPosition = position;
        icon.setSelected(position == selectedPosition);
        icon.setBackgroundResource(position == selectedPosition ? R.drawable.more_emoji_background : 0);
        icon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGroupSelected(tabPosition);
            }
        });
        if (position == 0) {
            icon.setImageResource(R.drawable.h_emoji_recent_light_normal);
            if (selectedColor != 0) {
                icon.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);
            }
            return;
        }
        icon.clearColorFilter();
        final Sticker2.StickerGroup group = groups.get(position - 1);
        final String url = group.icon;
        if (TextUtils.isEmpty(url)) {
            icon.setImageResource(R.drawable.keyboard_sticker_default);
            return;
        }
        HashMap<String, Drawable> groupIcons = drawableCache.get(group.key);
        Drawable cached = groupIcons == null ? null : groupIcons.get(url);
        if (cached != null) {
            icon.setImageDrawable(cached);
            return;
        }
        icon.setImageResource(R.drawable.keyboard_sticker_default);
        Glide.with(icon.getContext()).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                HashMap<String, Drawable> icons = drawableCache.get(group.key);
                if (icons == null) {
                    icons = new HashMap<>();
                    drawableCache.put(group.key, icons);
                }
                icons.put(url, resource);
                icon.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static final class TabHolder extends RecyclerView.ViewHolder {
        public TabHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}

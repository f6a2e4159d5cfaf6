/*
 * Shows sticker groups in a load-more list and marks each row as added (check icon) or not yet
 * added (plus icon) by looking up its key in a set of selected keys. The add, clear and select
 * methods change the data under one lock and then call notifyDataSetChanged, so every visible row
 * is bound again. Each bound holder receives the group, its selected flag and the listener. Its
 * click handler casts that listener to BaseStickerFragment. It then either opens the group's
 * detail page, or adds the group to the store, first unlocking and recording the group when it
 * needs a lock.
 */
package sticker.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.model.Sticker2;
import com.bralerix.widget.AutoMoreRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import appcontext.AppContextHolder;
import util.DensityUtils;
import util.BitmapUtil;
import widget.support.RoundedCornersTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import listeners.StickerGroupActions;

public class StickerStoreAdapter2 extends AutoMoreRecyclerView.LoadMoreAdapter<RecyclerView.ViewHolder> {
    /**
     * Handed to every holder at bind time; onClick casts it to BaseStickerFragment, so the object
     * passed to the constructor must be one.
     */
    public StickerGroupActions mListener;
    /**
     * Keys of groups shown as added; selection goes by key, so groups with equal keys share one
     * state and adding a key twice changes nothing.
     */
    public HashSet<String> mSelectedSet;
    /**
     * Guards the changes to mStickers and mSelectedSet made through the methods below.
     */
    public final Object mLock = new Object();
    public ArrayList<Sticker2.StickerGroup> mStickers = new ArrayList<>();
    /**
     * Built in the constructor by BitmapUtil.tintDrawable from the default sticker drawable and
     * the secondary text color.
     */
    public Drawable mLockDrawable;

    /**
     * Appends after the existing groups, so new rows take the next positions; an empty collection
     * adds nothing but still triggers a full rebind.
     */
    public final void addGroups(Collection<Sticker2.StickerGroup> groups) {
        synchronized (mLock) {
            mStickers.addAll(groups);
            notifyDataSetChanged();
        }
    }

    public void selectGroup(Sticker2.StickerGroup group) {
        synchronized (mLock) {
            mSelectedSet.add(group.key);
        }
        notifyDataSetChanged();
    }

    public final void clearGroups() {
        synchronized (mLock) {
            mStickers.clear();
        }
        notifyDataSetChanged();
    }

    public final void deselectGroup(Sticker2.StickerGroup group) {
        synchronized (mLock) {
            mSelectedSet.remove(group.key);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole selection with the keys of the given groups; an empty list leaves no row
     * marked as added.
     */
    public final void setSelectedGroups(List<Sticker2.StickerGroup> groups) {
        synchronized (mLock) {
            mSelectedSet.clear();
            for (Sticker2.StickerGroup group : groups) {
                mSelectedSet.add(group.key);
            }
        }
        notifyDataSetChanged();
    }

    public StickerStoreAdapter2(@NonNull Context context, @NonNull StickerGroupActions listener) {
        mListener = listener;
        mSelectedSet = new HashSet<>();
        mLockDrawable = BitmapUtil.tintDrawable(
                context,
                R.drawable.keyboard_sticker_default,
                ContextCompat.getColor(context, R.color.text_color_secondary));
    }

    /**
     * Counts group rows only; onBindDataViewHolder uses the same positions to index mStickers.
     */
    @Override
    public final int getDataItemCount() {
        return mStickers.size();
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only StickerViewHolder rows are filled; any other holder is left untouched.
        if (holder instanceof StickerViewHolder) {
            Sticker2.StickerGroup group = mStickers.get(position);
            StickerViewHolder stickerHolder = (StickerViewHolder) holder;
            boolean selected = mSelectedSet.contains(group.key);
            // Holders are reused across positions, so group, flag and listener are reset on every
            // bind before onClick can read them.
            stickerHolder.listener = mListener;
            stickerHolder.group = group;
            stickerHolder.selected = selected;
            stickerHolder.titleView.setText(group.name);

            if (selected) {
                stickerHolder.lockView.setImageResource(R.drawable.ic_generic_check);
                // The drawable is wrapped with DrawableCompat and set back on the view so the tint
                // also works on older platform versions; the check takes the disabled text color,
                // the plus below takes the accent color.
                Drawable checkIcon = DrawableCompat.wrap(stickerHolder.lockView.getDrawable());
                int color = ContextCompat.getColor(
                        stickerHolder.itemView.getContext(),
                        R.color.text_color_disabled);
                DrawableCompat.setTint(checkIcon, color);
                stickerHolder.lockView.setImageDrawable(checkIcon);
            } else {
                stickerHolder.lockView.setImageResource(R.drawable.ic_generic_plus_circle_dark);
                Drawable plus = DrawableCompat.wrap(stickerHolder.lockView.getDrawable());
                int color = stickerHolder.lockView.getContext().getResources().getColor(R.color.accent_color);
                DrawableCompat.setTint(plus, color);
                stickerHolder.lockView.setImageDrawable(plus);
            }

            // The add button and the whole row share one handler; onClick tells them apart by the
            // view it receives.
            stickerHolder.lockView.setOnClickListener(stickerHolder);

            // Loads the group icon center-cropped with 4 dp rounded corners, converted to device
            // pixels; the default background color fills the view while loading and on error.
            Glide.with(stickerHolder.iconView.getContext())
                    .load(group.icon)
                    .apply(new RequestOptions()
                            .placeholder(R.color.item_default_background)
                            .error(R.color.item_default_background)
                            .dontAnimate()
                            .transform(new CenterCrop(),
                                    new RoundedCornersTransformation(
                                            DensityUtils.dpToPx(stickerHolder.iconView.getContext(), 4.0f)
                                    )
                            )
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(stickerHolder.iconView);

            stickerHolder.itemView.setOnClickListener(stickerHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new StickerViewHolder(inflater.inflate(R.layout.item_view_sticker2_store, parent, false));
    }

    public static final class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public StickerGroupActions listener;
        public Sticker2.StickerGroup group;
        public boolean selected;
        public AppCompatImageView iconView, lockView;
        public AppCompatTextView titleView;

        public StickerViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            iconView = view.findViewById(R.id.icon);
            lockView = view.findViewById(R.id.icon1);
        }

        @Override
        public final void onClick(View view) {
            // A row click opens the detail page with the current added state; a click on the add
            // button acts only while the group is not yet added.
            if (view == itemView) {
                if (listener != null) {
                    ((BaseStickerFragment) listener).openStickerDetail(group, selected);
                }
            } else if (view == lockView && !selected) {
                // click add
                if (listener != null) {
                    BaseStickerFragment fragment = (BaseStickerFragment) listener;
                    // A group that needs a lock is unlocked only when the fragment's context is a
                    // FragmentActivity; otherwise this click does nothing.
                    if (group.needLock()) {
                        if (fragment.getContext() instanceof FragmentActivity) {
                            // unlock the group and remember it before adding
                            group.locked = false;
                            Context context = AppContextHolder.get().getContext();
                            if (context != null) {
                                // Stores false under the group key in the store preferences file,
                                // opened with mode 0 (private).
                                SharedPreferences.Editor editor = context.getSharedPreferences("sticker2_store_base_shared_pref",
                                        0).edit();
                                editor.putBoolean(String.valueOf(group.key), false);
                                editor.apply();
                            }
                            // Rebinds the fragment's list so rows reflect the cleared lock, then
                            // adds the group with the unlock flag set to true.
                            if (fragment.recyclerView.getAdapter() != null) {
                                fragment.recyclerView.getAdapter().notifyDataSetChanged();
                            }
                            fragment.addStickerToStore(group, true);
                        }
                    } else {
                        fragment.addStickerToStore(group, false);
                    }
                }
            }
        }
    }
}

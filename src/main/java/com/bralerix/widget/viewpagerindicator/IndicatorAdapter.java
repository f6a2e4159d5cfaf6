package com.bralerix.widget.viewpagerindicator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;

import java.util.ArrayList;

import util.DensityUtils;
import view.binding.BindingManager;
import view.binding.ItemBinding;
import welvevia.EmojiCategoryItem;
import welvevia.IconItem;
import welvevia.SettingsEntryItem;
import welvevia.TitleItem2;
import widget.tab.TabItem;

/**
 * The tabs of a RecyclerViewIndicator: one per category, the selected one marked. Each tab (a FrameLayout the
 * subclass makes) is filled by the item binding that fits its category: an emoji category icon, a title, an icon, or
 * the settings entry that ends the emoticon bar. A tap tells the listener which tab was chosen.
 */
public abstract class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // the key of the category that ends a bar with the settings (manage) button
    public static final String KEY_SETTING = "setting";

    /** Told when a tab is tapped. */
    public interface OnTabSelectedListener {
        void onCategorySelected(TabItem item, int position);
    }

    public final ArrayList items = new ArrayList();
    public OnTabSelectedListener listener;
    public int selectedPosition;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FrameLayout tab = (FrameLayout) holder.itemView;
        tab.removeAllViews();
        final Object item = items.get(position);
        boolean selected = position == selectedPosition;
        boolean title = item instanceof FunCategoryModel && ((FunCategoryModel) item).getResData() instanceof String;
        tab.setLayoutParams(new RecyclerView.LayoutParams(title ? ViewGroup.LayoutParams.WRAP_CONTENT
                : DensityUtils.dp2px(tab.getContext(), 44f), ViewGroup.LayoutParams.MATCH_PARENT));
        final int tabPosition = position;
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCategorySelected(new TabItem(item, tab), tabPosition);
                }
            }
        });
        ItemBinding binding = createItemBinding(item, selected);
        if (binding != null) {
            BindingManager manager = new BindingManager(tab);
            manager.addBinding(0, binding);
            manager.bindAll(item);
        }
    }

    // The binding that draws a category's tab.
    public ItemBinding createItemBinding(Object item, boolean selected) {
        if (!(item instanceof FunCategoryModel)) {
            return null;
        }
        FunCategoryModel category = (FunCategoryModel) item;
        if (KEY_SETTING.equals(category.getKey())) {
            return new SettingsEntryItem(FunModel.FunType.FUN_TYPE_EMOTICON);
        }
        if (category.getResData() instanceof String) {
            TitleItem2 titleItem = new TitleItem2();
            titleItem.showDivider = selected;
            return titleItem;
        }
        if (category.presentType == FunCategoryModel.PresentType.EMOJI_IMAGE) {
            EmojiCategoryItem emojiItem = new EmojiCategoryItem();
            emojiItem.selected = selected;
            emojiItem.tinted = selected;
            return emojiItem;
        }
        IconItem iconItem = new IconItem();
        iconItem.selected = selected;
        iconItem.showDivider = selected;
        return iconItem;
    }

    /** A tab: a FrameLayout the tab's binding fills. */
    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public TabViewHolder(View itemView) {
            super(itemView);
        }
    }
}

package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.funlist.FunItemAdapter;
import se.FunSpanSizeLookup;

/**
 * One tab of the emoji / fun board's category bar: its key, what it shows (an icon index or drawable, a title, a
 * loading gif url), an optional text colour and when its content was last updated (a newer update shows a red dot).
 */
public final class FunCategoryModel {
    public final String key;
    public final Object resData;
    public Integer textColor;
    public long updateTime;

    public FunCategoryModel(String key, Object resData) {
        this.key = key;
        this.resData = resData;
    }

    /** How a category's items are drawn: emoji drawn as images (the emoji board). */
    public enum PresentType {
        EMOJI_IMAGE
    }

    // an emoji category (EmojiCategoryLoader): its place in the bar, how its items are drawn, the grid's column
    // count, and whether its emoji may take a skin tone colour
    public PresentType presentType;
    public int index;
    public int columnCount;
    public boolean needColored;

    public FunCategoryModel(PresentType presentType, int index, String key, Object resData, int columnCount) {
        this(key, resData);
        this.presentType = presentType;
        this.index = index;
        this.columnCount = columnCount;
    }

    public final void setNeedColored(boolean needColored) {
        this.needColored = needColored;
    }

    public final String getKey() {
        return key;
    }

    public final Object getResData() {
        return resData;
    }

    public final Integer getTextColor() {
        return textColor;
    }

    public final long getUpdateTime() {
        return updateTime;
    }

    // The adapter of the category's page: taps and long presses go to each item's own listener.
    public FunItemAdapter getAdapter() {
        return new FunItemAdapter();
    }

    // The grid of the category's page: the emoji column count (emoticons take 3 columns), each item its own span.
    public RecyclerView.LayoutManager getLayoutManager(Context context, List<FunItemModel> data) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, columnCount > 0 ? columnCount : 3);
        layoutManager.setSpanSizeLookup(new FunSpanSizeLookup(data));
        return layoutManager;
    }
}

package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.view.View;

/**
 * One cell of the emoji / fun board lists: the item it shows, its view type, how many grid columns it takes and
 * what a tap or long press on it does.
 */
public final class FunItemModel {

    /** What a cell shows: its text and its number (code or resource). */
    public interface DataItem {
        String getString();

        int getInt();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, FunItemModel item);

        boolean onItemLongClick(View view, int position, FunItemModel item);
    }

    public final DataItem dataItem;
    public final int dataType;
    public int span = 1;
    public OnItemClickListener onClickListener;

    public FunItemModel(DataItem dataItem, int dataType) {
        this.dataItem = dataItem;
        this.dataType = dataType;
    }

    public final int getSpan() {
        return span;
    }

    public final void setSpan(int span) {
        this.span = span;
    }

    public final OnItemClickListener getOnClickListener() {
        return onClickListener;
    }

    public final void setOnClickListener(OnItemClickListener listener) {
        this.onClickListener = listener;
    }
}

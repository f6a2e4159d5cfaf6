package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;
import java.util.List;

import miratix.EmojiItemBinder;
import miratix.TextItemBinder;
import view.binding.BindingManager;

// The list of one fun board page (the emoji or emoticons of a category): a RecyclerView whose adapter keeps its
// items and binds each cell with the binder of the item's data type.
public class KikaRecyclerView extends RecyclerView {
    // the data types of the fun board cells: an emoji drawn as text, a text (an emoticon)
    public static final int DATA_TYPE_EMOJI = 1;
    public static final int DATA_TYPE_TEXT = 2;

    public KikaRecyclerView(Context context) {
        super(context);
    }

    public KikaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An adapter over a list of items. */
    public abstract static class KikaAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<T> items = new ArrayList<>();

        public void setList(List<T> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    /**
     * Makes a cell for each data type (an emoji cell is a TextView, an emoticon cell the item_fun_text layout), binds
     * the item through the type's binder and, when the adapter listens for clicks, tags the cell with its position.
     */
    public abstract static class BaseAdapter<T> extends KikaAdapter<T> {

        public abstract int getItemDataType(int position);

        @Override
        public int getItemViewType(int position) {
            return getItemDataType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View cell;
            BindingManager manager;
            if (viewType == DATA_TYPE_TEXT) {
                cell = LayoutInflater.from(context).inflate(R.layout.item_fun_text, parent, false);
                manager = new BindingManager(cell);
                manager.addBinding(0, new TextItemBinder());
            } else {
                TextView textView = new TextView(context);
                int height = context.getResources().getDimensionPixelSize(R.dimen.fun_emoji_cell_height);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.55f);
                cell = textView;
                manager = new BindingManager(cell);
                manager.addBinding(0, new EmojiItemBinder());
            }
            return new CellHolder(cell, manager);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CellHolder cellHolder = (CellHolder) holder;
            cellHolder.manager.bindAll(items.get(position));
            holder.itemView.setTag(position);
            if (this instanceof View.OnClickListener) {
                holder.itemView.setOnClickListener((View.OnClickListener) this);
            }
            if (this instanceof View.OnLongClickListener) {
                holder.itemView.setOnLongClickListener((View.OnLongClickListener) this);
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            ((CellHolder) holder).manager.unbindAll();
            super.onViewRecycled(holder);
        }
    }

    /** A cell and the binding manager that binds a FunItemModel into it. */
    public static final class CellHolder extends RecyclerView.ViewHolder {
        public final BindingManager manager;

        public CellHolder(View itemView, BindingManager manager) {
            super(itemView);
            this.manager = manager;
        }
    }
}

/*
 * Shows a list of strings, one per row, each set as the text of an EmoticonViewHolder inflated
 * from item_emoticon_detail.
 */
package app.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.viewholder2.EmoticonViewHolder;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;

public final class EmoticonDetailAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<String> items;

    public EmoticonDetailAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        // A null list is replaced by an empty one, so getItemCount and onBindViewHolder never see
        // null.
        this.items = list != null ? list : new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmoticonViewHolder viewHolder = (EmoticonViewHolder) holder;

        // A position past the end leaves the row's previous text in place instead of throwing.
        if (!items.isEmpty() && position < items.size()) {
            viewHolder.textView.setText(items.get(position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Falls back to the parent's context when the adapter was built with a null one.
        if (context == null) {
            context = viewGroup.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_emoticon_detail, viewGroup, false);
        EmoticonViewHolder holder = new EmoticonViewHolder(view);
        return holder;
    }
}

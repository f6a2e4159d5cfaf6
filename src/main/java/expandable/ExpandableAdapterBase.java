package expandable;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

/**
 * Base of the app's grouped (expandable) lists on advrecyclerview: the group and child rows are built without a view
 * type and the child rows are bound by group and child position alone.
 */
public abstract class ExpandableAdapterBase extends AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    public abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);

    /** Called when the list's data is laid anew; nothing to do unless a list keeps state of its own. */
    public void onDataReset() {
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateGroupViewHolder(parent);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateChildViewHolder(parent);
    }

    @Override
    public final void onBindChildViewHolder(@NonNull RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        onBindChildViewHolder(holder, groupPosition, childPosition);
    }
}

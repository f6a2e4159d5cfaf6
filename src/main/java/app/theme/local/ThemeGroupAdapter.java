/*
 * Base for expandable theme lists with header rows. childCounts holds one entry per group, titles
 * supplies header text, and subclasses supply the children. Group and child ids are derived from
 * positions. A header can expand or collapse only while its view is enabled and clickable, and
 * binding sets the header's title and arrow.
 */
package app.theme.local;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;

import expandable.ExpandableAdapterBase;
import r8.ViewHolderBase;
import app.theme.ui.ThemeGroupHeaderHolder;

public abstract class ThemeGroupAdapter<GVH extends ViewHolderBase, CVH extends RecyclerView.ViewHolder> extends ExpandableAdapterBase {

    public final String[] titles;
    public ArrayList<Integer> childCounts = new ArrayList<>();

    public ThemeGroupAdapter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public final int getGroupCount() {
        return childCounts.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Shifting by 10 leaves 1024 child slots per group: group 1, child 5 gives 1024 + 5 =
        // 1029. Ids stay distinct only while childPosition is below 1024.
        return (groupPosition << 10) + (childPosition);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_list_group_item, parent, false);
        return new ThemeGroupHeaderHolder(view);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Headers that are disabled or not clickable refuse expand and collapse; binding sets each
        // header to clickable.
        return isViewEnabled((ViewHolderBase) holder);
    }

    public boolean isViewEnabled(ViewHolderBase holder) {
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }

    public int getChildCountAt(int groupPosition) {
        // An out-of-range position gives 0, which then selects titles[0].
        if (groupPosition < childCounts.size()) {
            return childCounts.get(groupPosition);
        }
        return 0;
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        // Forwards the framework's untyped call to the typed overload, which subclasses may
        // override.
        onBindGroupViewHolder((GVH) holder, groupPosition, viewType);
    }

    public void onBindGroupViewHolder(GVH holder, int groupPosition, int viewType) {
        if (holder instanceof ThemeGroupHeaderHolder) {
            ThemeGroupHeaderHolder groupHeader = (ThemeGroupHeaderHolder) holder;
            // set up the group
            int count = getChildCountAt(groupPosition);
            // a group's title is that of its kind (the value childCounts keeps for it), not of its place
            if (titles != null && count < titles.length) {
                groupHeader.titleText.setText(titles[count]);
            }

            groupHeader.itemView.setClickable(true);
            int flags = holder.getExpandStateFlags();
            // the arrow follows the expanded bit once the state flags are set
            if ((0x80000000 & flags) != 0) {
                // Bit 4 holds the expanded state: menu_mine_down is shown when it is set,
                // menu_mine_receive otherwise.
                boolean expanded = (flags & 4) != 0;
                ImageView arrowIcon = groupHeader.indicator.arrowHolder.arrowIcon;
                arrowIcon.setImageDrawable(arrowIcon.getContext().getResources()
                        .getDrawable(expanded ? R.drawable.menu_mine_down : R.drawable.menu_mine_receive));
            }
        }
    }

}

/*
 * Routes clicks and long clicks on list cells to the OnClickListener carried by the FunItemModel
 * at that position, and returns each item's dataType from getItemDataType. The position comes from
 * the clicked view's tag, which must hold an Integer; a null tag fails on unboxing.
 */
package app.funlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.KikaRecyclerView;

public final class FunItemAdapter extends KikaRecyclerView.BaseAdapter<FunItemModel> implements View.OnClickListener, View.OnLongClickListener {
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onClick(View v) {
        int pos = ((Integer) v.getTag()).intValue();
        if (this.items != null && pos < this.items.size() && ((FunItemModel) this.items.get(pos)).getOnClickListener() != null) {
            ((FunItemModel) this.items.get(pos)).getOnClickListener().onItemClick(v, pos, (FunItemModel) this.items.get(pos));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int pos = ((Integer) v.getTag()).intValue();
        // Returning false when the list is missing, the position is past its end or the item has
        // no listener leaves the long press unconsumed. Otherwise the listener's own result
        // decides.
        if (this.items == null || pos >= this.items.size() || ((FunItemModel) this.items.get(pos)).getOnClickListener() == null) {
            return false;
        }
        return ((FunItemModel) this.items.get(pos)).getOnClickListener().onItemLongClick(v, pos, (FunItemModel) this.items.get(pos));
    }

    @Override
    public int getItemDataType(int position) {
        return ((FunItemModel) this.items.get(position)).dataType;
    }
}

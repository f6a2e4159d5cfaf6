package r8;

import android.view.View;

import androidx.annotation.NonNull;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

// Base of the list rows that also sit in the expandable theme lists: a RecyclerView.ViewHolder that keeps its
// expand state for advrecyclerview.
public abstract class ViewHolderBase extends AbstractExpandableItemViewHolder {

    public ViewHolderBase(@NonNull View itemView) {
        super(itemView);
    }
}

/*
 * Grid span lookup that takes each position's span from a copy of the model list made at
 * construction, so later changes to the caller's list are not seen.
 */
package se;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

import java.util.ArrayList;
import java.util.List;

public final class FunSpanSizeLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {

    public final ArrayList items;

    public FunSpanSizeLookup(final List<FunItemModel> itemsModels) {
        this.items = new ArrayList(itemsModels);
    }

    @Override
    public final int getSpanSize(final int pCount) {

        // Positions at or past the end of the copied list return 0 instead of throwing.
        if(pCount >= items.size()) {
            return 0;
        }

        return ((FunItemModel) items.get(pCount)).getSpan();
    }
}

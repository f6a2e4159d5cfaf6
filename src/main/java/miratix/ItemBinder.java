/*
 * Base binding that routes bound items by the viewType fixed at construction: type 0 sends
 * FunItemModel items to bindFunItem, and any other value sends every item to bindEntry.
 */
package miratix;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

import view.binding.ItemBinding;

public abstract class ItemBinder extends ItemBinding {


    public final int viewType;

    public ItemBinder(int viewType) {
        this.viewType = viewType;
    }


    // 0：FunItemModel，其余：EntryModel
    @Override
    public final void onBind(Object item) {
        switch (viewType) {
            case 0:
                // With type 0, items that are not FunItemModel are skipped.
                if (item instanceof FunItemModel) {
                    bindFunItem((FunItemModel) item);
                }
                break;
            default:
                // Non-zero types cast without a check, so an item that is not an EntryModel throws
                // ClassCastException.
                bindEntry((EntryModel) item);
                break;
        }
    }

    public abstract void bindEntry(EntryModel item);

    // entry binders (viewType != 0) are never handed a FunItemModel
    public void bindFunItem(FunItemModel item) {
    }


    @Override
    public void onUnbind() {
    }
}

/*
 * Base for emoji panel items: onBind forwards FunCategoryModel data to renderItem and ignores any
 * other data, including null.
 */
package welvevia;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;

import view.binding.ItemBinding;

public abstract class FunItemBase extends ItemBinding {

    @Override
    public final void onBind(Object data) {
        if (data instanceof FunCategoryModel) {
            renderItem((FunCategoryModel) data);
        }
    }

    public abstract void renderItem(FunCategoryModel data);

}

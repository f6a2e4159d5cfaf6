/*
 * Base binding for fun-panel bottom bar items. onBind casts the bound object to FunModel and
 * passes it to bindModel, whose default wires the bottom image's click to this holder.
 */
package evtefen;

import android.view.View;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;

import view.binding.ItemBinding;

public abstract class FunBaseHolder extends ItemBinding implements View.OnClickListener {
    public void bindModel(FunModel funModel) {
        holder.findView(R.id.fun_bottom_image).setOnClickListener(this);
    }

    @Override
    public final void onBind(Object obj) {
        // The cast requires each bound object to be a FunModel; anything else throws
        // ClassCastException.
        bindModel((FunModel) obj);
    }

    @Override
    public void onUnbind() {

    }
}

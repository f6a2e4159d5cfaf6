/*
 * Wraps a two-line text binding in a holder whose item view is the binding's root layout, keeping
 * the binding for later access.
 */
package app.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LinearTextBinding2;

public final class BindingHolder extends RecyclerView.ViewHolder {
    public final LinearTextBinding2 binding;

    public BindingHolder(LinearTextBinding2 binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }

    public static final Factory factory = new Factory();

    public static final class Factory {

    }
}

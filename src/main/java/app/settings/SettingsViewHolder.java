/*
 * Keeps the IconTextItemBinding of one settings row so SettingsAdapter can reach its icon and
 * label, and passes the binding's root view to RecyclerView as the row's itemView.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.IconTextItemBinding;

public final class SettingsViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();
    public final IconTextItemBinding binding;

    public SettingsViewHolder(IconTextItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    public static final class Companion {
    }
}

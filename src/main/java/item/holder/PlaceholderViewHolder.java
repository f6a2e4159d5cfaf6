package item.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LinearTextBinding;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion();
    public final LinearTextBinding binding;

    public PlaceholderViewHolder(LinearTextBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    public static final class Companion {}
}

package item.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FramePairBinding;

public final class AdViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion();
    public final FramePairBinding binding;

    public AdViewHolder(FramePairBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static final class Companion {}
}

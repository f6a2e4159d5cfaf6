/*
 * Row holder for an ad slot. create inflates tryout_chat_ad_item without attaching it to the
 * parent and wraps the root FrameLayout and its adContainer child in a FramePairBinding.
 */
package item.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

import app.ui.binding.FramePairBinding;

public final class AdViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion();
    public final FramePairBinding binding;

    public AdViewHolder(FramePairBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /** The holder of a try-out chat row, inflated into the list. */
    public static AdViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tryout_chat_ad_item, parent, false);
        // The root view is cast to FrameLayout, so a layout with a different root type throws
        // ClassCastException here.
        return new AdViewHolder(new FramePairBinding((FrameLayout) view, (FrameLayout) view.findViewById(R.id.adContainer)));
    }

    public static final class Companion {}
}

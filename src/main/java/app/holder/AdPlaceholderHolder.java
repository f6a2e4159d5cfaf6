/*
 * Builds RecyclerView holders for ad placeholder rows by inflating a layout through the shared
 * factory. The holder keeps no binding; it only supplies the row view.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SingleViewBinding;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AdPlaceholderHolder extends RecyclerView.ViewHolder {

    public AdPlaceholderHolder(SingleViewBinding binding) {
        super(binding.root);
    }

    public static final Factory factory = new Factory();

    public static final class Factory {
        public final AdPlaceholderHolder create(ViewGroup parent) {
            // Throws at once if parent is null, before any inflation is attempted.
            Intrinsics.checkNotNullParameter(parent, "parent");
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Passing false for attachToRoot lets RecyclerView attach the row itself; the parent
            // is used only for its layout parameters.
            View layout = inflater.inflate(R.layout.ad_placeholder_item, parent, false);
            Objects.requireNonNull(layout, "rootView");
            SingleViewBinding binding = new SingleViewBinding(layout);
            return new AdPlaceholderHolder(binding);
        }
    }
}

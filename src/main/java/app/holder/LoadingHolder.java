/*
 * Builds RecyclerView rows that show a loading item: the shared factory inflates the loading
 * layout, wraps its FrameLayout root in a FrameBinding, and the holder uses that binding's root as
 * its item view.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FrameBinding;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingHolder extends RecyclerView.ViewHolder {

    public LoadingHolder(FrameBinding binding) {
        super(binding.root);
    }

    public static final Factory factory = new Factory();

    public static final class Factory {
        public final LoadingHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Inflating with attachToRoot false uses the parent only for layout params, since
            // RecyclerView attaches item views itself.
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_item, parent, false);
            Objects.requireNonNull(rootView, "rootView");
            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            FrameBinding binding = new FrameBinding((FrameLayout) rootView);
            return new LoadingHolder(binding);
        }
    }
}

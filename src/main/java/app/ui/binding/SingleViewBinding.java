/*
 * Wraps one View of any type as a ViewBinding, and getRoot returns exactly the view given to the
 * constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleViewBinding implements ViewBinding {
    @NonNull
    public final View root;

    public SingleViewBinding(@NonNull View root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}

/*
 * Wraps a single FrameLayout so it can be passed wherever a ViewBinding is expected. getRoot
 * returns that same frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    public FrameBinding(@NonNull FrameLayout root) {
        this.root = root;
    }
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

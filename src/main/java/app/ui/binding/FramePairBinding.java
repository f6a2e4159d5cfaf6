/*
 * Holds two frame containers of one layout. getRoot returns leftContainer, so code that attaches
 * the root view works with that frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FramePairBinding implements ViewBinding {
    @NonNull
    public final FrameLayout leftContainer;
    @NonNull
    public final FrameLayout rightContainer;
    public FramePairBinding(@NonNull FrameLayout leftcontainer, @NonNull FrameLayout rightcontainer) {
        this.leftContainer = leftcontainer;
        this.rightContainer = rightcontainer;
    }
    @Override
    @NonNull
    public View getRoot() {
        return leftContainer;
    }
}

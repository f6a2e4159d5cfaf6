/*
 * Bundles a constraint-layout root with a keyboard preview view, a ripple text view and a frame
 * container, all supplied by the caller. It only stores these references and does no lookup or
 * inflation.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.widget.RippleTextView;

public final class KeyboardPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final KeyboardPreviewView keyboardPreview;

    @NonNull
    public final RippleTextView rippleText;

    /**
     * A frame held separately from rootLayout, which is the view getRoot returns.
     */
    @NonNull
    public final FrameLayout frameContainer;

    public KeyboardPreviewBinding(@NonNull ConstraintLayout rootLayout, @NonNull KeyboardPreviewView keyboardPreview, @NonNull RippleTextView rippleText, @NonNull FrameLayout frameContainer) {
        this.rootLayout = rootLayout;
        this.keyboardPreview = keyboardPreview;
        this.rippleText = rippleText;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}

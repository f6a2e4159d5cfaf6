/*
 * Holds a RelativeLayout root with a RippleTextView, a frame container and an image view, so
 * callers can reach each one as a field. The constructor stores them as given, and getRoot returns
 * the relative layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.RippleTextView;

public final class RippleTextBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final RippleTextView rippleText;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView icon;
    public RippleTextBinding(@NonNull RelativeLayout root, @NonNull RippleTextView rippleText, @NonNull FrameLayout container, @NonNull ImageView icon) {
        this.root = root;
        this.rippleText = rippleText;
        this.container = container;
        this.icon = icon;
    }
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

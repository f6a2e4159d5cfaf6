/*
 * Bundles three views of one layout, a frame root, a button and a crop border view, so callers
 * reach them as fields instead of searching the view tree. The constructor stores them as given,
 * and getRoot returns the frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.lyft.android.scissors.CropBorderView;

public final class CropDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final AppCompatButton cropButton;
    @NonNull
    public final CropBorderView borderView;
    public CropDialogBinding(@NonNull FrameLayout root, @NonNull AppCompatButton cropbutton, @NonNull CropBorderView borderview) {
        this.root = root;
        this.cropButton = cropbutton;
        this.borderView = borderview;
    }
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

/*
 * Holds two FrameLayout references and has no logic of its own. getRoot returns contentFrame, so
 * that frame is what a caller attaches, while innerFrame can only be reached through its public
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 双框架布局绑定类
 */
public final class DualFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final FrameLayout innerFrame;

    public DualFrameBinding(@NonNull FrameLayout contentFrame, @NonNull FrameLayout innerFrame) {
        this.contentFrame = contentFrame;
        this.innerFrame = innerFrame;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return contentFrame;
    }
}

/*
 * Collects the eight views of a keyboard tryout screen, a constraint-layout root, a frame, an
 * image, an edit text, a divider, a seek bar, a tool bar and a bottom view, so callers reach them
 * through one object; the constraint layout is what getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralerix.ui.tryout.TryToolBarLayout;

/**
 * 试用键盘 ViewBinding 类。
 */

public final class TryoutKeyboardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TryToolBarLayout toolBar;
    @NonNull
    public final View bottomView;

    /**
     * Values are stored in parameter order with no checks; dividerView and bottomView share the
     * View type, so swapping them compiles but crosses the two fields.
     */
    public TryoutKeyboardBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameLayout,
                                  @NonNull AppCompatImageView imageView, @NonNull AppCompatEditText editText,
                                  @NonNull View dividerView, @NonNull SeekBar seekBar,
                                  @NonNull TryToolBarLayout toolBar, @NonNull View bottomView) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.editText = editText;
        this.dividerView = dividerView;
        this.seekBar = seekBar;
        this.toolBar = toolBar;
        this.bottomView = bottomView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class KeyboardSettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final View viewFirst;

    @NonNull
    public final AppCompatImageView imageFirst;

    @NonNull
    public final AppCompatImageView imageSecond;

    @NonNull
    public final LinearLayout linearContent;

    @NonNull
    public final LinearLayoutCompat linearActions;

    @NonNull
    public final AppCompatTextView textFirst;

    @NonNull
    public final AppCompatTextView textSecond;

    @NonNull
    public final View viewSecond;

    @NonNull
    public final AppCompatTextView textThird;

    public KeyboardSettingsBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameContainer, @NonNull View viewFirst, @NonNull AppCompatImageView imageFirst, @NonNull AppCompatImageView imageSecond, @NonNull LinearLayout linearContent, @NonNull LinearLayoutCompat linearActions, @NonNull AppCompatTextView textFirst, @NonNull AppCompatTextView textSecond, @NonNull View viewSecond, @NonNull AppCompatTextView textThird) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.viewFirst = viewFirst;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.linearContent = linearContent;
        this.linearActions = linearActions;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.viewSecond = viewSecond;
        this.textThird = textThird;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}

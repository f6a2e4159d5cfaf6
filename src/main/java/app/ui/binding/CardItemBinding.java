package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final AppCompatImageView iconA;
    @NonNull
    public final AppCompatTextView titleA;
    @NonNull
    public final AppCompatImageView iconB;
    @NonNull
    public final AppCompatImageView iconC;
    @NonNull
    public final ProgressBar progressA;
    @NonNull
    public final AppCompatTextView labelA;
    @NonNull
    public final ProgressBar progressB;
    @NonNull
    public final AppCompatImageView iconD;
    @NonNull
    public final AppCompatTextView labelB;
    @NonNull
    public final AppCompatImageView iconE;
    @NonNull
    public final AppCompatTextView labelC;

    public CardItemBinding(@NonNull ConstraintLayout root,
            @NonNull FrameLayout frame,
            @NonNull AppCompatImageView iconA,
            @NonNull AppCompatTextView titleA,
            @NonNull AppCompatImageView iconB,
            @NonNull AppCompatImageView iconC,
            @NonNull ProgressBar progressA,
            @NonNull AppCompatTextView labelA,
            @NonNull ProgressBar progressB,
            @NonNull AppCompatImageView iconD,
            @NonNull AppCompatTextView labelB,
            @NonNull AppCompatImageView iconE,
            @NonNull AppCompatTextView labelC) {
        this.root = root;
        this.frame = frame;
        this.iconA = iconA;
        this.titleA = titleA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.progressA = progressA;
        this.labelA = labelA;
        this.progressB = progressB;
        this.iconD = iconD;
        this.labelB = labelB;
        this.iconE = iconE;
        this.labelC = labelC;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}

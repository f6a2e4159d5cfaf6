/*
 * Holds a horizontal list and two text labels under a constraint-layout root, so the caller can
 * fill the list and set the labels through one object. All four views come in through the
 * constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.HorizontalRecyclerView;

/**
 * 推荐列表 ViewBinding 类。
 */

public final class RecommendListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final HorizontalRecyclerView listView;
    @NonNull
    public final AppCompatTextView firstText;
    @NonNull
    public final AppCompatTextView secondText;

    /**
     * The two text views share a type, so their order in the call decides which becomes firstText.
     */
    public RecommendListBinding(@NonNull ConstraintLayout rootLayout,
                                 @NonNull HorizontalRecyclerView listView, @NonNull AppCompatTextView firstText,
                                 @NonNull AppCompatTextView secondText) {
        this.rootLayout = rootLayout;
        this.listView = listView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

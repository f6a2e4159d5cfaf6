/*
 * Holds the views of the theme detail layout as typed fields. They are either passed in by a
 * caller or found by inflate, which inflates the layout and looks each view up by id. The field
 * names do not follow the ids, so the argument order in inflate is the only record of which id
 * fills which field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ikeyboard.theme.crystal.diamonds.R;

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

    // the theme detail page (layout theme_detail_activity)
    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent and attachToRoot false returns the root detached and ignores
        // the XML root's layout parameters, so the caller must attach it.
        View root = inflater.inflate(R.layout.theme_detail_activity, null, false);
        // Ids map in order: adContainer to frame, closeIV to iconA, descTV to titleA, iconIV to
        // iconB, ivDownloadComplete to iconC, loadingBar to progressA, nameTV to labelA,
        // pbDownloadPercent to progressB, promotionIV to iconD, tvAction to labelB, tvDownload to
        // iconE, tvDownloadPercent to labelC. Each findViewById result takes its type from the
        // parameter it fills.
        return new CardItemBinding((ConstraintLayout) root, root.findViewById(R.id.adContainer), root.findViewById(R.id.closeIV),
                root.findViewById(R.id.descTV), root.findViewById(R.id.iconIV), root.findViewById(R.id.ivDownloadComplete),
                root.findViewById(R.id.loadingBar), root.findViewById(R.id.nameTV), root.findViewById(R.id.pbDownloadPercent),
                root.findViewById(R.id.promotionIV), root.findViewById(R.id.tvAction), root.findViewById(R.id.tvDownload),
                root.findViewById(R.id.tvDownloadPercent));
    }
}

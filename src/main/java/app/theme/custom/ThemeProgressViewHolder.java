/*
 * Holder for a theme tile with download progress. It caches the content image, the circular
 * progress bar and its background, the new tag, and the selected icon and its background. The
 * content image is fixed at ratio 1.35 on creation, the same ratio ThemeCardViewHolder gives its
 * card.
 */
package app.theme.custom;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.common.widgets.RatioImageView;

import r8.ViewHolderBase;

public final class ThemeProgressViewHolder extends ViewHolderBase {

    public RatioImageView image;
    public CircularProgressBar progress;
    public View progressBackground;
    public View newTag;

    public AppCompatImageView selectedIcon;
    public View selectedBackground;

    public ThemeProgressViewHolder(View itemView) {
        super(itemView);
        this.image = itemView.findViewById(R.id.iv_content);
        this.progress = itemView.findViewById(R.id.pb_Loading);
        this.progressBackground = itemView.findViewById(R.id.v_pb_background);
        this.image.setRatio(1.35f);
        this.newTag = itemView.findViewById(R.id.v_tag_new);
        this.selectedIcon = itemView.findViewById(R.id.selected);
        this.selectedBackground = itemView.findViewById(R.id.view_selected_background);
    }
}

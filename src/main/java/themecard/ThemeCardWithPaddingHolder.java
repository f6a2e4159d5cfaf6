/*
 * Holds the views of a theme card found by id, plus two padding sizes, 6 and 14 dp, converted to
 * pixels through DensityUtils.
 */
package themecard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.ikeyboard.theme.crystal.diamonds.R;

import r8.ViewHolderBase;

public final class ThemeCardWithPaddingHolder extends ViewHolderBase {

    /**
     * Field initializers run after super(itemView) but before the constructor body, so they must
     * read the superclass's itemView; the field declared below is still null at that point.
     */
    public int smallPadding = util.DensityUtils.dpToPx(super.itemView.getContext(), 6.0f);
    public int largePadding = util.DensityUtils.dpToPx(super.itemView.getContext(), 14.0f);
    /**
     * Shadows the inherited itemView with the same view; code that reads itemView through this
     * type gets this field.
     */
    public View itemView;
    public View cardView;
    public ImageView imageView;
    public AppCompatImageView superThemeIcon;
    public AppCompatImageButton deleteButton;
    public View selectedView;
    public ImageView previewHintView;
    public View vipView;

    public ThemeCardWithPaddingHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        cardView = itemView.findViewById(R.id.card_view);
        imageView = itemView.findViewById(R.id.image_view);
        superThemeIcon = itemView.findViewById(R.id.sound_super_theme_icon);
        deleteButton = itemView.findViewById(R.id.delete_button_action);
        selectedView = itemView.findViewById(R.id.selected);
        previewHintView = itemView.findViewById(R.id.image_preview_hint);
        vipView = itemView.findViewById(R.id.image_vip);
        AppCompatImageView btnUpdate = itemView.findViewById(R.id.btn_update);
        ProgressBar progressBar = itemView.findViewById(R.id.progress);
    }

}

/*
 * Holds the views of a theme card, found once by id when the holder is built, so binding code
 * reaches them without searching the tree again.
 */
package themecard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.ikeyboard.theme.crystal.diamonds.R;

import r8.ViewHolderBase;

public final class ThemeCardViewHolder extends ViewHolderBase {
    public View cardView;
    public ImageView imageView;
    public AppCompatImageView superThemeIcon;
    public AppCompatImageButton deleteButton;
    public View selectedView;
    public ImageView previewHintView;
    public View vipView;
    public ProgressBar progressBar;

    /**
     * findViewById returns null for an id missing from the inflated layout, so each field may be
     * null for a card layout that lacks that view; callers need to check before use.
     */
    public ThemeCardViewHolder(View view) {
        super(view);
        cardView = view.findViewById(R.id.card_view);
        imageView = view.findViewById(R.id.image_view);
        superThemeIcon = view.findViewById(R.id.sound_super_theme_icon);
        deleteButton = view.findViewById(R.id.delete_button_action);
        selectedView = view.findViewById(R.id.selected);
        previewHintView = view.findViewById(R.id.image_preview_hint);
        vipView = view.findViewById(R.id.image_vip);
        AppCompatImageView btnUpdate = view.findViewById(R.id.btn_update);
        progressBar = view.findViewById(R.id.progress);
    }
}

package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ikeyboard.theme.crystal.diamonds.R;

/**
 * One theme card of the "my themes" lists (layout single_theme_view): the theme's picture, a hint picture over it,
 * the "selected" mark, and the delete and edit buttons shown while the list is being edited.
 */
public class SingleThemeView extends FrameLayout {

    /** Gets the taps on the card's delete and edit buttons (told apart by the view's id). */
    public interface OnActionClickListener extends View.OnClickListener {
    }

    public final ImageView previewImage;
    public final ImageView previewHintImage;
    public final View selectedView;
    public final View deleteButton;
    public final View editButton;

    public SingleThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.single_theme_view, this, true);
        previewImage = findViewById(R.id.theme_preview);
        previewHintImage = findViewById(R.id.image_preview_hint);
        selectedView = findViewById(R.id.selected);
        deleteButton = findViewById(R.id.delete_button_action);
        editButton = findViewById(R.id.edit_button_action);
    }

    /** The picture laid over the card (0 = none). */
    public void setPreviewHintImageRes(int resId) {
        if (resId == 0) {
            previewHintImage.setImageDrawable(null);
            previewHintImage.setVisibility(View.GONE);
        } else {
            previewHintImage.setImageResource(resId);
            previewHintImage.setVisibility(View.VISIBLE);
        }
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        deleteButton.setOnClickListener(listener);
        editButton.setOnClickListener(listener);
    }
}

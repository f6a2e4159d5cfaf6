/*
 * Caches the title, add and delete views of one action list item, found once when the holder is
 * created.
 */
package ui.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media.R;

import r8.ViewHolderBase;

public final class ActionViewHolder extends ViewHolderBase {
    
    public AppCompatTextView titleView;
    public AppCompatTextView addView;
    public AppCompatImageView deleteView;
    
    public ActionViewHolder(final View itemView) {
        super(itemView);
        // The casts are checked only at runtime: a view of another type throws ClassCastException
        // here, and a missing id leaves the field null.
        titleView = (AppCompatTextView) itemView.findViewById(R.id.title);
        addView = (AppCompatTextView) itemView.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.add);
        deleteView = (AppCompatImageView) itemView.findViewById(
                com.ikeyboard.theme.crystal.diamonds.R.id.iv_del);
    }
}

/*
 * Caches the four child views of a tool list item when the holder is created. The title and icon
 * ids come from the androidx.media resource class, while the add and delete ids come from the
 * app's own resources.
 */
package app.viewholder2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media.R;

import r8.ViewHolderBase;

public final class ToolItemViewHolder extends ViewHolderBase{
    public AppCompatTextView titleView;
    public AppCompatImageView iconView;
    public AppCompatTextView addView;
    public AppCompatImageView deleteView;

    public ToolItemViewHolder(View v) {
        super(v);
        titleView = (AppCompatTextView)v.findViewById(R.id.title);
        iconView = (AppCompatImageView)v.findViewById(R.id.icon);
        addView = (AppCompatTextView)v.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.add);
        deleteView = (AppCompatImageView)v.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.iv_del);
    }

}

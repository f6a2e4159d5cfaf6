/*
 * Holds the title text view of a group header row, looked up once when the row is created.
 */
package app.theme.custom;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ikeyboard.theme.crystal.diamonds.R;

import r8.ViewHolderBase;

public final class GroupTitleViewHolder extends ViewHolderBase {

    public AppCompatTextView title;

    public GroupTitleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_group_title);
    }
}

/*
 * Holder for a theme card whose root view is a RatioCardView. It caches the content image and the
 * icon, and fixes the card ratio at 1.35 on creation.
 */
package app.theme.custom;

import android.view.View;
import android.widget.ImageView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.widget.RatioCardView;

import r8.ViewHolderBase;

public final class ThemeCardViewHolder extends ViewHolderBase {

    public RatioCardView card;
    public ImageView image;
    public ImageView icon;

    public ThemeCardViewHolder(View itemView) {
        super(itemView);
        // The item view must be a RatioCardView, or this cast throws ClassCastException.
        this.card = (RatioCardView) itemView;
        this.image = itemView.findViewById(R.id.iv_content);
        this.icon = itemView.findViewById(R.id.iv_icon);
        this.card.setRatio(1.35f);
    }

}

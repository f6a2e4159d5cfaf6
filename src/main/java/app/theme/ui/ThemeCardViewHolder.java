package app.theme.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

/** A card of the keyboard's theme rows (layout menu_theme_card_new): the picture, an action icon, the "selected" mark and the ad tag. */
public final class ThemeCardViewHolder extends RecyclerView.ViewHolder {
    public final ImageView cardImage;
    public final ImageView actionIcon;
    public final View selectedView;
    public final View adView;

    public ThemeCardViewHolder(View itemView) {
        super(itemView);
        cardImage = itemView.findViewById(R.id.iv_content);
        actionIcon = itemView.findViewById(R.id.iv_icon);
        selectedView = itemView.findViewById(R.id.selected);
        adView = itemView.findViewById(R.id.iv_ad_tag);
    }
}

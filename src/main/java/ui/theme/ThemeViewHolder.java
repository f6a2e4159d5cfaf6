/*
 * Caches a theme list item's child views, three pixel paddings and a text color, all resolved once
 * when the holder is created.
 */
package ui.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtils;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
   public static final int DEFAULT_INDEX;
   public ImageView coverImage;
   public TextView actionText;
   /**
    * Field initializers run after super(view), so itemView is already set; 12 and 8 dp are passed
    * to DensityUtils.dpToPx with the item's context.
    */
   public int largePadding = DensityUtils.dpToPx(this.itemView.getContext(), 12.0F);
   public int mediumPadding = DensityUtils.dpToPx(this.itemView.getContext(), 8.0F);
   public int smallPadding;
   public int textColor;
   public RelativeLayout rootLayout;
   public View themeContainer;

   static {
      DEFAULT_INDEX = 0;
   }

   public ThemeViewHolder(View view) {
      super(view);
      // The color and the 4 dp padding are resolved in the constructor body, after the field
      // initializers above have run.
      this.textColor = ContextCompat.getColor(this.itemView.getContext(), com.ikeyboard.theme.crystal.diamonds.R.color.white);
      this.smallPadding = DensityUtils.dpToPx(this.itemView.getContext(), 4.0F);
      // findViewById returns null when the layout lacks the id, so any of these view fields can be
      // null.
      this.rootLayout = (RelativeLayout)view.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.rl_theme_root_view);
      this.coverImage = (ImageView)view.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.cover);
      this.actionText = (TextView)view.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.action);
      this.themeContainer = view.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.theme_container);
   }
}

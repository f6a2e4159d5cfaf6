/*
 * Renders a category icon with an optional bottom divider, swapping in the recent-tab images when
 * selected.
 */
package welvevia;

import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;

import util.DensityUtils;
import theme3.ThemeManager;
import app.keyboard.ui.ThemeColors;

public final class IconItem extends FunItemBase {

    public boolean selected = false;

    public boolean showDivider = false;

    @Override
    public final void renderItem(FunCategoryModel data) {
        ImageView icon = new ImageView(holder.getContext());
        // Either flag applies the theme tint by multiplication.
        if (this.selected || this.showDivider) {
            icon.setColorFilter(ThemeColors.getTintColor(), PorterDuff.Mode.MULTIPLY);
        }
        // Selected with divider shows the pressed recent icon, and selected alone shows the normal
        // recent icon. Otherwise the icon is the drawable id held in the model, which must then be
        // an Integer.
        icon.setImageResource(this.selected && this.showDivider ? R.drawable.h_emoji_recent_raw_pressed :
                this.selected ? R.drawable.h_emoji_recent_light_normal : (int) data.getResData());
        holder.addView2(icon);

        // The divider is 2dp high, full width and pinned to the bottom, colored with the theme's
        // emojiBaseContainerColor.
        if (this.showDivider) {
            View divider = new View(holder.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(holder.getContext(), 2f));
            params.gravity = Gravity.BOTTOM;
            divider.setLayoutParams(params);
            divider.setBackgroundColor(ThemeManager.SingletonHolder.INSTANCE.getIntValue("emojiBaseContainerColor"));
            holder.addView2(divider);
        }
    }

    @Override
    public final void onUnbind() {
    }
}

/*
 * Renders a text category tab with an optional bottom divider and a red dot marking categories
 * updated since last seen. The last seen update time is stored in preferences per category key. A
 * render with the divider records the model's newer update time. A render without it shows the dot
 * while the stored time is older.
 */
package welvevia;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;

import util.DensityUtils;
import text.TextBuilder;
import theme3.ThemeManager;
import util.Prefs;

public final class TitleItem2 extends FunItemBase {

    /**
     * When false, no preference is read or written and no dot appears.
     */
    public boolean showRedDot;
 
    public boolean showDivider = false;

    public TitleItem2() {
        this.showRedDot = false;
    }

    public TitleItem2(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }


    @Override
    public final void renderItem(FunCategoryModel data) {
        Context context = holder.getContext();
        int padding = DensityUtils.dp2px(context, 12f);

        TextView title = new TextView(context);
        title.setText((String) data.getResData());
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // 12dp of relative start and end padding, so it follows right-to-left layouts; top and
        // bottom keep their current values.
        title.setPaddingRelative(padding, title.getPaddingTop(), padding, title.getPaddingBottom());
        // A text color from the model wins over the theme color, and the divider below follows the
        // same rule.
        title.setTextColor(data.getTextColor() != null ? data.getTextColor() :
                ThemeManager.SingletonHolder.INSTANCE.getIntValue("emojiBaseContainerColor"));
        title.setGravity(Gravity.CENTER);
        holder.addView2(title);


        // Stays 0 when the dot is off; otherwise it holds the stored time for this key, or 0 if
        // none was stored.
        long updateTime = 0;
        if (this.showRedDot) {
            updateTime = Prefs.getLong(TextBuilder.create("pref_key_wc_tag_update_time_")
                            .append(data.getKey()).toString(),
                    0L);
        }

        if (this.showDivider) {
            View divider = new View(holder.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(holder.getContext(), 2f));
            params.gravity = Gravity.BOTTOM;
            divider.setLayoutParams(params);
            divider.setBackgroundColor(data.getTextColor() != null ? data.getTextColor()
                    : ThemeManager.SingletonHolder.INSTANCE.getIntValue("emojiBaseContainerColor"));
            holder.addView2(divider);

            // the tag is shown as seen, so remember its update time
            if (this.showRedDot &&
                    updateTime < data.getUpdateTime()) {
                // Example: a stored 100 and a model time of 200 write 200, so a later render finds
                // 200 not below 200 and shows no dot.
                Prefs.putLong(TextBuilder.create("pref_key_wc_tag_update_time_")
                                .append(data.getKey()).toString(),
                        data.getUpdateTime());
            }

        } else if (this.showRedDot && updateTime < data.getUpdateTime()) {
            // Shown only without the divider. The stored time is not updated here, so the dot
            // stays until a render with the divider.
            ImageView dot = new ImageView(holder.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Anchored at the top end, 5dp from the right and 7dp from the top.
            params.gravity = Gravity.TOP | Gravity.END;
            params.rightMargin = DensityUtils.dp2px(holder.getContext(), 5f);
            params.topMargin = DensityUtils.dp2px(holder.getContext(), 7f);
            dot.setLayoutParams(params);
            dot.setImageResource(R.drawable.red_dot);
            holder.addView2(dot);
        }
    }

    @Override
    public final void onUnbind() {
    }

}

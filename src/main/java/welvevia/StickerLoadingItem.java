/*
 * Renders a sticker category tab whose image Glide loads from a URL held in the model, with an
 * optional bottom divider of the same width.
 */
package welvevia;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;

import util.DensityUtils;
import theme3.ThemeManager;

public final class StickerLoadingItem extends  FunItemBase {

    public boolean showDivider = false;
    @Override
    public final void renderItem(FunCategoryModel data) {
        Context context = holder.getContext();
        ContextCompat.getDrawable(context, R.drawable.sticker_loading);
        ImageView loadingImg = new ImageView(context);
        // 44dp wide and as tall as the parent, centered, with 4dp padding on every side.
        FrameLayout.LayoutParams layoutParms = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(context, 44f),
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParms.gravity = Gravity.CENTER;
        int padding = DensityUtils.dp2px(context, 4f);
        loadingImg.setPadding(padding, padding, padding, padding);
        loadingImg.setLayoutParams(layoutParms);

        // The model's resource data must be a String here. The placeholder color shows while
        // loading and the error color if the load fails.
        String gifUrl = (String) data.getResData();
        Glide.with(context)
                .load(gifUrl)
                .apply(new RequestOptions().placeholder(R.color.item_default_background)
                        .error(R.color.item_default_background))
                .into(loadingImg);
        holder.addView2(loadingImg);

        // The divider matches the image's 44dp width and is 2dp high. It sits at the bottom in the
        // theme's emojiBaseContainerColor.
        if (this.showDivider) {
            View divider = new View(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    DensityUtils.dp2px(context, 44f),
                    DensityUtils.dp2px(context, 2f));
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

/*
 * Binds the selector bar's entries to one shared item layout, registered under both view types
 * 5891 and 6041. Action items show an icon with an empty label. Font items show their preview text
 * and are marked selected when that preview matches the font ZalleRioManager reports as applied.
 * Each branch sets the visibility and background it relies on, because recycled holders keep the
 * state of the previous item.
 */
package zallerio.selector;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.model.ZalleRioBarActionItem;
import com.bralerix.zallerio.model.ZalleRioBarItem;
import com.bralerix.zallerio.model.ZalleRioResouce;

import app.observer.ZalleRioManager;

import app.keyboard.ui.PanelAccess;

import kotlin.jvm.internal.Intrinsics;

import util.DensityUtils;

public final class ZalleRioBarAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public ZalleRioBarAdapter() {
        addItemType(5891, R.layout.item_selector_bar_cool_font);
        addItemType(6041, R.layout.item_selector_bar_cool_font);
        ContextCompat.getColor(PanelAccess.getContext(), R.color.color_FF324148);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, MultiItemEntity object) {
        MultiItemEntity entity = object;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(entity, "item");
        // Action entries get an empty, unselected label, so no text or highlight from a previously
        // bound font remains.
        if (entity instanceof ZalleRioBarActionItem) {
            ZalleRioBarActionItem actionItem = (ZalleRioBarActionItem) entity;
            baseViewHolder.setImageResource(R.id.iv_cool_font_action, actionItem.getIconResId());
            baseViewHolder.setText(R.id.tv_cool_font_name, "").setBackgroundResource(R.id.tv_cool_font_name, R.drawable.btn_zallerio_menu_unselected);
            baseViewHolder.setVisible(R.id.iv_cool_font_select, false).setVisible(R.id.iv_cool_font_bg, true).setVisible(R.id.iv_cool_font_action, true);
        } else {
            ZalleRioBarItem zalleRioBarItem;
            // An entity that is neither an action item nor a font item still passes through the
            // visibility step below and then binds nothing else.
            if (entity instanceof ZalleRioBarItem) {
                zalleRioBarItem = (ZalleRioBarItem) entity;
            } else {
                zalleRioBarItem = null;
            }
            baseViewHolder.setVisible(R.id.iv_cool_font_action, false).setVisible(R.id.iv_cool_font_bg, false).setVisible(R.id.tv_cool_font_name, true);
            if (zalleRioBarItem != null) {
                ZalleRioResouce zalleRioRes = zalleRioBarItem.getZalleRioRes();
                if (zalleRioRes != null) {
                    baseViewHolder.setText(R.id.tv_cool_font_name, zalleRioRes.getPreview());
                    ZalleRioResouce appliedFont = ZalleRioManager.getInstance().getAppliedFont();
                    if (appliedFont != null) {
                        String mPreview = appliedFont.mPreview;
                        Intrinsics.checkNotNullExpressionValue(mPreview, "applyFont.mPreview");
                        // A match needs a non-empty applied preview equal to this item's preview,
                        // so an applied font with an empty preview never marks any item. For
                        // example, applied "Abc" and item "Abc" select the item.
                        if (mPreview.length() > 0 && Intrinsics.areEqual(appliedFont.mPreview, zalleRioRes.getPreview())) {
                            baseViewHolder.setVisible(R.id.iv_cool_font_select, true).setBackgroundResource(R.id.tv_cool_font_name, R.drawable.btn_zallerio_menu_selected);
                            // Returning here skips the stroke step below, so the selected
                            // background is left exactly as set.
                            return;
                        }
                    }
                    baseViewHolder.setVisible(R.id.iv_cool_font_select, false).setBackgroundResource(R.id.tv_cool_font_name, R.drawable.btn_zallerio_menu_unselected);
                    View nameView = (TextView) baseViewHolder.getViewOrNull(R.id.tv_cool_font_name);
                    Drawable background;
                    if (nameView != null) {
                        background = nameView.getBackground();
                    } else {
                        background = null;
                    }
                    // The stroke is applied only when the label's background is a
                    // GradientDrawable; any other drawable type is left untouched.
                    GradientDrawable drawable = null;
                    if (background instanceof GradientDrawable) {
                        drawable = (GradientDrawable) background;
                    }
                    if (drawable != null) {
                        // 1 dp is converted to pixels for the item's display, and colour -1 as an
                        // ARGB int is opaque white.
                        drawable.setStroke(DensityUtils.dpToPx(baseViewHolder.itemView.getContext(), 1.0F), -1);
                    }
                }
            }
        }
    }
}

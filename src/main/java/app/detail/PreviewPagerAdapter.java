/*
 * Supplies a ViewPager with 300 inflated preview pages, each showing a tagged keyboard screenshot.
 * The page position is tested with SdkStartup.isPhaseZero and isPhaseOne to pick one of three sets
 * of title, tag background and screenshot, the last set being the fallback. Each page's root view
 * serves as its own key, which isViewFromObject and destroyItem rely on.
 */
package app.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerAdapter;

import com.ikeyboard.theme.crystal.diamonds.R;

import app.startup.SdkStartup;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewPagerAdapter extends PagerAdapter {
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.detail_item, container, false);
        // missingId tracks which lookup is running, so the exception names the first required
        // child that was not found.
        int missingId = R.id.previewIV;
        ImageView previewIV = (ImageView) ViewBindings.findChildViewById(view, R.id.previewIV);
        if (previewIV != null) {
            missingId = R.id.titleTV;
            TextView titleTV = (TextView) ViewBindings.findChildViewById(view, R.id.titleTV);
            if (titleTV != null) {
                LinearLayout root = (LinearLayout) view;
                int previewRes;
                // The first matching test wins; a position that passes neither uses the set titled
                // with R.string.all.
                if (SdkStartup.isPhaseZero(position)) {
                    titleTV.setText(R.string.whatsapp);
                    titleTV.setBackgroundResource(R.drawable.bg_keyboard_more_tag_wa);
                    previewRes = R.drawable.keyboard_preview_screenshot_wa;
                } else if (SdkStartup.isPhaseOne(position)) {
                    titleTV.setText(R.string.telegram);
                    titleTV.setBackgroundResource(R.drawable.bg_keyboard_more_tag_tg);
                    previewRes = R.drawable.keyboard_preview_screenshot_tg;
                } else {
                    titleTV.setText(R.string.all);
                    titleTV.setBackgroundResource(R.drawable.bg_keyboard_more_tag_all);
                    previewRes = R.drawable.keyboard_preview_screenshot;
                }
                previewIV.setImageResource(previewRes);
                // PagerAdapter requires instantiateItem to add the page itself, since the inflate
                // call does not attach it; -1 for both sizes is MATCH_PARENT.
                container.addView(root, new ViewGroup.LayoutParams(-1, -1));
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "obj");
        // Identity comparison works because instantiateItem returns the root view as the page key.
        return view == obj;
    }

    @Override
    public int getCount() {
        // The page count is fixed at 300 regardless of content.
        return 300;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(obj, "object");
        // The key is the view added in instantiateItem, so it is removed directly.
        container.removeView((View) obj);
    }
}

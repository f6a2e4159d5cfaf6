/*
 * Dispatches observed values to one of six screens chosen by mode. Mode 0 loads the emoticon
 * favorite icon, 1 recolors a DIY preview's icon containers, 2 returns a cropped image's Uri as
 * the activity result, and 3 toggles a fragment's error page. Mode 4 drives theme content
 * progress, and any other mode shows a network error toast. The target is stored as Object and
 * cast per branch, so its type must match the mode. The constructor sits at the end of the class
 * and only stores the two fields.
 */
package app.observers2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;
import com.bralerix.tortaren.DiyThemeSaveActivity;
import com.bralerix.tortaren.crop.ImageCropActivity;
import com.bralerix.ui.theme.detail.ThemeContentActivity;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;
import com.bralerix.ui.weiget.StatusPageView;

import app.ui.binding.EmoticonBindingBase;
import app.ui.binding.StatusPageBinding;
import app.ui.binding.ThemeItemBinding;
import base.BindingFragment;
import kotlin.jvm.internal.Intrinsics;
import app.theme.custom.TortaRenPanel;
import com.bumptech.glide.request.RequestOptions;
import app.zalnovex.ZalnoVexFragment;
import widget.support.RoundedCornersTransformation;
import util.DensityUtils;

/**
 * Shared observer for several screens; {@code mode} selects which screen handles the update.
 */
public final class ViewStateObserver implements Observer {
    /**
     * Values 0 to 4 select fixed branches; any other value falls to the ThemeDetailActivity
     * branch.
     */
    public final int mode;
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0: {
                EmoticonContentActivity emoticonContentActivity = (EmoticonContentActivity) this.target;
                Integer num = (Integer) obj;
                EmoticonContentActivity.Companion companion = EmoticonContentActivity.Companion;
                Intrinsics.checkNotNullParameter((Object) emoticonContentActivity, "this$0");
                // Only an exact 0 is skipped. Null still goes to Glide, and any other integer is
                // loaded through Glide's Integer overload, which treats it as a resource id.
                if (num == null || num.intValue() != 0) {
                    // Corners are rounded by 2dp, converted to pixels for this activity's density,
                    // and placeholder_icon covers both the loading and error states.
                    Glide.with(emoticonContentActivity)
                            .load(num)
                            .placeholder(R.drawable.placeholder_icon)
                            .error(R.drawable.placeholder_icon)
                            .apply(new RequestOptions().centerCrop().transform(new RoundedCornersTransformation(DensityUtils.dpToPx(emoticonContentActivity, 2.0f))))
                            .into(((EmoticonBindingBase) emoticonContentActivity.getBinding()).favoriteIcon);
                }
                return;
            }
            case 1: {
                DiyThemeSaveActivity diyThemeSaveActivity = (DiyThemeSaveActivity) this.target;
                Integer num2 = (Integer) obj;
                int defaultKey = DiyThemeSaveActivity.DEFAULT_KEY;
                Intrinsics.checkNotNullParameter((Object) diyThemeSaveActivity, "this$0");
                TortaRenPanel tortaRenPanel = diyThemeSaveActivity.mPreviewHolder;
                // Throws UninitializedPropertyAccessException if mPreviewHolder is not yet set.
                if (tortaRenPanel != null) {
                    View[] viewArr = tortaRenPanel.iconContainerViews;
                    Intrinsics.checkNotNullExpressionValue((Object) viewArr, "mPreviewHolder.functionKeys");
                    // Every container view gets the same color. A null color throws inside the
                    // loop, but with an empty array it is never checked.
                    for (View view : viewArr) {
                        Intrinsics.checkNotNullExpressionValue((Object) num2, "color");
                        view.setBackgroundColor(num2.intValue());
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mPreviewHolder");
                throw null;
            }
            case 2: {
                ImageCropActivity imageCropActivity = (ImageCropActivity) this.target;
                Uri uri = (Uri) obj;
                int i = ImageCropActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter((Object) imageCropActivity, "this$0");
                // A null Uri leaves the activity open with no result set.
                if (uri != null) {
                    Intent intent = new Intent();
                    intent.setData(uri);
                    // -1 is Activity.RESULT_OK, so the caller receives the Uri as the result
                    // intent's data before the activity finishes.
                    imageCropActivity.setResult(-1, intent);
                    imageCropActivity.supportFinishAfterTransition();
                    return;
                }
                return;
            }
            case 3: {
                BindingFragment fragment = (ZalnoVexFragment) this.target;
                Boolean bool = (Boolean) obj;
                ZalnoVexFragment.Companion companion = ZalnoVexFragment.factory;
                Intrinsics.checkNotNullParameter((Object) fragment, "this$0");
                ViewBinding binding = fragment.binding;
                // Throws if the fragment's binding is null.
                Intrinsics.checkNotNull(binding);
                StatusPageView statusPageView = ((StatusPageBinding) binding).statusView;
                Intrinsics.checkNotNullExpressionValue((Object) bool, "isVisible");
                // A null flag throws on the check above; true and false are passed straight to the
                // status view.
                statusPageView.setErrorVisible(bool.booleanValue());
                return;
            }
            case 4:
                ThemeContentActivity themeContentActivity = (ThemeContentActivity) this.target;
                Integer num3 = (Integer) obj;
                int i3 = ThemeContentActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter((Object) themeContentActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(num3, "progress");
                boolean z = true;
                // Uses the same 0 to 100 window as the other progress screens. For 42 it sets
                // progress 42 and subtitle "42%", and 100 also reveals iconTwo.
                if (num3.intValue() < 0 || num3.intValue() >= 101) {
                    z = false;
                }
                if (z) {
                    ((ThemeItemBinding) themeContentActivity.getBinding()).setProgress(num3.intValue());
                    ((ThemeItemBinding) themeContentActivity.getBinding()).setSubtitle(num3.intValue() + "%");
                }
                if (num3.intValue() == 100) {
                    ((ThemeItemBinding) themeContentActivity.getBinding()).iconTwo.setVisibility(0);
                    return;
                }
                return;
            default: {
                ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) this.target;
                Boolean bool2 = (Boolean) obj;
                ThemeDetailActivity.IntentFactory intentFactory = ThemeDetailActivity.factory;
                Intrinsics.checkNotNullParameter((Object) themeDetailActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool2, "dataError");
                // A null flag throws; false shows nothing.
                if (bool2) {
                    // Shows the network connection message with the short toast duration.
                    Toast.makeText(themeDetailActivity, R.string.connection_error_network, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }

    /**
     * Only stores mode and target; nothing is checked until onChanged casts them.
     */
    public ViewStateObserver(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}

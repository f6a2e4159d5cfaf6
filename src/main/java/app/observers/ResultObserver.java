/*
 * One LiveData observer type serving five screens: the int kind chosen at construction selects a
 * branch, and target is cast to that branch's screen type. Branches load an image into a binding
 * with Glide, set a bitmap background, update a status text, or show a download-failure toast. A
 * kind paired with the wrong target type fails with a ClassCastException on the first emission;
 * kinds other than 0 to 3 take the toast branch.
 */
package app.observers;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.sound.ui.SoundContentActivity;
import com.bralerix.tortaren.DiyThemeSaveActivity;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.theme.detail.ThemeContentActivity;

import com.bumptech.glide.request.RequestOptions;

import app.ui.binding.SoundPreviewBaseBinding;
import app.ui.binding.StickerDetailBinding;
import app.ui.binding.ThemeItemBinding;
import app.theme.custom.TortaRenPanel;

import text.StringUtils;
import util.DensityUtils;
import widget.support.RoundedCornersTransformation;
import theme.detail3.DownloadProgressDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ResultObserver implements Observer {
    public final int kind;
    public final Object target;

    public ResultObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                SoundContentActivity activity = (SoundContentActivity) target;
                String str = (String) obj;
                // The sound preview loads the emitted string with Glide, scaled with fitCenter,
                // and shows the default item colour both while loading and on error.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(str).placeholder(R.color.item_default_background)).error(R.color.item_default_background)).apply(new RequestOptions().fitCenter()).into(((SoundPreviewBaseBinding) activity.getBinding()).previewImage);
                break;
            }
            case 1: {
                DiyThemeSaveActivity activity2 = (DiyThemeSaveActivity) this.target;
                Drawable drawable = (Drawable) obj;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // Only bitmap-backed drawables are applied; null and other drawable types are
                // ignored.
                if (drawable != null && (drawable instanceof BitmapDrawable)) {
                    TortaRenPanel tortaRenPanel = activity2.mPreviewHolder;
                    if (tortaRenPanel == null) {
                        // Reading the preview holder before it is assigned ends here, and the call
                        // throws.
                        Intrinsics.throwUninitializedPropertyAccessException("mPreviewHolder");
                        throw null;
                    }
                    tortaRenPanel.setBackgroundBitmap(((BitmapDrawable) drawable).getBitmap());
                    return;
                }
                return;
            }
            case 2: {
                Sticker2ContentActivity activity3 = (Sticker2ContentActivity) this.target;
                String str2 = (String) obj;
                Sticker2ContentActivity.Companion companion = Sticker2ContentActivity.Companion;
                // The divider is hidden (8 is View.GONE) on every emission, but the status text
                // changes only for a non-blank string, so a blank value keeps the previous text.
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                ((StickerDetailBinding) activity3.getBinding()).dividerFour.setVisibility(8);
                if (!(str2 == null || StringUtils.isBlank(str2))) {
                    ((StickerDetailBinding) activity3.getBinding()).statusText.setText(str2);
                    return;
                }
                return;
            }
            case 3: {
                ThemeContentActivity activity4 = (ThemeContentActivity) target;
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                // Non-blank URLs are centre-cropped with 12 dp rounded corners, converted to
                // pixels by DensityUtils.dpToPx for this activity; a blank or null value leaves
                // the current image in place.
                if (!(str3 == null || StringUtils.isBlank(str3))) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(activity4).load(str3).placeholder(R.drawable.img_placeholder_corners_12dp)).error(R.drawable.img_placeholder_corners_12dp)).apply(((RequestOptions) new RequestOptions().centerCrop()).transform(new RoundedCornersTransformation(DensityUtils.dpToPx(activity4, 12.0f)))).into(((ThemeItemBinding) activity4.getBinding()).previewImage);
                    return;
                }
                return;
            }
            default: {
                DownloadProgressDialogFragment downloadProgressDialogFragment = (DownloadProgressDialogFragment) target;
                Boolean bool = (Boolean) obj;
                DownloadProgressDialogFragment.Companion companion2 = DownloadProgressDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(downloadProgressDialogFragment, "this$0");
                // 1 is Toast.LENGTH_LONG; requireActivity throws if the fragment is no longer
                // attached.
                Toast.makeText(downloadProgressDialogFragment.requireActivity(), R.string.download_failed, 1).show();
                return;
            }
        }
    }
}

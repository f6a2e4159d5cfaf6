/*
 * Applies progress and content values from LiveData to one screen chosen by a fixed kind, under
 * the same rule that target and value must have the runtime types the branch casts to. Its
 * branches set a title, drive a sound download's percentage and completion mark, recolour every
 * text and icon of a theme preview, replace the items of a sticker or wallpaper adapter, load an
 * avatar through a custom transformation, or switch a download dialog to its finished layout. The
 * adapter branches clear and refill the adapter's own items list in place and then notify that the
 * whole data set changed.
 */
package app.observer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.sticker.StickerListAdapter;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.ZalleRioContentActivity;
import com.bralerix.sound.ui.SoundContentActivity;
import com.bralerix.tortaren.DiyThemeSaveActivity;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.detail.WallpaperDetailActivity;
import com.bralerix.ui.theme.detail.ThemeContentActivity;

import java.util.List;
import java.util.Objects;

import com.bumptech.glide.request.RequestOptions;

import app.ui.binding.PanelDataBinding;
import app.ui.binding.SoundPreviewBaseBinding;
import app.ui.binding.StickerDetailBinding;
import app.ui.binding.ThemeItemBinding;
import app.ui.binding.LoadingItemBinding;
import app.theme.custom.TortaRenPanel;
import app.wallpaper.WallpaperItemAdapter;
import theme.detail3.DownloadProgressDialogFragment;

import text.StringUtils;
import util.DensityUtils;
import image.AvatarTransformation;

/**
 * Shared LiveData observer; {@code kind} selects which screen's update runs on {@code target}.
 */
public final class UiProgressObserver implements Observer {
    /**
     * Picks the branch in onChanged: 0 to 5 select the numbered cases, and any other value runs
     * the download-dialog default.
     */
    public final int kind;
    /**
     * The screen that receives the update; it must be the class the chosen kind casts to.
     */
    public final Object target;

    public UiProgressObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Expected value types: String for kinds 0 and 5, Integer percent for 1, Integer colour for 2,
     * and List for 3 and 4. The default branch never reads the value.
     */
    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                ZalleRioContentActivity zalleRioActivity = (ZalleRioContentActivity) this.target;
                String title = (String) value;
                // A blank title leaves detailText unchanged.
                if (StringUtils.isBlank(title)) {
                    break;
                } else {
                    ((PanelDataBinding) zalleRioActivity.getBinding()).detailText.setText(title);
                    break;
                }
            case 1:
                SoundContentActivity soundActivity = (SoundContentActivity) this.target;
                Integer progress = (Integer) value;
                // Only 0 to 100 inclusive is shown; for example, -1 or 101 leaves the binding
                // untouched. Because break leaves the switch, the completion check below runs only
                // for in-range values.
                if (progress.intValue() < 0 || progress.intValue() >= 101) {
                    break;
                } else {
                    ((SoundPreviewBaseBinding) soundActivity.getBinding()).setProgress(progress);
                    ((SoundPreviewBaseBinding) soundActivity.getBinding()).setSubtitle(progress + "%");
                }

                // At exactly 100 the completion view is also revealed. Nothing here hides it
                // again, so a later lower value leaves it visible.
                if (progress.intValue() != 100) {
                    break;
                } else {
                    ((SoundPreviewBaseBinding) soundActivity.getBinding()).completeView.setVisibility(View.VISIBLE);
                    break;
                }
            case 2:
                DiyThemeSaveActivity diyActivity = (DiyThemeSaveActivity) this.target;
                Integer color = (Integer) value;
                // A colour of 0 is skipped, so transparent black cannot be applied through this
                // branch; any other int, such as 0xFF000000, recolours the preview.
                if (color != null && color.intValue() == 0) {
                    break;
                } else {
                    TortaRenPanel tortaRenPanel = diyActivity.mPreviewHolder;
                    // One colour goes to three arrays of the preview: textViews, functionViews and
                    // iconImageViews. The icons are tinted with setColorFilter instead of a text
                    // colour.
                    TextView[] textViews = tortaRenPanel.textViews;
                    for (TextView textView : textViews) {
                        textView.setTextColor(color.intValue());
                    }
                    TortaRenPanel tortaRenPanel2 = diyActivity.mPreviewHolder;
                    TextView[] textFunctionKeys = tortaRenPanel2.functionViews;
                    for (TextView textView2 : textFunctionKeys) {
                        textView2.setTextColor(color.intValue());
                    }
                    TortaRenPanel tortaRenPanel3 = diyActivity.mPreviewHolder;
                    ImageView[] iconFunctionKeys = tortaRenPanel3.iconImageViews;
                    for (ImageView imageView : iconFunctionKeys) {
                        imageView.setColorFilter(color.intValue());
                    }
                    break;
                }
            case 3:
                Sticker2ContentActivity stickerActivity = (Sticker2ContentActivity) this.target;
                List stickers = (List) value;
                ((StickerDetailBinding) stickerActivity.getBinding()).dividerTwo.setBackgroundResource(R.drawable.bg_white_corners_12dp);
                // A null or empty list keeps the adapter's current items instead of clearing them.
                if (stickers == null || stickers.isEmpty()) {
                    break;
                } else {
                    StickerListAdapter stickerAdapter = stickerActivity.stickerAdapter;
                    Objects.requireNonNull(stickerAdapter);
                    // The adapter's own list is cleared and refilled in place rather than swapped
                    // for the new list object.
                    stickerAdapter.items.clear();
                    if (!stickers.isEmpty()) {
                        stickerAdapter.items.addAll(stickers);
                    }
                    stickerAdapter.notifyDataSetChanged();
                    ((StickerDetailBinding) stickerActivity.getBinding()).contentScroll.getScrollBarSize();
                    break;
                }
            case 4:
                WallpaperDetailActivity wallpaperActivity = (WallpaperDetailActivity) this.target;
                List items = (List) value;
                WallpaperItemAdapter wallpaperItemAdapter = wallpaperActivity.adapter;
                Objects.requireNonNull(wallpaperItemAdapter);
                // Unlike the sticker branch, there is no empty check here, so an empty list leaves
                // the wallpaper adapter empty.
                wallpaperItemAdapter.items.clear();
                wallpaperItemAdapter.items.addAll(items);
                wallpaperItemAdapter.notifyDataSetChanged();
                break;
            case 5:
                ThemeContentActivity themeActivity = (ThemeContentActivity) this.target;
                String avatarUrl = (String) value;
                // A null or blank URL leaves iconOne as it is.
                if (avatarUrl == null || StringUtils.isBlank(avatarUrl)) {
                    break;
                } else {
                    // The image loads as a bitmap; placeholder_avatar shows while loading and on
                    // error, and centerCrop and AvatarTransformation are applied through
                    // RequestOptions.
                    Glide.with(themeActivity).asBitmap().load(avatarUrl).apply(new RequestOptions().placeholder(R.drawable.placeholder_avatar).centerCrop().error(R.drawable.placeholder_avatar).transform(new AvatarTransformation(themeActivity))).into(((ThemeItemBinding) themeActivity.getBinding()).iconOne);
                    break;
                }
            // Any kind other than 0 to 5 switches the download dialog to its finished state on
            // every emission. iconImage and titleText become visible, and both progress bars and
            // the percent text are passed to DensityUtils.hide.
            default:
                DownloadProgressDialogFragment downloadProgressDialogFragment = (DownloadProgressDialogFragment) this.target;
                LoadingItemBinding mBinding = (LoadingItemBinding) downloadProgressDialogFragment.binding;
                View ivDownloadComplete = mBinding.iconImage;
                ivDownloadComplete.setVisibility(View.VISIBLE);
                LoadingItemBinding mBinding2 = (LoadingItemBinding) downloadProgressDialogFragment.binding;
                ProgressBar loadingBar = mBinding2.progressPrimary;
                DensityUtils.hide(loadingBar);
                LoadingItemBinding mBinding3 = (LoadingItemBinding) downloadProgressDialogFragment.binding;
                ProgressBar pbDownloadPercent = mBinding3.progressSecondary;
                DensityUtils.hide(pbDownloadPercent);
                LoadingItemBinding mBinding4 = (LoadingItemBinding) downloadProgressDialogFragment.binding;
                AppCompatTextView tvDownloadPercent = mBinding4.subtitleText;
                DensityUtils.hide(tvDownloadPercent);
                LoadingItemBinding mBinding5 = (LoadingItemBinding) downloadProgressDialogFragment.binding;
                View tvAction = mBinding5.titleText;
                tvAction.setVisibility(View.VISIBLE);
                break;
        }
    }
}

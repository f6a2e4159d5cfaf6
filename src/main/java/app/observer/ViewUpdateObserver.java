/*
 * Applies view-state values from LiveData to a screen picked by a fixed kind, casting target and
 * value to the types the branch needs. Its branches set a count text, reveal a sound action,
 * recolour the tag texts and icon of a theme preview, switch a sticker screen between four button
 * states, attach a native ad listener and show that ad, toggle an empty placeholder, set a
 * designer credit, and update a download dialog's percentage. That dialog branch writes the same
 * LoadingItemBinding views that UiProgressObserver's default branch later hides or reveals.
 */
package app.observer;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.ZalleRioContentActivity;
import com.bralerix.sound.ui.SoundContentActivity;
import com.bralerix.tortaren.DiyThemeSaveActivity;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.detail.WallpaperDetailActivity;
import com.bralerix.ui.theme.detail.ThemeContentActivity;

import app.ui.binding.PanelDataBinding;
import app.ui.binding.SoundPreviewBaseBinding;
import app.ui.binding.StickerDetailBinding;
import app.ui.binding.LayoutRecyclerBinding;
import app.ui.binding.ThemeItemBinding;
import app.ui.binding.LoadingItemBinding;
import app.theme.custom.TortaRenPanel;
import app.detail.ItemListViewModel;
import ads.listener.AdListener;
import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;
import wallpapermanager.WallpaperManagerFragment;
import theme.detail3.DownloadProgressDialogFragment;

import text.StringUtils;
import ui.StickerButtonState;

/**
 * Shared LiveData observer; {@code kind} selects which screen's update runs on {@code target}.
 */
public final class ViewUpdateObserver implements Observer {
    /**
     * Picks the branch in onChanged: 0 to 6 select the numbered cases, and any other value runs
     * the download-percentage default.
     */
    public final int kind;
    /**
     * The screen that receives the update; it must be the class the chosen kind casts to.
     */
    public final Object target;

    public ViewUpdateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Expected value types: String for kinds 0 and 6, Boolean for 1 and 5, Integer colour for 2,
     * StickerButtonState for 3 and Integer percent for the default. Kind 4 never reads the value.
     */
    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                ZalleRioContentActivity zalleRioActivity = (ZalleRioContentActivity) this.target;
                String content = (String) value;
                // A blank count leaves countText unchanged.
                if (StringUtils.isBlank(content)) {
                    break;
                } else {
                    ((PanelDataBinding) zalleRioActivity.getBinding()).countText.setText(content);
                    break;
                }
            case 1:
                SoundContentActivity soundActivity = (SoundContentActivity) this.target;
                Boolean enabled = (Boolean) value;
                // False never hides primaryActionText, so once shown it stays visible through
                // later false values.
                if (!enabled.booleanValue()) {
                    break;
                } else {
                    ((SoundPreviewBaseBinding) soundActivity.getBinding()).primaryActionText.setVisibility(View.VISIBLE);
                    break;
                }
            case 2:
                DiyThemeSaveActivity diyActivity = (DiyThemeSaveActivity) this.target;
                Integer color = (Integer) value;
                // A colour of 0 is skipped, as in the other preview colour branch. Here only
                // tagViews and iconView change.
                if (color != null && color.intValue() == 0) {
                    break;
                } else {
                    TortaRenPanel tortaRenPanel = diyActivity.mPreviewHolder;
                    TextView[] labels = tortaRenPanel.tagViews;
                    for (TextView textView : labels) {
                        textView.setTextColor(color.intValue());
                    }
                    TortaRenPanel tortaRenPanel2 = diyActivity.mPreviewHolder;
                    tortaRenPanel2.iconView.setTextColor(color.intValue());
                    break;
                }
            case 3:
                Sticker2ContentActivity stickerActivity = (Sticker2ContentActivity) this.target;
                StickerButtonState state = (StickerButtonState) value;
                // The activity's mapping table turns the state's ordinal into a case number. A
                // null state gives -1, and any number outside 1 to 4 changes nothing.
                switch (state == null ? -1 : Sticker2ContentActivity.EnumSwitchMapping.$SwitchMap$ui$StickerButtonState[state.ordinal()]) {
                    // Cases 1 to 3 each show exactly one of labelText, actionText and applyButton
                    // and clear the visible flag; for example, a state mapped to 3 shows only
                    // applyButton.
                    case 1:
                        ((StickerDetailBinding) stickerActivity.getBinding()).labelText.setVisibility(View.VISIBLE);
                        ((StickerDetailBinding) stickerActivity.getBinding()).actionText.setVisibility(View.GONE);
                        ((StickerDetailBinding) stickerActivity.getBinding()).applyButton.setVisibility(View.GONE);
                        ((StickerDetailBinding) stickerActivity.getBinding()).setVisible(false);
                        break;
                    case 2:
                        ((StickerDetailBinding) stickerActivity.getBinding()).actionText.setVisibility(View.VISIBLE);
                        ((StickerDetailBinding) stickerActivity.getBinding()).labelText.setVisibility(View.GONE);
                        ((StickerDetailBinding) stickerActivity.getBinding()).applyButton.setVisibility(View.GONE);
                        ((StickerDetailBinding) stickerActivity.getBinding()).setVisible(false);
                        break;
                    case 3:
                        ((StickerDetailBinding) stickerActivity.getBinding()).applyButton.setVisibility(View.VISIBLE);
                        ((StickerDetailBinding) stickerActivity.getBinding()).labelText.setVisibility(View.GONE);
                        ((StickerDetailBinding) stickerActivity.getBinding()).actionText.setVisibility(View.GONE);
                        ((StickerDetailBinding) stickerActivity.getBinding()).setVisible(false);
                        break;
                    // This state sets visible and hides both texts but does not touch applyButton.
                    // Cases 1 to 3 never undo its divider, background and INVISIBLE changes, so
                    // those remain after the state moves on.
                    case 4:
                        ((StickerDetailBinding) stickerActivity.getBinding()).setVisible(true);
                        ((StickerDetailBinding) stickerActivity.getBinding()).actionText.setVisibility(View.GONE);
                        ((StickerDetailBinding) stickerActivity.getBinding()).labelText.setVisibility(View.GONE);
                        ((StickerDetailBinding) stickerActivity.getBinding()).dividerOne.setVisibility(View.GONE);
                        ((StickerDetailBinding) stickerActivity.getBinding()).contentList.setBackgroundResource(R.drawable.bg_gray_border_corners_12dp);
                        ((StickerDetailBinding) stickerActivity.getBinding()).iconThree.setVisibility(View.INVISIBLE);
                        ((StickerDetailBinding) stickerActivity.getBinding()).statusText.setVisibility(View.INVISIBLE);
                        break;
                }
                break;
            case 4:
                WallpaperDetailActivity wallpaperActivity = (WallpaperDetailActivity) this.target;
                ItemListViewModel detailViewModel = wallpaperActivity.getDetailViewModel();
                // The view model's listener is attached only when a "native2" config exists, but
                // showOid is called for "native2" either way.
                AdListener listener = detailViewModel.nativeAdListener;
                AdLoaderRegistry instance = AdLoaderRegistry.instance;
                AdWrapper findConfig = instance.findConfig("native2");
                if (findConfig != null) {
                    findConfig.addListener(listener);
                }
                instance.showOid(wallpaperActivity, "native2", null);
                break;
            case 5:
                WallpaperManagerFragment wallpaperManagerFragment = (WallpaperManagerFragment) this.target;
                Boolean empty = (Boolean) value;
                LayoutRecyclerBinding mBinding = (LayoutRecyclerBinding) wallpaperManagerFragment.binding;
                View llEmpty = mBinding.listA;
                // True shows listA, and false removes it with GONE.
                llEmpty.setVisibility(empty.booleanValue() ? View.VISIBLE : View.GONE);
                break;
            case 6:
                ThemeContentActivity themeActivity = (ThemeContentActivity) this.target;
                String designerName = (String) value;
                ((ThemeItemBinding) themeActivity.getBinding()).placeholderView.setVisibility(View.GONE);
                if (designerName == null || StringUtils.isBlank(designerName)) {
                    break;
                } else {
                    ((ThemeItemBinding) themeActivity.getBinding()).titleText.setText(themeActivity.getString(R.string.theme_designer_name, designerName));
                    break;
                }
            // Any kind other than 0 to 6. Only 0 to 100 inclusive updates the dialog; for example,
            // 42 sets progressSecondary to 42 and shows "42%".
            default:
                DownloadProgressDialogFragment downloadProgressDialogFragment = (DownloadProgressDialogFragment) this.target;
                Integer progress = (Integer) value;
                if (progress.intValue() < 0 || progress.intValue() >= 101) {
                    break;
                } else {
                    LoadingItemBinding mBinding2 = (LoadingItemBinding) downloadProgressDialogFragment.binding;
                    mBinding2.progressSecondary.setProgress(progress.intValue());
                    LoadingItemBinding mBinding3 = (LoadingItemBinding) downloadProgressDialogFragment.binding;
                    mBinding3.subtitleText.setText(progress + "%");
                    break;
                }
        }
    }
}

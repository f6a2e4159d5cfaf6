/*
 * Routes each LiveData value to one of several screens, picked by the kind fixed at construction.
 * onChanged casts target and value to the types that kind expects, so the number and the object
 * passed in must agree. Depending on kind, it switches which status text a panel shows, loads an
 * icon with Glide, paints every key of a theme preview with one drawable, closes or opens screens,
 * toggles a list against a loading indicator, or fills a theme detail card. Kinds 3 and 4 ignore
 * the value and act on every emission. Instances share no state beyond their two final fields.
 */
package app.observer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.zallerio.ZalleRioContentActivity;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;
import com.bralerix.tortaren.DiyThemeSaveActivity;
import com.bralerix.tortaren.crop.ImageCropActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bralerix.ui.detail.WallpaperDetailActivity;
import com.bralerix.ui.theme.detail.ThemeContentActivity;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import java.util.Objects;

import com.bumptech.glide.request.RequestOptions;

import app.ui.binding.PanelDataBinding;
import app.ui.binding.EmoticonBindingBase;
import app.ui.binding.StatusPageBinding;
import app.ui.binding.CardItemBinding;
import app.theme.custom.TortaRenPanel;
import app.zallerio.preview.ButtonState;
import app.zalnovex.ZalnoVexFragment;

import text.StringUtils;
import util.DensityUtils;
import widget.support.RoundedCornersTransformation;
import ad.loader2.AdWrapper;
import ad.loader2.AdLoaderRegistry;

/**
 * Shared LiveData observer; {@code kind} selects which screen's update runs on {@code target}.
 */
public final class SwitchActivityObserver implements Observer {
    /**
     * Picks the branch in onChanged: 0 to 6 select the numbered cases, and any other value,
     * negatives included, runs the default theme-detail branch.
     */
    public final int kind;
    /**
     * The screen that receives the update; its runtime class must match the class the chosen kind
     * casts it to, or onChanged throws ClassCastException.
     */
    public final Object target;

    public SwitchActivityObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Called by LiveData with each new value. The expected type depends on kind: ButtonState for
     * 0, String for 1 and 6, Drawable for 2, Boolean for 5 and Theme for the default, while 3 and
     * 4 never read it.
     */
    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                ZalleRioContentActivity zalleRioActivity = (ZalleRioContentActivity) this.target;
                ButtonState state = (ButtonState) value;
                // The activity's mapping table turns the state's ordinal into a case number. A
                // null state gives -1, and any number outside 1 to 4 leaves the panel as it was.
                switch (state == null ? -1 : ZalleRioContentActivity.EnumSwitchMapping.$SwitchMap$app$zallerio$preview$ButtonState[state.ordinal()]) {
                    // Cases 1 to 3 each show exactly one of titleText, subtitleText and actionText
                    // and clear the selected flag; for example, a state mapped to 2 shows only
                    // subtitleText.
                    case 1:
                        ((PanelDataBinding) zalleRioActivity.getBinding()).titleText.setVisibility(View.VISIBLE);
                        ((PanelDataBinding) zalleRioActivity.getBinding()).subtitleText.setVisibility(View.GONE);
                        ((PanelDataBinding) zalleRioActivity.getBinding()).actionText.setVisibility(View.GONE);
                        ((PanelDataBinding) zalleRioActivity.getBinding()).setSelected(false);
                        break;
                    case 2:
                        ((PanelDataBinding) zalleRioActivity.getBinding()).subtitleText.setVisibility(View.VISIBLE);
                        ((PanelDataBinding) zalleRioActivity.getBinding()).titleText.setVisibility(View.GONE);
                        ((PanelDataBinding) zalleRioActivity.getBinding()).actionText.setVisibility(View.GONE);
                        ((PanelDataBinding) zalleRioActivity.getBinding()).setSelected(false);
                        break;
                    case 3:
                        ((PanelDataBinding) zalleRioActivity.getBinding()).actionText.setVisibility(View.VISIBLE);
                        ((PanelDataBinding) zalleRioActivity.getBinding()).subtitleText.setVisibility(View.GONE);
                        ((PanelDataBinding) zalleRioActivity.getBinding()).titleText.setVisibility(View.GONE);
                        ((PanelDataBinding) zalleRioActivity.getBinding()).setSelected(false);
                        break;
                    // The fourth state sets selected and hides all three texts, so no status text
                    // is left visible.
                    case 4:
                        ((PanelDataBinding) zalleRioActivity.getBinding()).setSelected(true);
                        ((PanelDataBinding) zalleRioActivity.getBinding()).subtitleText.setVisibility(View.GONE);
                        ((PanelDataBinding) zalleRioActivity.getBinding()).actionText.setVisibility(View.GONE);
                        ((PanelDataBinding) zalleRioActivity.getBinding()).titleText.setVisibility(View.GONE);
                        break;
                }
                break;
            case 1:
                EmoticonContentActivity emoticonActivity = (EmoticonContentActivity) this.target;
                String iconUrl = (String) value;
                // A null or blank URL keeps whatever icon is already shown.
                if (iconUrl == null || StringUtils.isBlank(iconUrl)) {
                    break;
                } else {
                    // Glide shows placeholder_icon while loading and again if loading fails. The
                    // corner radius is DensityUtils.dpToPx applied to 2.0 for this activity.
                    Glide.with(emoticonActivity).load(iconUrl).placeholder(R.drawable.placeholder_icon).error(R.drawable.placeholder_icon).apply(new RequestOptions().centerCrop().transform(new RoundedCornersTransformation(DensityUtils.dpToPx(emoticonActivity, 2.0f)))).into(((EmoticonBindingBase) emoticonActivity.getBinding()).favoriteIcon);
                }
                break;
            case 2:
                DiyThemeSaveActivity diyActivity = (DiyThemeSaveActivity) this.target;
                Drawable keyBackground = (Drawable) value;
                // A null drawable stops here; return and break behave the same because nothing
                // runs after the switch.
                if (keyBackground == null) {
                    return;
                }
                // Every view in the preview's keyTagViews array gets the same Drawable instance.
                TortaRenPanel tortaRenPanel = diyActivity.mPreviewHolder;
                View[] keys = tortaRenPanel.keyTagViews;
                for (View view : keys) {
                    view.setBackground(keyBackground);
                }
                break;
            case 3:
                ImageCropActivity cropActivity = (ImageCropActivity) this.target;
                // Any emission closes the crop screen, whatever its value.
                cropActivity.finish();
                break;
            case 4:
                WallpaperDetailActivity wallpaperActivity = (WallpaperDetailActivity) this.target;
                // Any emission opens the set-as dialog, passing "popup".
                wallpaperActivity.showSetAsDialog("popup");
                break;
            case 5:
                ZalnoVexFragment zalnoVexFragment = (ZalnoVexFragment) this.target;
                Boolean loading = (Boolean) value;
                StatusPageBinding mBinding = (StatusPageBinding) zalnoVexFragment.binding;
                View recyclerList = mBinding.list;
                // The list's visibility is the inverse of the flag: true hides the list and passes
                // true to the status view's loading indicator, and false does the reverse.
                recyclerList.setVisibility(loading.booleanValue() ? View.GONE : View.VISIBLE);
                StatusPageBinding mBinding2 = (StatusPageBinding) zalnoVexFragment.binding;
                mBinding2.statusView.setLoadingVisible(loading);
                break;
            case 6:
                ThemeContentActivity themeActivity = (ThemeContentActivity) this.target;
                String themeName = (String) value;
                // A null or blank name does nothing and leaves this screen open.
                if (themeName == null || StringUtils.isBlank(themeName)) {
                    break;
                } else {
                    Intent extras = themeActivity.getIntent();
                    // key_locked is true only when the category extra this screen was opened with
                    // equals the for-you title string. Objects.equals gives false when the extra
                    // is absent.
                    boolean isForYou = Objects.equals(extras.getStringExtra("key_category_name"), themeActivity.getString(R.string.title_category_foryou));
                    Intent intent = new Intent(themeActivity, TryoutKeyboardActivity.class);
                    intent.putExtra("type", "theme");
                    intent.putExtra("name", themeName);
                    intent.putExtra("key_locked", isForYou);
                    intent.putExtra("index", -1);
                    themeActivity.startActivity(intent);
                    // After the try-out screen starts, the ad registered under "apply" is shown
                    // only if the registry returns one. This screen then finishes, so the try-out
                    // screen takes its place.
                    AdWrapper findConfig = AdLoaderRegistry.instance.findConfig("apply");
                    if (findConfig != null) {
                        findConfig.show(themeActivity);
                    }

                    themeActivity.finish();
                    break;
                }
            // Reached for any kind other than 0 to 6. Case 6 breaks in both of its branches, so it
            // never falls through to here.
            default:
                ThemeDetailActivity detailActivity = (ThemeDetailActivity) this.target;
                Theme theme = (Theme) value;
                // pushIcon is used when non-empty. An empty pushIcon switches to icon, and to
                // previewCompress if icon is null. A null pushIcon goes straight to
                // previewCompress. For example, pushIcon "" with icon null ends on
                // previewCompress, and pushIcon "" with icon "" keeps "".
                String iconData = theme.pushIcon;
                if (iconData != null) {
                    if (iconData.length() == 0) {
                        iconData = theme.icon;
                    }
                    if (iconData == null) {
                        iconData = theme.previewCompress;
                    }
                } else {
                    iconData = theme.previewCompress;
                }
                Glide.with(detailActivity).load(iconData).into(((CardItemBinding) detailActivity.getBinding()).iconB);
                // The large preview gets promotion_theme_placeholder while loading, whereas the
                // icon load above sets no placeholder.
                Glide.with(detailActivity).load(theme.preview).placeholder(R.drawable.promotion_theme_placeholder).into(((CardItemBinding) detailActivity.getBinding()).iconD);
                ((CardItemBinding) detailActivity.getBinding()).labelA.setText(theme.name);

                // titleA is made visible only after the images and the name have been set.
                View descTV = ((CardItemBinding) detailActivity.getBinding()).titleA;
                descTV.setVisibility(View.VISIBLE);
                break;
        }
    }
}

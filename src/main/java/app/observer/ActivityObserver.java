/*
 * Routes values observed through an androidx lifecycle Observer into the views and navigation of
 * several screens. Three handlers react to a true flag the same way: they open a keyboard tryout
 * screen, show the "apply" ad if the registry has one, and finish the current screen. The other
 * handlers update views from a string, a color, a bitmap, a theme state or a loading flag. The
 * rewarded handler also logs an analytics event. Each value is cast to the type its handler
 * expects, so a value of another type throws ClassCastException.
 */
package app.observer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.lifecycle.Observer;

import base.BindingActivity;

import com.bralerix.zallerio.ZalleRioContentActivity;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;
import com.bralerix.sound.ui.KeyboardSoundTryActivity;
import com.bralerix.sound.ui.SoundContentActivity;
import com.bralerix.tortaren.DiyThemeSaveActivity;
import com.bralerix.tortaren.crop.ImageCropActivity;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.detail.WallpaperDetailActivity;
import com.bralerix.ui.theme.detail.ThemeContentActivity;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import app.theme.custom.TortaRenPanel;
import app.ui.binding.CardItemBinding;
import app.ui.binding.CropDialogBinding;
import app.ui.binding.EmoticonBindingBase;
import app.ui.binding.ThemeItemBinding;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;


import kotlin.text.StringsKt;

import theme.detail3.ThemeState;

import kotlin.jvm.internal.Intrinsics;

// One observer class for several activities; type selects which activity's handler runs.
public final class ActivityObserver implements Observer {
    /**
     * Values 0 to 7 select a dedicated handler; any other value falls through to the loading-bar
     * handler of the theme detail screen.
     */
    public final int type;
    /**
     * Must be an instance of the activity class that the type expects, because every handler casts
     * it without a check.
     */
    public final BindingActivity activity;

    public ActivityObserver(BindingActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {

        // Each case ends with a return, so no case runs on into the next one.
        switch (this.type) {
            case 0:
                ZalleRioContentActivity context = (ZalleRioContentActivity) this.activity;
                Boolean exit = (Boolean) value;
                int i = ZalleRioContentActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(context, "this$0");
                // A null flag throws a NullPointerException here instead of being read as false.
                Intrinsics.checkNotNullExpressionValue(exit, "applied");
                if (exit.booleanValue()) {
                    // The tryout screen is started first, then the "apply" ad is shown over the
                    // current activity, and only then is that activity finished; a false flag
                    // leaves the screen as it is.
                    Intent intentTryoutKeyboardActivity = TryoutKeyboardActivity.intentBuilder.buildIntent(context, "", null);
                    context.startActivity(intentTryoutKeyboardActivity);
                    AdLoaderRegistry registry = AdLoaderRegistry.instance;
                    AdWrapper wrapper = registry.findConfig("apply");

                    // findConfig returns null when no "apply" entry exists; navigation and
                    // finishing still happen, just without an ad.
                    if (wrapper != null) {
                        wrapper.show(context);
                    }

                    context.finish();
                    return;
                }
                return;
            case 1:
                EmoticonContentActivity emoticonActivity = (EmoticonContentActivity) this.activity;
                String emoticonIntroName = (String) value;
                EmoticonContentActivity.Companion emoticonCompanion = EmoticonContentActivity.Companion;
                // After this check the name placeholder is hidden (8 is View.GONE) for every
                // value, even a null or blank one.
                Intrinsics.checkNotNullParameter(emoticonActivity, "this$0");
                ((EmoticonBindingBase) emoticonActivity.getBinding()).namePlaceholder.setVisibility(8);
                boolean z = false;
                // z is true for null, empty or whitespace-only text such as "  ", and in that case
                // the hint keeps whatever text it already had.
                if (emoticonIntroName == null || StringsKt.isBlank(emoticonIntroName)) {
                    z = true;
                }
                if (!z) {
                    ((EmoticonBindingBase) emoticonActivity.getBinding()).hintText.setText(emoticonIntroName);
                    return;
                }
                return;
            case 2:
                SoundContentActivity context2 = (SoundContentActivity) this.activity;
                Boolean exit2 = (Boolean) value;
                int i2 = SoundContentActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(context2, "this$0");
                Intrinsics.checkNotNullExpressionValue(exit2, "exit");
                // Same flow as the first handler, except that the tryout screen is opened with an
                // explicit intent for the sound tryout activity.
                if (exit2.booleanValue()) {
                    context2.startActivity(new Intent(context2, (Class<?>) KeyboardSoundTryActivity.class));
                    AdLoaderRegistry registry2 = AdLoaderRegistry.instance;
                    AdWrapper wrapper2 = registry2.findConfig("apply");
                    if (wrapper2 != null) {
                        wrapper2.show(context2);
                    }
                    context2.finish();
                    return;
                }
                return;
            case 3:
                DiyThemeSaveActivity saveActivity = (DiyThemeSaveActivity) this.activity;
                Integer pickColor = (Integer) value;
                int i3 = DiyThemeSaveActivity.DEFAULT_KEY;
                Intrinsics.checkNotNullParameter(saveActivity, "this$0");
                // The preview holder is a lateinit-style property; if it was never set, the helper
                // below throws and the trailing throw is never reached.
                TortaRenPanel colorPreviewHolder = saveActivity.mPreviewHolder;
                if (colorPreviewHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPreviewHolder");
                    throw null;
                }
                View[] viewArr = colorPreviewHolder.keyTagViews;
                Intrinsics.checkNotNullExpressionValue(viewArr, "mPreviewHolder.keys");
                int length = viewArr.length;

                // Every key view gets the same color; with an empty key array nothing happens, and
                // the null check on the color is never reached.
                for (int i4 = 0; i4 < length; i4++) {
                    View view = viewArr[i4];
                    Intrinsics.checkNotNullExpressionValue(pickColor, "color");
                    view.setBackgroundColor(pickColor);
                }
                return;
            case 4:
                ImageCropActivity cropActivity = (ImageCropActivity) this.activity;
                Bitmap bitmap = (Bitmap) value;
                int i5 = ImageCropActivity.DEFAULT_INDEX;
                // The cropped bitmap goes straight into the border view, and a null value is
                // passed on unchecked.
                Intrinsics.checkNotNullParameter(cropActivity, "this$0");
                ((CropDialogBinding) cropActivity.getBinding()).borderView.setImageBitmap(bitmap);
                return;
            case 5:
                Sticker2ContentActivity stickerActivity = (Sticker2ContentActivity) this.activity;
                Boolean exit3 = (Boolean) value;
                Sticker2ContentActivity.Companion stickerCompanion = Sticker2ContentActivity.Companion;
                Intrinsics.checkNotNullParameter(stickerActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(exit3, "exit");
                // Same flow as the first handler: open the tryout keyboard, show the "apply" ad
                // when one is present, then finish.
                if (exit3.booleanValue()) {
                    stickerActivity.startActivity(TryoutKeyboardActivity.intentBuilder.buildIntent(stickerActivity, "", null));

                    AdLoaderRegistry registry3 = AdLoaderRegistry.instance;
                    AdWrapper wrapper3 = registry3.findConfig("apply");

                    if (wrapper3 != null) {
                        wrapper3.show(stickerActivity);
                    }

                    stickerActivity.finish();
                    return;
                }
                return;
            case 6:
                WallpaperDetailActivity activity = (WallpaperDetailActivity) this.activity;
                Boolean isShow = (Boolean) value;
                WallpaperDetailActivity.Navigator navigator = WallpaperDetailActivity.navigator;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Any update starts the reward flow, whatever the observed value is.
                AdLoaderRegistry registry4 = AdLoaderRegistry.instance;
                AdWrapper wrapper4 = registry4.findConfig("general_rewarded");

                // Show the rewarded ad if it is ready, otherwise start loading it.
                if (wrapper4 != null ? wrapper4.canLoad(null) : false) {
                    AdWrapper wrapper5 = registry4.findConfig("general_rewarded");

                    if (wrapper5 != null) {
                        wrapper5.show(activity);
                    }
                } else {
                    // In this branch the pending flag on the detail view model is set before
                    // showOid is asked for the same id, and the lockscreen value is set to true
                    // afterwards.
                    activity.getDetailViewModel().pendingRewardShow = true;
                    registry4.showOid(activity, "general_rewarded", null);
                    activity.getAdViewModel().lockscreen.setValue(Boolean.TRUE);
                }

                // The click event is logged on both branches, with the fixed page and location
                // names and parameters built by the activity.
                Context appContext = activity.getApplicationContext();
                String page = "wallpaper_detail_page";

                com.bralerix.event.app.EventLogger.EventParams params = activity.buildAnalyticsParams();
                String loc = "reward_click";

                com.bralerix.event.app.EventLogger.logEvent(appContext, page, loc, params);
                return;
            case 7:
                ThemeContentActivity themeActivity = (ThemeContentActivity) this.activity;
                ThemeState themeState = (ThemeState) value;
                int i6 = ThemeContentActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(themeActivity, "this$0");
                // A null state maps to -1 and goes to the default branch; so does any ordinal with
                // no entry in the switch map, which holds 0 for it. The views are left unchanged
                // in both cases.
                switch (themeState == null ? -1 : ThemeContentActivity.GuideStateOrdinalMap.$SwitchMap$theme$detail3$ThemeState[themeState.ordinal()]) {
                    // Visibility codes: 0 is View.VISIBLE and 8 is View.GONE. Here only the price
                    // text stays visible, and both binding flags are cleared.
                    case 1:
                        ((ThemeItemBinding) themeActivity.getBinding()).actionText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).sizeText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).priceText.setVisibility(0);
                        ((ThemeItemBinding) themeActivity.getBinding()).setDownloaded(false);
                        ((ThemeItemBinding) themeActivity.getBinding()).setUnlocked(false);
                        return;
                    // Only the action text is shown; the downloaded and unlocked flags stay false.
                    case 2:
                        ((ThemeItemBinding) themeActivity.getBinding()).actionText.setVisibility(0);
                        ((ThemeItemBinding) themeActivity.getBinding()).priceText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).sizeText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).setDownloaded(false);
                        ((ThemeItemBinding) themeActivity.getBinding()).setUnlocked(false);
                        return;
                    // Only the size text is shown, with both flags false.
                    case 3:
                        ((ThemeItemBinding) themeActivity.getBinding()).priceText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).actionText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).sizeText.setVisibility(0);
                        ((ThemeItemBinding) themeActivity.getBinding()).setDownloaded(false);
                        ((ThemeItemBinding) themeActivity.getBinding()).setUnlocked(false);
                        return;
                    // The only branch that marks the item downloaded. It also hides the icon,
                    // title and name and removes the container background, and none of the other
                    // branches restores them.
                    case 4:
                        ((ThemeItemBinding) themeActivity.getBinding()).setUnlocked(false);
                        ((ThemeItemBinding) themeActivity.getBinding()).priceText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).actionText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).sizeText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).setDownloaded(true);
                        ((ThemeItemBinding) themeActivity.getBinding()).iconOne.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).titleText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).nameText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).contentContainer.setBackground(null);
                        return;
                    // Gives the same visible result as the size-text branch above; only the order
                    // of the flag updates differs.
                    case 5:
                        ((ThemeItemBinding) themeActivity.getBinding()).setDownloaded(false);
                        ((ThemeItemBinding) themeActivity.getBinding()).priceText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).actionText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).sizeText.setVisibility(0);
                        ((ThemeItemBinding) themeActivity.getBinding()).setUnlocked(false);
                        return;
                    // The only branch that marks the item unlocked; all three texts are hidden.
                    case 6:
                        ((ThemeItemBinding) themeActivity.getBinding()).setUnlocked(true);
                        ((ThemeItemBinding) themeActivity.getBinding()).priceText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).actionText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).sizeText.setVisibility(8);
                        ((ThemeItemBinding) themeActivity.getBinding()).setDownloaded(false);
                        return;
                    default:
                        return;
                }
            // Reached for any type outside 0 to 7.
            default:
                ThemeDetailActivity detailActivity = (ThemeDetailActivity) this.activity;
                Boolean it2 = (Boolean) value;
                ThemeDetailActivity.IntentFactory intentFactory = ThemeDetailActivity.factory;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                View loadingBar = ((CardItemBinding) detailActivity.getBinding()).progressA;
                Intrinsics.checkNotNullExpressionValue(loadingBar, "binding.loadingBar");
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                // True shows the loading bar. False hides it with View.GONE, so it takes no layout
                // space. A null flag throws on the check above.
                loadingBar.setVisibility(it2.booleanValue() ? 0 : 8);
                return;
        }
    }
}

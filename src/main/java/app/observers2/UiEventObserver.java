/*
 * Routes observed events to one of six screens chosen by mode. Mode 0 switches the emoticon
 * screen's status views for a DownloadState, 1 applies a saved DIY theme and closes its screen, 2
 * loads a sticker avatar image, and 3 swaps a dialog between its content row and a loading bar.
 * Mode 4 reports a theme download failure, and any other mode refills the tryout keyboard list.
 * Target and value are cast per branch, so each mode needs a matching target type. Visibility is
 * set directly with the Android codes 0 (VISIBLE), 4 (INVISIBLE) and 8 (GONE).
 */
package app.observers2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.data.model.Multiple;
import com.bralerix.data.model.keyboard.TryoutKeyboardAd;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;
import com.bralerix.tortaren.DiyThemeSaveActivity;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;
import app.ui.binding.EmoticonBindingBase;
import app.ui.binding.KeyboardTryoutBinding;
import app.ui.binding.LoadingStateBinding;
import app.ui.binding.StickerDetailBinding;
import app.theme.ThemeResources;
import app.emoticon2.DownloadState;
import base.BindingDialogFragment;
import imeutil.InputMethodUtils;
import image.AvatarTransformation;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.RequestOptions;
import text.StringUtils;
import tryout.TryoutKeyboardAdapter;
import app.detail.WallpaperUnlockDialog;

/**
 * Shared observer for several screens; {@code mode} selects which screen handles the update.
 */
public final class UiEventObserver implements Observer {
    /**
     * Values 0 to 4 select fixed branches; any other value reaches the TryoutKeyboardActivity
     * branch.
     */
    public final int mode;
    /**
     * Cast per branch to an activity or a dialog fragment, so its type must agree with the mode.
     */
    public final Object target;

    public UiEventObserver(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        View view;
        View view2;
        switch (this.mode) {
            case 0: {
                EmoticonContentActivity emoticonContentActivity = (EmoticonContentActivity) this.target;
                DownloadState downloadState = (DownloadState) obj;
                EmoticonContentActivity.Companion companion = EmoticonContentActivity.Companion;
                Intrinsics.checkNotNullParameter((Object) emoticonContentActivity, "this$0");
                // The state's ordinal goes through the activity's switch table. Null maps to -1
                // and, like any unmapped value, falls to default and changes nothing.
                switch (downloadState == null ? -1 : EmoticonContentActivity.EnumSwitchMapping.downloadStates[downloadState.ordinal()]) {
                    // Values 1 to 3 each leave exactly one of descriptionText, statusText and
                    // actionText visible, set the other two to GONE, and clear the shown flag.
                    // Value 1 keeps descriptionText, 2 keeps statusText and 3 keeps actionText.
                    case 1:
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).descriptionText.setVisibility(0);
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).actionText.setVisibility(8);
                        view = ((EmoticonBindingBase) emoticonContentActivity.getBinding()).statusText;
                        view.setVisibility(8);
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).setShown(false);
                        return;
                    case 2:
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).statusText.setVisibility(0);
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).actionText.setVisibility(8);
                        view2 = ((EmoticonBindingBase) emoticonContentActivity.getBinding()).descriptionText;
                        view2.setVisibility(8);
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).setShown(false);
                        return;
                    case 3:
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).actionText.setVisibility(0);
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).descriptionText.setVisibility(8);
                        view2 = ((EmoticonBindingBase) emoticonContentActivity.getBinding()).statusText;
                        view2.setVisibility(8);
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).setShown(false);
                        return;

                    // Value 4 sets the shown flag and removes all three texts and
                    // contentBackground. It also gives contentList a bordered background and makes
                    // favoriteIcon and hintText INVISIBLE, so they keep their layout space.
                    case 4:
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).setShown(true);
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).actionText.setVisibility(8);
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).statusText.setVisibility(8);
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).descriptionText.setVisibility(8);
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).contentBackground.setVisibility(8);
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).contentList.setBackgroundResource(R.drawable.bg_gray_border_corners_12dp);
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).favoriteIcon.setVisibility(4);
                        ((EmoticonBindingBase) emoticonContentActivity.getBinding()).hintText.setVisibility(4);
                        return;
                    default:
                        return;
                }
            }
            case 1: {
                DiyThemeSaveActivity diyThemeSaveActivity = (DiyThemeSaveActivity) this.target;
                Boolean bool = (Boolean) obj;
                int defaultKey = DiyThemeSaveActivity.DEFAULT_KEY;
                Intrinsics.checkNotNullParameter((Object) diyThemeSaveActivity, "this$0");
                // A null exit flag throws before anything runs, so finish is never reached in that
                // case.
                Intrinsics.checkNotNullExpressionValue(bool, "exit");
                // Only a true flag attempts to apply the theme; false goes straight to finish.
                if (bool) {
                    ThemeResources d = diyThemeSaveActivity.getViewModel().themeRepository;
                    String str5 = "";
                    // A missing repository and a null theme name both fall back to the empty
                    // string.
                    String str6 = d != null ? d.themeName : str5;
                    if (str6 == null) {
                        str6 = str5;
                    }
                    // The timestamp is passed as its decimal text; with no repository it becomes
                    // the empty string.
                    String valueOf = d != null ? String.valueOf(d.theme.timeStamp) : str5;
                    // The tryout screen opens only if applyTheme reports success. The repository,
                    // which may be null, is handed to the intent builder.
                    if (InputMethodUtils.applyTheme(diyThemeSaveActivity, "diy", str6, valueOf != null ? valueOf : str5)) {
                        diyThemeSaveActivity.startActivity(TryoutKeyboardActivity.intentBuilder.buildIntent(diyThemeSaveActivity, "diy", d));
                        // The wrapper registered under "apply" is shown only when the registry
                        // returns one.
                        AdWrapper config = AdLoaderRegistry.instance.findConfig("apply");
                        if (config != null) {
                            config.show(diyThemeSaveActivity);
                        }
                    }
                }
                // Runs for both true and false, and only after any tryout activity has been
                // started.
                diyThemeSaveActivity.finish();
                return;
            }
            case 2: {
                Sticker2ContentActivity sticker2ContentActivity = (Sticker2ContentActivity) this.target;
                String str7 = (String) obj;
                Sticker2ContentActivity.Companion companion = Sticker2ContentActivity.Companion;
                Intrinsics.checkNotNullParameter((Object) sticker2ContentActivity, "this$0");
                // Null and blank URLs are skipped, leaving iconTwo showing whatever it already
                // had.
                boolean z = !(str7 == null || StringUtils.isBlank(str7));
                if (z) {
                    // Glide decodes the image as a bitmap and uses placeholder_avatar for both the
                    // loading and failure states. It applies centerCrop and then
                    // AvatarTransformation before loading into iconTwo.
                    Glide.with(sticker2ContentActivity).asBitmap().load(str7)
                            .apply(new RequestOptions().placeholder(R.drawable.placeholder_avatar).centerCrop().error(R.drawable.placeholder_avatar).transform(new AvatarTransformation(sticker2ContentActivity)))
                            .into(((StickerDetailBinding) sticker2ContentActivity.getBinding()).iconTwo);
                }
                return;
            }
            case 3: {
                BindingDialogFragment wallpaperUnlockDialog = (WallpaperUnlockDialog) this.target;
                Boolean bool2 = (Boolean) obj;
                WallpaperUnlockDialog.Companion companion = WallpaperUnlockDialog.Companion;
                Intrinsics.checkNotNullParameter((Object) wallpaperUnlockDialog, "this$0");
                ViewBinding binding = wallpaperUnlockDialog.binding;
                // Throws if the dialog's binding is null.
                Intrinsics.checkNotNull(binding);
                View view3 = ((LoadingStateBinding) binding).contentRow;
                Intrinsics.checkNotNullExpressionValue((Object) view3, "binding.llUnlock");
                // The two views are always opposite: true shows progressBar and removes
                // contentRow, and false does the reverse. A null flag throws here when it is
                // unboxed.
                view3.setVisibility(!bool2.booleanValue() ? 0 : 8);
                ViewBinding binding2 = wallpaperUnlockDialog.binding;
                Intrinsics.checkNotNull(binding2);
                View view4 = ((LoadingStateBinding) binding2).progressBar;
                Intrinsics.checkNotNullExpressionValue((Object) view4, "binding.loadingBar");
                view4.setVisibility(bool2.booleanValue() ? 0 : 8);
                return;
            }
            case 4: {
                ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) this.target;
                Boolean bool3 = (Boolean) obj;
                ThemeDetailActivity.IntentFactory intentFactory = ThemeDetailActivity.factory;
                Intrinsics.checkNotNullParameter((Object) themeDetailActivity, "this$0");
                // A null failure flag throws; false does nothing.
                Intrinsics.checkNotNullExpressionValue(bool3, "failed");
                if (bool3) {
                    themeDetailActivity.showToast(R.string.download_failed);
                    // Sets completed to true right after the toast, even though this path reports
                    // a failure.
                    themeDetailActivity.getDownloadViewModel().completed.setValue(Boolean.TRUE);
                }
                return;
            }

            default: {
                TryoutKeyboardActivity tryoutKeyboardActivity = (TryoutKeyboardActivity) this.target;
                List<Multiple> list = (List) obj;
                TryoutKeyboardActivity.IntentBuilder intentBuilder = TryoutKeyboardActivity.intentBuilder;
                Intrinsics.checkNotNullParameter((Object) tryoutKeyboardActivity, "this$0");
                // Throws on a null list instead of clearing the adapter.
                Intrinsics.checkNotNullExpressionValue(list, "it");
                TryoutKeyboardAdapter tryoutAdapter = tryoutKeyboardActivity.adapter;
                // Throws if the activity's adapter has not been created.
                Objects.requireNonNull(tryoutAdapter);

                // The adapter's items are replaced wholesale before notifyDataSetChanged redraws
                // the list.
                tryoutAdapter.getItems().clear();
                tryoutAdapter.getItems().addAll(list);
                tryoutAdapter.notifyDataSetChanged();
                // The ad search reads the view model's current listData, not the list that was
                // just emitted, and the two may differ.
                List<Multiple> d2 = (List<Multiple>) tryoutKeyboardActivity.getViewModel().listData.getValue();
                boolean z2 = false;
                // When listData is null, the flag stays false.
                if (d2 != null) {
                    Object object = null;
                    Iterator<Multiple> iterator = d2.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        // Stops at the first TryoutKeyboardAd found.
                        if (((Multiple) next) instanceof TryoutKeyboardAd) {
                            object = next;
                            break;
                        }
                    }
                    // True only when listData exists and holds no TryoutKeyboardAd, which includes
                    // an empty list.
                    z2 = (((Multiple) object) == null);
                }
                if (z2) {
                    View previewView = ((KeyboardTryoutBinding) tryoutKeyboardActivity.getBinding()).contentContainer;
                    Intrinsics.checkNotNullExpressionValue(previewView, "binding.flPreview");
                    previewView.getVisibility();
                }
                return;
            }
        }
    }
}

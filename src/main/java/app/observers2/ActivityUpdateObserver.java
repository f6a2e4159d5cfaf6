/*
 * Routes observed values to one of five activities, chosen by the integer mode given at
 * construction. Mode 0 drives progress on the emoticon screen, 1 sets the DIY preview icon
 * background, 2 drives sticker progress, 3 refills the settings menu, and any other value drives
 * theme download progress. The observer keeps only the mode and the activity. onChanged casts both
 * the activity and the emitted value to the types its branch expects, so a mismatched pairing
 * throws ClassCastException on the first update. The three progress branches share one rule: only
 * values from 0 to 100 update the bar and label, and 100 also reveals a completion view.
 */
package app.observers2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import base.BindingActivity;

import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;
import com.bralerix.tortaren.DiyThemeSaveActivity;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.settings.AppSettingsActivity;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import java.util.List;
import java.util.Objects;

import app.ui.binding.CardItemBinding;
import app.ui.binding.EmoticonBindingBase;
import app.ui.binding.StickerDetailBinding;
import kotlin.jvm.internal.Intrinsics;
import app.theme.custom.TortaRenPanel;
import app.settings.SettingsAdapter;
import kotlin.Unit;
import util.DensityUtils;

/**
 * Shared observer for several activities; {@code mode} selects which screen handles the update.
 */
public final class ActivityUpdateObserver implements Observer {
    /**
     * Selects the branch in onChanged. Values 0 to 3 pick fixed screens, and every other value,
     * including negatives, falls to the default ThemeDetailActivity branch.
     */
    public final int mode;
    /**
     * Cast to the concrete activity type of the selected branch on every update, so it must match
     * the mode.
     */
    public final BindingActivity activity;

    public ActivityUpdateObserver(BindingActivity activity, int m) {
        this.mode = m;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0: {
                EmoticonContentActivity emoticonContentActivity = (EmoticonContentActivity) this.activity;
                Integer num = (Integer) obj;
                EmoticonContentActivity.Companion companion = EmoticonContentActivity.Companion;
                // Throws if the activity reference is null; the "this$0" text is only the message
                // label.
                Intrinsics.checkNotNullParameter((Object) emoticonContentActivity, "this$0");
                // A null progress value throws here rather than being ignored.
                Intrinsics.checkNotNullExpressionValue(num, "progress");
                boolean z = true;
                // Accepts 0 through 100 inclusive. For 57, the bar gets 57 and the title "57%"; -1
                // or 101 leave both untouched.
                if (num.intValue() < 0 || num.intValue() >= 101) {
                    z = false;
                }
                if (z) {
                    ((EmoticonBindingBase) emoticonContentActivity.getBinding()).setProgress(num.intValue());
                    ((EmoticonBindingBase) emoticonContentActivity.getBinding()).setTitle(num.intValue() + "%");
                }
                // This is checked separately from the range test, so 100 both updates the bar and
                // makes copyIcon visible (0 is View.VISIBLE). Lower values never hide it again.
                if (num.intValue() == 100) {
                    ((EmoticonBindingBase) emoticonContentActivity.getBinding()).copyIcon.setVisibility(0);
                    return;
                }
                return;
            }
            case 1: {
                DiyThemeSaveActivity diyThemeSaveActivity = (DiyThemeSaveActivity) this.activity;
                Drawable drawable = (Drawable) obj;
                int defaultKey = DiyThemeSaveActivity.DEFAULT_KEY;
                Intrinsics.checkNotNullParameter((Object) diyThemeSaveActivity, "this$0");
                // A null drawable is ignored, leaving the current icon background in place.
                if (drawable != null) {
                    TortaRenPanel tortaRenPanel = diyThemeSaveActivity.mPreviewHolder;
                    // mPreviewHolder must be set before the first non-null drawable arrives;
                    // otherwise this throws UninitializedPropertyAccessException.
                    if (tortaRenPanel != null) {
                        tortaRenPanel.iconView.setBackground(drawable);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mPreviewHolder");
                        throw null;
                    }
                } else {
                    return;
                }
            }
            case 2: {
                Sticker2ContentActivity sticker2ContentActivity = (Sticker2ContentActivity) this.activity;
                Integer num2 = (Integer) obj;
                Sticker2ContentActivity.Companion companion = Sticker2ContentActivity.Companion;
                Intrinsics.checkNotNullParameter((Object) sticker2ContentActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(num2, "progress");
                boolean z2 = true;
                // Uses the same 0 to 100 window as mode 0; at 100, downloadComplete is shown as
                // well.
                if (num2.intValue() < 0 || num2.intValue() >= 101) {
                    z2 = false;
                }
                if (z2) {
                    ((StickerDetailBinding) sticker2ContentActivity.getBinding()).setProgress(num2.intValue());
                    ((StickerDetailBinding) sticker2ContentActivity.getBinding()).setTitle(num2.intValue() + "%");
                }
                if (num2.intValue() == 100) {
                    ((StickerDetailBinding) sticker2ContentActivity.getBinding()).downloadComplete.setVisibility(0);
                    return;
                }
                return;
            }
            case 3: {
                AppSettingsActivity appSettingsActivity = (AppSettingsActivity) this.activity;
                List list = (List) obj;
                AppSettingsActivity.Companion companion = AppSettingsActivity.Companion;
                Intrinsics.checkNotNullParameter((Object) appSettingsActivity, "this$0");
                SettingsAdapter settingsAdapter = appSettingsActivity.menuAdapter;
                // Throws if the menu adapter has not been created, even when the emitted list is
                // null.
                Objects.requireNonNull(settingsAdapter);
                // A non-null list replaces the adapter's items wholesale, and notifyDataSetChanged
                // redraws every row. An empty list clears the menu; a null list leaves it as it
                // was.
                if (list != null) {
                    settingsAdapter.items.clear();
                    settingsAdapter.items.addAll(list);
                    settingsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            default: {
                ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) this.activity;
                Integer num3 = (Integer) obj;
                ThemeDetailActivity.IntentFactory intentFactory = ThemeDetailActivity.factory;
                Intrinsics.checkNotNullParameter(themeDetailActivity, "this$0");

                Intrinsics.checkNotNullExpressionValue(num3, "progress");
                int progress = num3.intValue();
                boolean z3 = true;
                // In-range values update the bar and the percent label. They are also written back
                // into the download view model's progress, so that value follows every accepted
                // update.
                if (progress < 0 || progress >= 101) {
                    z3 = false;
                }
                if (z3) {
                    ((CardItemBinding) themeDetailActivity.getBinding()).progressB.setProgress(progress);
                    ((CardItemBinding) themeDetailActivity.getBinding()).labelC.setText(progress + "%");
                    themeDetailActivity.getDownloadViewModel().progress.setValue(progress);
                }
                // On 100, the completion icon is shown, progressA is passed to DensityUtils.hide,
                // and dismissEvent receives Unit.INSTANCE as a signal with no payload. The
                // progress write above has already run by this point.
                if (progress == 100) {
                    View view = ((CardItemBinding) themeDetailActivity.getBinding()).iconC;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.ivDownloadComplete");
                    view.setVisibility(0);
                    ProgressBar progressBar = ((CardItemBinding) themeDetailActivity.getBinding()).progressA;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "binding.loadingBar");
                    DensityUtils.hide(progressBar);
                    themeDetailActivity.getDownloadViewModel().dismissEvent.setValue(Unit.INSTANCE);
                    return;
                }
                return;
            }
        }
    }
}

/*
 * Handles clicks for six unrelated screens through one View.OnClickListener. The int kind fixed at
 * construction picks the branch, and target is cast to the type that branch expects, so a kind
 * paired with a target of another type fails with a ClassCastException on the first click. Kinds 0
 * to 4 have their own branches, and every other value falls through to the theme-detail branch.
 * Branches update view-model LiveData, run a retry callback, start or finish activities, or log an
 * analytics event before navigating.
 */
package app.detail;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bralerix.tortaren.TortaRenActivity;
import com.bralerix.ui.settings.AppSettingsActivity;
import com.bralerix.ui.similar.SimilarAppsActivity;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import app.wallpaper.WallpaperPreviewViewHolder;
import sticker.store.StickerTabsFragment;
import app.zalnovex.HomeFragment;

import analytics.AnalyticsHelper;
import com.bralerix.event.app.EventLogger;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Every branch ends in return, so no case falls into the next.
        switch (kind) {
            case 0: {
                WallpaperUnlockDialog dialog = (WallpaperUnlockDialog) this.target;
                WallpaperUnlockDialog.Companion companion = WallpaperUnlockDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Boolean value = dialog.getViewModel().wallpaper.getValue();
                // A null wallpaper value counts as false. When it is true, the view model's both
                // flag is raised and the dialog closes; otherwise only the ad flag is raised and
                // the dialog stays open.
                if (value == null ? false : value) {
                    dialog.getViewModel().both.setValue(true);
                    dialog.dismiss();
                    return;
                }
                dialog.getViewModel().ad.setValue(true);
                return;
            }
            case 1: {
                WallpaperPreviewViewHolder holder = (WallpaperPreviewViewHolder) this.target;
                WallpaperPreviewViewHolder.Companion companion2 = WallpaperPreviewViewHolder.companion;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                holder.retryCallback.invoke();
                return;
            }
            case 2: {
                StickerTabsFragment fragment = (StickerTabsFragment) this.target;
                StickerTabsFragment.Companion companion3 = StickerTabsFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppSettingsActivity.Companion companion4 = AppSettingsActivity.Companion;
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so the settings screen can only be launched while a hosting activity exists.
                FragmentActivity requireActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                companion4.launch(requireActivity);
                return;
            }
            case 3: {
                HomeFragment fragment2 = (HomeFragment) this.target;
                HomeFragment.Companion companion5 = HomeFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Context context = fragment2.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // The analytics event is logged before navigation, with parameters built from the
                // fragment's context; the started activity is given "home" as its source.
                EventLogger.EventParams createParams = AnalyticsHelper.createParams(context);
                EventLogger.logEvent(fragment2.getContext(), "main_page", "diy_click", createParams);
                fragment2.startActivity(TortaRenActivity.createSourceIntent(fragment2.requireActivity(), "home"));
                return;
            }
            case 4: {
                SimilarAppsActivity similarAppsActivity = (SimilarAppsActivity) this.target;
                int i = SimilarAppsActivity.$r8$clinit;
                Intrinsics.checkNotNullParameter(similarAppsActivity, "this$0");
                similarAppsActivity.finish();
                return;
            }
            default: {
                ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) this.target;
                ThemeDetailActivity.IntentFactory intentFactory = ThemeDetailActivity.factory;
                Intrinsics.checkNotNullParameter(themeDetailActivity, "this$0");
                // In setup mode the screen hands over through startTryoutAndFinish; outside it the
                // activity simply finishes.
                if (themeDetailActivity.isSetupMode()) {
                    themeDetailActivity.startTryoutAndFinish();
                    return;
                } else {
                    themeDetailActivity.finish();
                    return;
                }
            }
        }
    }

    /**
     * Arguments arrive as target then kind, the reverse of the field order; kind must be one whose
     * branch casts to target's runtime type.
     */
    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}

/*
 * One click listener class serves four screens, and action decides how the target object is cast
 * and handled. 0 closes the clipboard intro tip, 1 dismisses a keyboard dialog, 2 opens app
 * settings from a wallpaper fragment, and any other code starts theme activation from the tryout
 * screen. The target must have the type its action expects, or the cast throws ClassCastException.
 */
package ui.panel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsHelper;
import appcontext.AppContextHolder;
import app.keyboard.extras.KeyboardEnabledChecker;
import com.bralerix.event.app.EventLogger;
import util.DensityUtils;
import app.wallpaper.ui.WallpaperFragment;
import analytics2.EventTracker;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.plugin.manager.App;
import com.bralerix.ui.settings.AppSettingsActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import ui.keyboard.dialog.KeyboardDialog;

import kotlin.jvm.internal.Intrinsics;

public final class OnClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ClipboardPanel panel = (ClipboardPanel) this.target;
                // 8 is View.GONE; a switch tip that is still pending is posted to run after this
                // click, as ClipboardPanel does on later opens.
                panel.clipTipView.setVisibility(8);
                if (panel.tipPending) {
                    panel.clipboardView.post(new androidx.camera.core.impl.p_2(panel, 7));
                }
                return;
            case 1:
                KeyboardDialog dialog = (KeyboardDialog) this.target;
                KeyboardDialog.Companion companion = KeyboardDialog.companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            case 2:
                WallpaperFragment fragment = (WallpaperFragment) this.target;
                WallpaperFragment.Companion companion2 = WallpaperFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppSettingsActivity.Companion companion3 = AppSettingsActivity.Companion;
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                FragmentActivity requireActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                companion3.launch(requireActivity);
                return;
            default:
                TryoutKeyboardActivity activity = (TryoutKeyboardActivity) this.target;
                TryoutKeyboardActivity.IntentBuilder intentBuilder = TryoutKeyboardActivity.intentBuilder;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // When setup is still needed, the setup activity is launched through the
                // activity's tryoutLauncher, with a theme bundle under extra_bundle; otherwise the
                // installed theme is checked directly.
                if (KeyboardEnabledChecker.isSetupNeeded(activity)) {
                    Bundle bundle = DensityUtils.buildThemeBundle(activity.source, activity.getThemeDisplayName(), activity.packageName);
                    Intent intent = new Intent(activity, SetupKeyboardActivity.class);
                    intent.putExtra("extra_bundle", bundle);
                    activity.tryoutLauncher.launch(intent);
                } else {
                    activity.checkThemeInstalled();
                }
                // The activate_click event is logged in both branches, with the theme name, tryout
                // key, count and source.
                Context context = App.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext()");
                EventLogger.EventParams params = AnalyticsHelper.createParams(context);
                params.put("name", activity.getThemeDisplayName());
                params.put("key", activity.getTryoutKey());
                params.put("n", String.valueOf(DensityUtils.getCount(activity)));
                params.put("source", activity.source);
                EventLogger.logEvent(AppContextHolder.getInstance().getContext(), "theme_apply_page", "activate_click", params);
                return;
        }
    }

    /**
     * Arguments are (target, action); the target's type must agree with the action.
     */
    public OnClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}

/*
 * Chooses an unlock tracker from the state resolved for the app at construction and uses it to
 * apply the theme. launchCheckOut opens the checkout screen only for state 4. The state is
 * resolved once in the constructor, so apply and launchCheckOut both act on that snapshot, and a
 * later change in StateManager does not reach an existing instance. Both theme flags are passed
 * unchanged to the tracker and to the checkout intent.
 */
package app.themeutil;

import alttracker.AlternateUnlockTracker;

import analytics.AnalyticsHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import basictracker.DefaultAdTracker;
import basictracker.UpdatableTracker;

import com.bralerix.plugin.activity.CheckOutActivity;
import com.bralerix.plugin.manager.App;

import fulltracker.FullAdTracker;

import java.util.Objects;

import prefs.SharedPrefs;

import prompt.PromptLauncher;

import app.state2.StateHolder;
import app.state2.StateManager;

import kotlin.jvm.internal.Intrinsics;

import unlock.UnlockTracker;

public final class ThemeCheckoutLauncher {

    public final UnlockTracker applier;
    public final Activity activity;
    public final Context appContext;
    public final boolean waSpecificTheme;
    public final boolean tgSpecificTheme;
    public final StateHolder themeConfig;
    public final int themeType;

    public ThemeCheckoutLauncher(Activity activity, boolean waSpecificTheme, boolean tgSpecificTheme) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.waSpecificTheme = waSpecificTheme;
        this.tgSpecificTheme = tgSpecificTheme;
        appContext = activity.getApplicationContext();

        StateManager stateManager = StateManager.SingletonHolder.INSTANCE;
        themeConfig = stateManager.resolveState(appContext);

        themeType = themeConfig.state;

        // Any state not listed, for example 0 or 1, gets DefaultAdTracker, so applier is always
        // assigned.
        switch (themeType) {
            case 4:
                applier = new FullAdTracker();
                break;
            case 2:
                applier = new UpdatableTracker();
                break;
            case 3:
                Objects.requireNonNull(themeConfig);
                applier = new AlternateUnlockTracker();
                break;
            default:
                applier = new DefaultAdTracker();
                break;
        }
    }

    public final void apply() {
        applier.apply(appContext, themeConfig.packageName, waSpecificTheme, tgSpecificTheme);
    }

    public final void launchCheckOut() {
        if (themeType == 4) {

            Intent intent = new Intent(activity, CheckOutActivity.class);
            intent.putExtra("wa_specific_theme", waSpecificTheme);
            intent.putExtra("tg_specific_theme", tgSpecificTheme);
            // The result comes back to the activity's onActivityResult under request code 102.
            activity.startActivityForResult(intent, 102);

            // The rate prompt shows when the rate flag in shared preferences is already true, or
            // when AnalyticsHelper reports the context as not eligible. It is skipped only when
            // the flag is false and the eligibility check passes.
            if (!(!SharedPrefs.getPrefs(appContext).getBoolean("com.kikatech.theme.shared.preference.key.RATE", false)
                    && AnalyticsHelper.isEligible(App.getContext()))) {
                Activity currentActivity = activity;
                Intrinsics.checkNotNullParameter(currentActivity, "activity");
                PromptLauncher.INSTANCE.show(currentActivity, "apply", null);
            }
        }
    }
}

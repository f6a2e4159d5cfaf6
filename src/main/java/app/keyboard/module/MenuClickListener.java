/*
 * Routes clicks from several unrelated screens through one listener, and kind decides how target
 * is cast and what runs. Kind 0 opens the downloads page from the keyboard's theme menu, and 1
 * unlocks on the DIY theme save screen. Kinds 2 and 4 finish an activity, and 3 opens MainActivity
 * from a MenuPanel dialog. Kind 5 forwards to a TryoutPanel, and any other value calls a
 * TryToolBarLayout's navigation callback. A target of the wrong type for its kind throws
 * ClassCastException.
 */
package app.keyboard.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import analytics.AnalyticsHelper;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.event.app.EventLogger;
import com.bralerix.tortaren.DiyThemeSaveActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.WebPageActivity;
import com.bralerix.ui.entry.EntryActivity;
import com.bralerix.ui.main.MainActivity;
import com.bralerix.ui.tryout.TryToolBarLayout;
import exitapp.MenuPanel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import tryout.TryoutPanel;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MenuClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // theme
                ThemeMenuModule module = (ThemeMenuModule) target;
                // The keyboard window is hidden and the theme board dispatched before the
                // downloads page is launched.
                LatinIME.instance.hideWindow();
                PanelAccess.dispatchToPanel(BoardType.BOARD_THEME);
                Context context = view.getContext();
                Intent downloadsIntent = new Intent(context, MyDownloadsActivity.class);
                // NEW_TASK is required when the starting context is not an Activity, as with a
                // keyboard view's context; CLEAR_TOP closes whatever sits above an existing
                // instance in its task.
                downloadsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The downloads intent is wrapped into an EntryActivity intent built from the
                // application context, and that wrapper is what starts.
                context.startActivity(EntryActivity.createIntentWithPack(context.getApplicationContext(), downloadsIntent));
                // layoutName holds the "layout" extra of the module's latest intent. "toolbar"
                // logs toolbar/theme_manage; anything else, null included, logs
                // keyboard_theme_manage/click.
                String page = "toolbar".equals(module.layoutName) ?
                        "toolbar"
                        : "keyboard_theme_manage";
                String event = "toolbar".equals(module.layoutName) ?
                        "theme_manage"
                        : "click";
                EventLogger.logEvent(page, event, "click", null);
                break;
            case 1:
                // diy theme save
                ((DiyThemeSaveActivity) target).onUnlockClick();
                break;
            case 2:
                ((WebPageActivity) target).finish();
                break;
            case 3:
                MenuPanel menuPanel = (MenuPanel) target;
                MainActivity.IntentBuilder builder = MainActivity.companion;
                Intent intent = builder
                        .createIntent(menuPanel.requireContext());
                intent.putExtra("MORE_APPS", true);
                menuPanel.startActivity(intent);
                // Dismissing with state loss allowed lets the click work even after the host has
                // saved its state.
                menuPanel.dismissAllowingStateLoss();

                Activity activity = menuPanel.requireActivity();
                // The host is finished unless it is MainActivity itself, which the new intent
                // targets.
                if (!(activity instanceof MainActivity)) {
                    activity.finish();
                }
                EventLogger.logEvent(menuPanel.getContext(), "redeem_pop", "continue_click",
                        AnalyticsHelper.createParams(menuPanel.requireContext()));
                break;
            case 4:
                ((Activity) target).finish(); // the about page
                break;
            case 5:
                TryoutPanel toolBarView = (TryoutPanel) target;
                toolBarView.handleClick();
                break;
            default:
                TryToolBarLayout toolBarLayout = (TryToolBarLayout) target;
                // The callback is optional; with none set, the click does nothing.
                Function0<Unit> listener = toolBarLayout.navigationListener;
                if (listener != null) {
                    listener.invoke();
                }
                break;
        }
    }

}

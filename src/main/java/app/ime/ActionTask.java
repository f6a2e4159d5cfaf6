/*
 * Runs one of several small deferred UI actions, picked by the integer kind given at construction
 * and applied to the target object. Each kind casts the target to its own type, so the target and
 * kind must match or run() throws ClassCastException. Kind 0 handles the theme guide or the camera
 * permission request when the input view shows. Kind 1 moves setup to its first step, kind 4 fires
 * an ad-wait callback, and kind 6 opens the theme downloads screen. Every other kind refreshes the
 * keyboard background's parallax image from the current theme.
 */
package app.ime;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import ads.wait.AdLoadWaiter;
import keyboard.background.KeyboardBackgroundView;
import app.panel.BoardType;
import kotlin.jvm.functions.Function0;
import util.Prefs;
import app.keyboard.ui.PanelAccess;
import app.popup.PopupManager;
import kotlin.jvm.internal.Intrinsics;
import app.startup.SdkStartup;
import theme3.CameraPermissionHelper;
import theme3.BaseTheme;
import theme3.ThemeManager;
import app.theme.panel.ThemeSectionsHolder;
import kotlin.Unit;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.kika.parallax.image.feature.parallax.model.ParallaxImage;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.entry.EntryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionTask implements Runnable {
    /**
     * Receives the object the chosen action works on; its runtime type must be the one the case
     * for kind casts to.
     */
    public final Object target;
    /**
     * Selects the branch in run(); 0, 1, 4 and 6 have their own cases and every other value falls
     * into the default branch.
     */
    public final int kind;

    public ActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            // Java matches the numbered cases first whatever their place in the switch, so only
            // kinds other than 0, 1, 4 and 6 land here; for example, kind 2 or 5 casts the target
            // to KeyboardBackgroundView.
            default: {
                KeyboardBackgroundView self = (KeyboardBackgroundView) target;
                // A destroyed background view is skipped, so the task does nothing if it runs
                // after the view's lifecycle has ended.
                if (self.lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }

                BaseTheme theme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
                ParallaxImage image = theme.getParallaxImage();
                // When the current theme has no parallax image, the view's parallax resources are
                // released instead of updated.
                if (image == null) {
                    self.releaseParallax();
                    return;
                }

                // The lifecycle state is checked again and a null parallaxTask is skipped, so the
                // image is only applied to a live view that has a task.
                if (self.lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED &&
                        self.parallaxTask != null) {
                    self.parallaxTask.applyImage(image);
                }
                break;
            }

            case 0: {
                LatinIME.WorkCallback info = (LatinIME.WorkCallback) target;
                // Both the input view and the board input must be showing; otherwise neither the
                // guide nor the permission request appears.
                if (!info.outer.isInputViewShown()) {
                    return;
                }
                if (!PanelAccess.isBoardInputShown()) {
                    return;
                }
                info.outer.getApplicationContext();
                boolean themeGuided = false;
                // The theme guide wins when it is due: it is sent to the panel, recorded under
                // "theme_guided", and the camera request below is skipped for this run.
                if (SdkStartup.shouldShowThemeGuide()) {
                    themeGuided = true;
                    PanelAccess.sendToPanel(BoardType.BOARD_THEME_GUIDE, null);
                    Prefs.putBoolean("theme_guided", true);
                }
                // The camera permission request is made only when no guide was shown and no popup
                // is showing, so two prompts never stack.
                if (!themeGuided && !PopupManager.getInstance().isShowing()) {
                    CameraPermissionHelper.requestCameraPermission(info.outer.getApplicationContext());
                }
                break;
            }

            case 1: {
                SetupKeyboardActivity act = (SetupKeyboardActivity) target;
                SetupKeyboardActivity.Companion companion = SetupKeyboardActivity.Companion;
                // Fails at once if the activity target is null, before showStep is reached.
                Intrinsics.checkNotNullParameter(act, "this$0");
                act.showStep(1);
                break;
            }

            case 4: {
                AdLoadWaiter self = (AdLoadWaiter) target;
                Intrinsics.checkNotNullParameter(self, "this$0");
                Function0<Unit> callback = self.callback;
                // A null callback is allowed and simply means nothing happens.
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }

            case 6: {
                ThemeSectionsHolder self = (ThemeSectionsHolder) target;
                Intent intent = MyDownloadsActivity.createSourceIntent(self.context, "theme");
                // The two values are Intent.FLAG_ACTIVITY_NEW_TASK and
                // Intent.FLAG_ACTIVITY_CLEAR_TOP, so the activity can be started from a
                // non-activity context and reuses an existing instance in the task.
                intent.addFlags(268435456 | 67108864);
                // The downloads intent is wrapped in an entry-activity intent built on the
                // application context, and that wrapper is what gets started.
                intent = EntryActivity.createIntentWithPack(self.context.getApplicationContext(), intent);
                self.context.startActivity(intent);
                break;
            }
        }
    }
}

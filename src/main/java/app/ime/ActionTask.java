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
import codeless.CodelessManager;
import codeless.ViewIndexer;
import util.Prefs;
import crashshield.CrashShieldHandler;
import db.DebugDialog;
import eventutil.AppEventUtility;
import app.keyboard.ui.PanelAccess;
import app.popup.PopupManager;
import kotlin.jvm.internal.Intrinsics;
import com.facebook.FacebookSdk;
import com.facebook.HttpMethod;
import app.startup.SdkStartup;
import theme3.CameraPermissionHelper;
import theme3.Theme;
import theme3.ThemeManager;
import app.theme.panel.ThemeSectionsHolder;
import kotlin.Unit;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.applovin.sdk.R;
import com.facebook.GraphRequest;
import com.facebook.internal.a_2;
import com.facebook.internal.t_2;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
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
    public final Object target;
    public final int kind;

    public ActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                KeyboardBackgroundView self = (KeyboardBackgroundView) target;
                if (self.lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }

                Theme theme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
                ParallaxImage image = theme.getParallaxImage();
                if (image == null) {
                    self.releaseParallax();
                    return;
                }

                if (self.lifecycle.getCurrentState() != Lifecycle.State.DESTROYED &&
                        self.parallaxTask != null) {
                    self.parallaxTask.loadImage(image);
                }
                break;
            }

            case 0: {
                LatinIME.WorkCallback info = (LatinIME.WorkCallback) target;
                if (!info.outer.isInputViewShown()) {
                    return;
                }
                if (!PanelAccess.isBoardInputShown()) {
                    return;
                }
                info.outer.getApplicationContext();
                boolean themeGuided = false;
                if (SdkStartup.shouldShowThemeGuide()) {
                    themeGuided = true;
                    PanelAccess.sendToPanel(BoardType.BOARD_THEME_GUIDE, null);
                    Prefs.putBoolean("theme_guided", true);
                }
                if (!themeGuided && !PopupManager.getInstance().isShowing()) {
                    CameraPermissionHelper.requestCameraPermission(info.outer.getApplicationContext());
                }
                break;
            }

            case 1: {
                SetupKeyboardActivity act = (SetupKeyboardActivity) target;
                SetupKeyboardActivity.Companion companion = SetupKeyboardActivity.Companion;
                Intrinsics.checkNotNullParameter(act, "this$0");
                act.showStep(1);
                break;
            }

            case 2: {
                String markString = (String) target;
                CodelessManager manager = CodelessManager.INSTANCE;
                String disabledFlag = "0";
                if (!CrashShieldHandler.isObjectCrashing(CodelessManager.class)) {
                    try {
                        Bundle bundle = new Bundle();
                        FacebookSdk sdk = FacebookSdk.INSTANCE;
                        Context context = FacebookSdk.getApplicationContext();
                        a_2 identifiers = a_2.f.b(context);
                        JSONArray extInfoArray = new JSONArray();
                        String deviceModel = Build.MODEL;
                        extInfoArray.put(deviceModel == null ? "" : deviceModel);
                        if ((identifiers == null ? null : identifiers.a()) != null) {
                            extInfoArray.put(identifiers.a());
                        } else {
                            extInfoArray.put("");
                        }
                        extInfoArray.put("0");
                        extInfoArray.put(AppEventUtility.isEmulator() ? "1" : disabledFlag);
                        Locale locale = t_2.m();
                        extInfoArray.put(locale.getLanguage() + "_" + locale.getCountry());
                        String extInfo = extInfoArray.toString();
                        Intrinsics.checkNotNullExpressionValue(extInfo, "extInfoArray.toString()");
                        bundle.putString("device_session_id", CodelessManager.getCurrentDeviceSessionID());
                        bundle.putString("extinfo", extInfo);
                        GraphRequest.Companion graphCompanion = GraphRequest.Companion;
                        String path = String.format(Locale.US, "%s/app_indexing_session",
                                Arrays.copyOf(new Object[]{markString}, 1));
                        Intrinsics.checkNotNullExpressionValue(path, "java.lang.String.format(locale, format, *args)");
                        JSONObject response = new GraphRequest(null, path, bundle, HttpMethod.POST, null).executeAndWait().getJSONObject();
                        AtomicBoolean indexingEnabled = CodelessManager.isAppIndexingEnabled;
                        indexingEnabled.set(response == null || !response.optBoolean("is_app_indexing_enabled", false) ? false : true);
                        if (!indexingEnabled.get()) {
                            CodelessManager.deviceSessionID = null;
                        } else {
                            ViewIndexer viewIndexer = CodelessManager.viewIndexer;
                            if (viewIndexer != null) {
                                viewIndexer.schedule();
                            }
                        }
                        CodelessManager.isCheckingSession = false;
                    } catch (Throwable e) {
                        CrashShieldHandler.handleThrowable(e, CodelessManager.class);
                    }
                }
                break;
            }

            case 3: {
                com.google.android.exoplayer2.ui.t_2 self = (com.google.android.exoplayer2.ui.t_2) target;

                boolean itemVisibility;
                if (self.e != null) {
                    itemVisibility = self.A;
                    self.e.setVisibility(itemVisibility ? View.VISIBLE : View.INVISIBLE);
                }

                if (self.j != null) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) self.j.getLayoutParams();
                    Resources resources = self.a.getResources();
                    int defBottomMargin = resources.getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    itemVisibility = self.A;
                    params.bottomMargin = itemVisibility ? 0 : defBottomMargin;
                    self.j.setLayoutParams(params);

                    if (self.j instanceof DefaultTimeBar) {
                        DefaultTimeBar timeBar = (DefaultTimeBar) self.j;
                        if (self.A) {
                            timeBar.d(true);
                        } else {
                            int state = self.z;
                            if (state == 1) {
                                timeBar.d(false);
                            } else if (state != 3) {
                                if (timeBar.E.isStarted()) {
                                    timeBar.E.cancel();
                                }
                                timeBar.G = false;
                                timeBar.F = 1.f;
                                timeBar.invalidate(timeBar.a);
                            }
                        }
                    }
                }

                Iterator<View> iterator = ((ArrayList<View>) self.y).iterator();
                while (iterator.hasNext()) {
                    View view = iterator.next();
                    if (!self.A || !self.l(view)) {
                        itemVisibility = true;
                    } else {
                        itemVisibility = false;
                    }

                    view.setVisibility(itemVisibility ? View.VISIBLE : View.INVISIBLE);
                }

                break;
            }

            case 4: {
                AdLoadWaiter self = (AdLoadWaiter) target;
                Intrinsics.checkNotNullParameter(self, "this$0");
                Function0<Unit> callback = self.callback;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }

            case 5: {
                DebugDialog self = (DebugDialog) target;
                Handler handler = DebugDialog.handler;
                Intrinsics.checkNotNullParameter(self, "this$0");
                self.showMessage(self.config.name + " is showing");
                break;
            }

            case 6: {
                ThemeSectionsHolder self = (ThemeSectionsHolder) target;
                Intent intent = MyDownloadsActivity.createSourceIntent(self.context, "theme");
                intent.addFlags(268435456 | 67108864);
                intent = EntryActivity.createIntentWithPack(self.context.getApplicationContext(), intent);
                self.context.startActivity(intent);
                break;
            }
        }
    }
}

/*
 * Builds and drives the keyboard's view tree. createViews inflates a themed root view and wraps
 * five of its regions in PanelStack containers, which the later callbacks pause, resume, clear or
 * search. When input starts, it picks a per-app theme variant and refreshes the theme when that
 * variant changes. When the input view starts, it lays out the input board again, restarts one
 * background effect (parallax, camera or video) and moves the background lifecycle to resumed;
 * pauseViews undoes this. The containers stay null until createViews runs, so the container
 * methods check boardContainer first and then use the other stacks without checks.
 */
package keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.Lifecycle;

import appcontext.AppContextHolder;
import keyboard.background.KeyboardBackgroundView;
import app.panel2.Panel;
import app.panel2.SimpleModule;
import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.bralerix.plugin.view.VideoPlayer;
import com.yqritc.scalablevideoview.ScalableVideoView;

import app.event.EventMsg;
import flags.FeatureFlags;
import keyboard.floating.FloatKeyboardManager;

import me.GravityController;

import imeutil.InputMethodUtils;

import app.keyboard.ui.PanelAccess;

import org.greenrobot.eventbus.EventBus;

import app.panel.BoardType;
import app.keyboard.module.InputViewModule;
import app.panel.FloatingToast;
import app.panel.PanelStack;

import parallax.ParallaxView;

import app.popup.PopupManager;

import keyboard.theme.ThemeResourceLoader;
import keyboard.theme.ThemeSkin;

import app.keyboard.extras.ClipboardHistory;
import app.keyboard.extras.EmojiFunHolder;
import app.keyboard.extras.StickerManager;

import text.StringUtils;

import java.util.Iterator;
import java.util.Objects;
import java.util.Stack;

import theme3.BaseTheme;
import theme3.ThemeManager;

public final class InputViewController implements InputViewCallback {
    /**
     * Context styled with the current theme's palette; createViews inflates the root view through
     * it.
     */
    public ContextThemeWrapper themeWrapper;
    /**
     * Stacks for layers 0 to 4 (board, secondary, extra, pop, float), matching the layer switch in
     * findContainer and getContainerByType. createViews assigns all five and panelManager
     * together; before that call they are all null.
     */
    public PanelStack boardContainer;
    public PanelStack secondaryContainer;
    public PanelStack extraContainer;
    public PanelStack popContainer;
    public PanelStack floatContainer;
    public FloatingToast panelManager;
    public InputRootView rootView;

    /**
     * Called when the keyboard pauses. It freezes the background effects, steps the background
     * lifecycle down, hides the gravity effect, then trims the containers the same way
     * pauseContainers does.
     */
    @Override
    public final void pauseViews() {
        InputRootView inputRootView = this.rootView;
        if (inputRootView != null) {
            ParallaxView parallaxView = inputRootView.keyboardBackground.parallaxTask;
            if (parallaxView != null) {
                parallaxView.pause();
            }
            KeyboardBackgroundView keyboardBackgroundView = inputRootView.keyboardBackground;
            VideoPlayer videoPlayer = keyboardBackgroundView.videoPlayer;
            if (videoPlayer != null && videoPlayer.b()) {
                keyboardBackgroundView.videoPlayer.g();
            }
            KeyboardBackgroundView background = inputRootView.keyboardBackground;
            // ON_PAUSE then ON_STOP takes the background lifecycle from resumed down to created,
            // the reverse of the ON_START and ON_RESUME pair in onStartInputView.
            background.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            background.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            GravityController gravityController = inputRootView.gravityController;
            if (gravityController != null) {
                gravityController.hideGravity();
            }
        }
        // boardContainer stands as the null check for all six fields, because createViews sets
        // them together. The board keeps only its base panel, the secondary stack is popped and
        // the other three are cleared.
        if (this.boardContainer != null) {
            this.boardContainer.popToBase();
            this.secondaryContainer.popAll();
            this.extraContainer.clearAll();
            this.popContainer.clearAll();
            this.floatContainer.clearAll();
            this.panelManager.hide();
        }
    }

    @Override
    public final void onWindowShown() {}

    @Override
    public final void onWindowHidden() {}

    /**
     * Chooses the app whose theme variant applies and swaps the skin suffix when that app changes.
     * A null EditorInfo or an empty package name does nothing.
     */
    @Override
    public final void onStartInput(EditorInfo editorInfo) {
        if (editorInfo != null && !TextUtils.isEmpty(editorInfo.packageName)) {
            String packageName = editorInfo.packageName;
            CharSequence charSequence = editorInfo.hintText;
            // A field marked with this hint may ask for the theme of a specific messenger app
            if (!(charSequence == null || StringUtils.isBlank(charSequence))
                    && Objects.equals("TryThemeSpecialFlag", charSequence.toString())) {
                Bundle bundle = editorInfo.extras;
                if (bundle != null && !bundle.isEmpty()) {
                    // WhatsApp is checked first, so a bundle with both flags set resolves to
                    // WhatsApp.
                    if (bundle.getBoolean("wa_specific_theme")) {
                        packageName = "com.whatsapp";
                    } else if (bundle.getBoolean("tg_specific_theme")) {
                        packageName = "org.telegram.messenger";
                    }
                }
            }
            // Work happens only when the effective package differs from the last one stored.
            // Starting input again in the same app leaves the theme untouched.
            if (!Objects.equals(FeatureFlags.currentPackage, packageName)) {
                FeatureFlags.currentPackage = packageName;
                ThemeManager companion = ThemeManager.SingletonHolder.INSTANCE;
                BaseTheme baseTheme = companion.currentTheme;
                // Only ThemeSkin themes get per-app variants; for any other theme the new package
                // is just recorded.
                if (baseTheme instanceof ThemeSkin) {
                    AppContextHolder.getInstance().getContext();
                    ThemeSkin themeSkin = (ThemeSkin) baseTheme;
                    String resolvePackageTheme = FeatureFlags.resolvePackageTheme(packageName, themeSkin.packageName);
                    // Example: moving to an app that resolves to the same suffix sends no refresh.
                    // A different suffix clears the cached state drawable so the drawable built
                    // for the old suffix is not reused, stores the new suffix and broadcasts a
                    // refresh.
                    if (!Objects.equals(resolvePackageTheme, themeSkin.resources.suffix)) {
                        ThemeResourceLoader themeResourceLoader = themeSkin.resources;
                        if (themeResourceLoader.stateDrawable != null) {
                            themeResourceLoader.stateDrawable = null;
                        }
                        themeResourceLoader.suffix = resolvePackageTheme;
                        companion.sendRefreshBroadcast();
                    }
                }
            }
        }
    }

    /**
     * Lays out the input board for the new field, then restarts exactly one background effect. The
     * order of priority is parallax, then camera (API 23 and up), then video.
     */
    @Override
    public final void onStartInputView(EditorInfo editorInfo, boolean z) {
        // the input board lays out the keyboard for the field that starts
        InputViewModule inputModule = PanelAccess.getPanel(BoardType.BOARD_INPUT);
        if (inputModule != null) {
            inputModule.updateKeyboardLayout(editorInfo, false);
        }
        InputRootView inputRootView = this.rootView;
        if (inputRootView != null) {
            if (inputRootView.isParallaxEnabled()) {
                ParallaxView parallaxView = inputRootView.keyboardBackground.parallaxTask;
                if (parallaxView != null) {
                    parallaxView.resume();
                }
            } else if (Build.VERSION.SDK_INT >= 23 && inputRootView.isCameraEnabled()) {
                inputRootView.keyboardBackground.showCamera();
            } else if (inputRootView.keyboardBackground.videoUri != null) {
                KeyboardBackgroundView keyboardBackgroundView = inputRootView.keyboardBackground;
                // The video branch needs both a URI and a player. startVideo runs only when no
                // MediaPlayer exists yet, and the step below sets the looping prepared listener
                // again before an async prepare.
                if (!(keyboardBackgroundView.videoPlayer == null || keyboardBackgroundView.videoPlayer.b())) {
                    if (keyboardBackgroundView.videoPlayer.getMediaPlayer() == null) {
                        keyboardBackgroundView.startVideo();
                    }
                    // prepareAsync throws IllegalStateException when the MediaPlayer is not in a
                    // state that can be prepared. The exception is swallowed, so showing the
                    // keyboard goes on without restarting the video.
                    try {
                        ScalableVideoView scalableVideoView = keyboardBackgroundView.videoPlayer;
                        keyboard.background.LoopingPreparedListener inputLoopingPreparedListener = keyboardBackgroundView.preparedListener;
                        MediaPlayer mediaPlayer = scalableVideoView.a;
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnPreparedListener(inputLoopingPreparedListener);
                            scalableVideoView.a.prepareAsync();
                        }
                    } catch (IllegalStateException ignored) {
                    }
                }
            }
            KeyboardBackgroundView background = inputRootView.keyboardBackground;
            background.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            background.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            GravityController gravityController = inputRootView.gravityController;
            if (gravityController != null) {
                gravityController.showGravity();
            }
            // Events 7 and 13 carry the new EditorInfo and are posted only when the root view
            // exists.
            EventBus.getDefault().post(new EventMsg(7, editorInfo));
            EventBus.getDefault().post(new EventMsg(13, editorInfo));
        }
        // The floating keyboard manager hears about every input start, even before createViews has
        // run.
        FloatKeyboardManager.getInstance().onStartInput(editorInfo, z);
    }

    @Override
    public final void onLayout(int i, int i2, int i3, int i4, int i5, int i6) {}

    /**
     * Must run before any container method. It inflates the root with no parent and builds all
     * five stacks plus the toast holder; each call replaces every one of these fields with new
     * objects.
     */
    @Override
    public final void createViews(Context context) {
        BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.getCurrentTheme(context);
        // Wrapping the context with the palette's style makes views inflated through it resolve
        // the current theme's attributes.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, currentTheme.colorPalette.styleRes);
        this.themeWrapper = contextThemeWrapper;
        this.rootView = (InputRootView) LayoutInflater.from(contextThemeWrapper).inflate(R.layout.kika_root_view, null);
        this.boardContainer = new PanelStack(this.rootView.getKeyboardContainer());
        this.secondaryContainer = new PanelStack(this.rootView.getSecondaryContainer());
        this.extraContainer = new PanelStack(this.rootView.getExtraContainer());
        this.popContainer = new PanelStack(this.rootView.getPopContainer());
        this.floatContainer = new PanelStack(this.rootView.getFloatContainer());
        this.panelManager = new FloatingToast();
        // The input board becomes the base of the board stack, which popToBase keeps later.
        this.boardContainer.show(BoardType.BOARD_INPUT, null);
    }

    @Override
    public final void onFinishInput() {}

    /**
     * Offers toolbar extras for the current field: an emoji-board message after a recent sticker
     * share, then the last clipboard item. requireNonNull throws if either singleton has not been
     * created yet.
     */
    @Override
    public final void onShowToolbar() {
        EmojiFunHolder instance;
        synchronized (EmojiFunHolder.class) {
            instance = EmojiFunHolder.instance;
        }
        Objects.requireNonNull(instance);
        EditorInfo currentInputEditorInfo = LatinIME.instance.getCurrentInputEditorInfo();
        if (currentInputEditorInfo != null && System.currentTimeMillis() - 0L < 5000L
                && currentInputEditorInfo.fieldId == 0) {
            InputMethodUtils.isStickerEnabled();
        }
        StickerManager instance2 = StickerManager.getInstance();
        Objects.requireNonNull(instance2);
        EditorInfo currentInputEditorInfo2 = LatinIME.instance.getCurrentInputEditorInfo();
        // Only within five seconds of the recorded time and for the same input field
        if (currentInputEditorInfo2 != null && System.currentTimeMillis() - instance2.lastShareTime < 5000L
                && instance2.lastShareFieldId == currentInputEditorInfo2.fieldId && InputMethodUtils.isStickerEnabled()) {
            // Reached, for example, 3,000 ms after a share in the same field id; at 6,000 ms, or
            // in another field, nothing is sent. red_dot is true only when reminding is enabled
            // and hasUnread is true.
            Intent intent = new Intent();
            intent.putExtra("red_dot", instance2.isRemindingEnabled() && instance2.hasUnread());
            intent.putExtra("source", "toolbar_sticker");
            PanelAccess.sendToPanel(BoardType.BOARD_EMOJI, intent);
        }
        // Runs on every toolbar show, whatever the sticker checks decided.
        ClipboardHistory.getInstance().offerLastClip();
    }

    @Override
    public final void onHideWindow() {}

    /**
     * Finds a panel through the layer of its board type; layers outside 0 to 4 fall back to the
     * board stack. Returns null before createViews. The cast is unchecked, so a wrong T fails only
     * where the caller uses the result.
     */
    public final <T extends Panel> T findContainer(BoardType boardType) {
        if (this.boardContainer == null) {
            return null;
        }
        switch (boardType.layer) {
            case 0:
                PanelStack panelStack = this.boardContainer;
                return (T) panelStack.findPanel(boardType);
            case 1:
                PanelStack panelStack2 = this.secondaryContainer;
                return (T) panelStack2.findPanel(boardType);
            case 2:
                PanelStack panelStack3 = this.extraContainer;
                return (T) panelStack3.findPanel(boardType);
            case 3:
                PanelStack panelStack4 = this.popContainer;
                return (T) panelStack4.findPanel(boardType);
            case 4:
                PanelStack panelStack5 = this.floatContainer;
                return (T) panelStack5.findPanel(boardType);
            default:
                PanelStack panelStack6 = this.boardContainer;
                return (T) panelStack6.findPanel(boardType);
        }
    }

    /**
     * Resumes the top panel of four stacks, each checked for null on its own; the extra stack is
     * not resumed.
     */
    @Override
    public final void resetContainers() {
        PanelStack panelStack = this.popContainer;
        if (panelStack != null) {
            panelStack.resumeTop();
        }
        PanelStack panelStack2 = this.boardContainer;
        if (panelStack2 != null) {
            panelStack2.resumeTop();
        }
        PanelStack panelStack3 = this.secondaryContainer;
        if (panelStack3 != null) {
            panelStack3.resumeTop();
        }
        PanelStack panelStack4 = this.floatContainer;
        if (panelStack4 != null) {
            panelStack4.resumeTop();
        }
    }

    /**
     * Empties every stack, unlike pauseContainers, which keeps the board's base panel and pops the
     * secondary stack rather than clearing it.
     */
    public final void destroyContainers() {
        if (this.boardContainer != null) {
            this.boardContainer.clearAll();
            this.secondaryContainer.clearAll();
            this.extraContainer.clearAll();
            this.popContainer.clearAll();
            this.floatContainer.clearAll();
            this.panelManager.hide();
        }
    }

    /**
     * Same steps as the container part of pauseViews.
     */
    public final void pauseContainers() {
        if (this.boardContainer != null) {
            this.boardContainer.popToBase();
            this.secondaryContainer.popAll();
            this.extraContainer.clearAll();
            this.popContainer.clearAll();
            this.floatContainer.clearAll();
            this.panelManager.hide();
        }
    }

    /**
     * Same effect as destroyContainers, only clearing the pop and extra stacks in the other order;
     * onConfigurationChanged and onDestroy use it.
     */
    public final void clearContainers() {
        if (this.boardContainer != null) {
            this.boardContainer.clearAll();
            this.secondaryContainer.clearAll();
            this.popContainer.clearAll();
            this.extraContainer.clearAll();
            this.floatContainer.clearAll();
            this.panelManager.hide();
        }
    }

    /**
     * Empties every stack, then calls onDestroy on any open popup before dismissing it.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        this.clearContainers();
        PopupManager instance = PopupManager.getInstance();
        if (instance.currentPopup != null) {
            instance.currentPopup.onDestroy();
            instance.dismissCurrent();
        }
    }

    @Override
    public final void onCreate() {}

    @Override
    public final void onDestroy() {
        this.clearContainers();
    }

    /**
     * Same layer-to-stack mapping as findContainer: unknown values go to the board stack, and the
     * result is null before createViews.
     */
    public final PanelStack getContainerByType(int i) {
        switch (i) {
            case 0:
                return this.boardContainer;
            case 1:
                return this.secondaryContainer;
            case 2:
                return this.extraContainer;
            case 3:
                return this.popContainer;
            case 4:
                return this.floatContainer;
            default:
                return this.boardContainer;
        }
    }

    /**
     * True when any SimpleModule in the stack is visible. Other Panel kinds are ignored, and a
     * null container or a null inner stack gives false.
     */
    public final boolean hasVisiblePanel(PanelStack panelStack) {
        if (panelStack != null) {
            Stack stack = panelStack.panelStack;
            if (stack != null) {
                Iterator it = stack.iterator();
                while (it.hasNext()) {
                    Panel panel = (Panel) it.next();
                    if (panel instanceof SimpleModule) {
                        if (panel.isVisible()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}

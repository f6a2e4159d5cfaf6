/*
 * Puts a new keyboard into a KeyboardView when the layout or language changes, plays a spacebar
 * alpha animation, and shows or hides a language switch guide. Each path goes through
 * switchKeyboard. It sets the new keyboard, enables the key returned by getKey(-7) only when the
 * subtype switcher's network requirement is met, picks an animation and updates InputController2's
 * dispatcher. The guide is shown at once when the feature_space_new_logo_animation_on config is 0;
 * otherwise it is left to the animation listeners. onBind must run first, because it sets
 * keyboardState, keyboardView and the animation flag.
 */
package app.inputmenu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import app.ads.core.FeatureConfigManager;
import view.binding.ItemBinding;
import appcontext.AppContextHolder;
import app.obvobex.SubtypeContainer;
import app.ime.SubtypeSwitcher;
import app.ime.input.InputController2;
import app.keyboard.internal.ComposingController;
import app.keyboard.module.InputViewModule;
import app.keyboard.ui.PanelAccess;
import app.keyboard.ui.KeyDrawer;
import app.keyboard.ui.AlphaValueUpdater;
import app.keyboard.ui.AlphaFadeListener;
import app.keyboard.ui.KeyboardAlphaUpdater;
import app.keyboard.ui.VisibilityFadeListener;
import app.keyboard.ui.ThemeAlphaUpdater;
import app.keyboard.ui.ChainedAnimatorListener;
import app.startup.SdkStartup;
import setup.SetupState;
import app.panel.BoardType;
import app.sticker.EmojiHelper;
import app.sticker.Key;
import app.sticker.KeyDetector2;
import app.util.Logger;
import util.Prefs;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.widget.LanguageSwitchGuideView;

import java.util.concurrent.ExecutorService;

/**
 * 语言切换动画控制器
 *
 * 切换键盘布局时播放空格键动画，并控制语言切换引导提示的展示/隐藏。
 */
public final class LanguageSwitchController extends ItemBinding implements ComposingController.LanguageSwitchCallback {
    /**
     * loadKeyboardForKey uses this key to pick a keyboard. With no key, getKeyboard(0, null) is
     * used instead.
     */
    public Key lastKey;
    public InputViewModule keyboardState;
    /**
     * Unboxed in switchKeyboard, so it must not be null there. Every switch resets it to false, so
     * a true value affects one switch only.
     */
    public Boolean logoAnimationEnabled;
    public KeyboardView keyboardView;
    public int savedMode = -1;
    public LanguageSwitchGuideView guideView;

    public final void loadKeyboardForKey() {
        EmojiHelper keyboardLayout = this.keyboardState.keyboardLayoutSet;
        // Without a layout set, the shown keyboard does not change.
        if (keyboardLayout == null) {
            return;
        }
        Key prevKey = this.lastKey;
        KeyDetector2 keyboard = prevKey != null ? keyboardLayout.getKeyboard(6, prevKey) : keyboardLayout.getKeyboard(0, null);
        switchKeyboard(keyboard);
    }

    /**
     * 切换到指定的键盘布局
     *
     * @param newKeyboard 目标键盘布局
     */
    public final void switchKeyboard(KeyDetector2 newKeyboard) {
        // 重置键盘视图动画状态
        KeyboardView keyboardView = this.keyboardView;
        if (keyboardView != null) {
            keyboardView.resetAnimations();
        }
        // 获取当前键盘并更新键盘视图
        KeyDetector2 currentKeyboard = this.keyboardView.getKeyboard();
        this.keyboardView.setKeyboard(newKeyboard);
        KeyboardView keyboardView2 = this.keyboardView;
        boolean isNetworkMet = SubtypeSwitcher.instance.isNetworkRequirementMet();
        KeyboardView.class.getClass();
        KeyDetector2 shownKeyboard = keyboardView2.keyboard;
        if (shownKeyboard != null) {
            Key spaceKey = shownKeyboard.getKey(-7);
            if (spaceKey != null) {
                spaceKey.enabled = isNetworkMet;
                keyboardView2.invalidateKey(spaceKey);
            }
        }
        // 判断键盘布局 ID 是否发生变化
        boolean id_changed = currentKeyboard == null || !newKeyboard.subtypeInfo.locale.equals(currentKeyboard.subtypeInfo.locale);
        newKeyboard.subtypeInfo.locale.toString().equals("zz");
        // 设置动画监听器，动画结束后展示语言切换引导
        Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animation) {
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                LanguageSwitchController.this.showLanguageSwitchGuide();
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }

            @Override
            public final void onAnimationStart(Animator animation) {
            }
        };
        // 根据 feature 开关选择 logo 动画或 shake 动画
        KeyboardView keyboardView3 = this.keyboardView;
        boolean logoAnimationOn = this.logoAnimationEnabled;
        // While an animation is already running, no new one starts. The keyboard, dispatcher and
        // guide steps below still run.
        if (!keyboardView3.animating) {
            // 标记动画开始并启动总控制动画
            keyboardView3.animating = true;
            keyboardView3.animator.start();
            // 检查 feature_space_new_logo_animation_on 是否开启
            ExecutorService executor = FeatureConfigManager.executor;
            if (FeatureConfigManager.InstanceHolder.instance.getInt("feature_space_new_logo_animation_on", 0) > 0 && logoAnimationOn) {
                // logo 动画
                KeyDrawer drawer = keyboardView3.drawer;
                // The animators are built once per drawer and reused by later switches. The
                // listeners attached here are the ones from the switch that created them.
                if (drawer.flashAnimator == null) {
                    drawer.flashAnimator = ValueAnimator.ofInt(0, 127);
                    drawer.flashAnimator.setStartDelay(0L);
                    drawer.flashAnimator.setDuration(500L);
                    drawer.flashAnimator.addUpdateListener(new KeyboardAlphaUpdater(drawer, keyboardView3));
                    drawer.flashAnimator.addListener(new VisibilityFadeListener(drawer, keyboardView3));
                }
                // Logo path: the spacebar alpha starts at 153, and the press animator fades it to
                // 0 over 500 ms after a 1000 ms delay. Its ChainedAnimatorListener receives the
                // listener that shows the guide.
                if (drawer.pressAnimator == null) {
                    drawer.pressAnimator = ValueAnimator.ofInt(153, 0);
                    drawer.pressAnimator.setStartDelay(1000L);
                    drawer.pressAnimator.setDuration(500L);
                    drawer.pressAnimator.addUpdateListener(new ThemeAlphaUpdater(drawer, keyboardView3));
                    drawer.pressAnimator.addListener(new ChainedAnimatorListener(drawer, animationListener, keyboardView3));
                }
                // Running animators from both paths are cancelled first, so the press animator
                // always starts from its beginning.
                ValueAnimator valueAnimator = drawer.shakeAnimator;
                if (valueAnimator != null && valueAnimator.isStarted()) {
                    drawer.shakeAnimator.cancel();
                }
                if (drawer.pressAnimator.isStarted()) {
                    drawer.pressAnimator.cancel();
                }
                if (drawer.flashAnimator.isStarted()) {
                    drawer.flashAnimator.cancel();
                }
                drawer.spacebarAlpha = 153;
                drawer.pressAnimator.start();
                keyboardView3.invalidateKey(drawer.spacebarKey);
            } else {
                // 默认 shake 动画
                KeyDrawer drawer = keyboardView3.drawer;
                // Shake path: the alpha falls from 255 to 128 over 200 ms, after a 1200 ms delay.
                if (drawer.shakeAnimator == null) {
                    drawer.shakeAnimator = ValueAnimator.ofInt(255, 128);
                    drawer.shakeAnimator.setDuration(200L);
                    drawer.shakeAnimator.setStartDelay(1200L);
                    drawer.shakeAnimator.addUpdateListener(new AlphaValueUpdater(drawer, keyboardView3));
                    drawer.shakeAnimator.addListener(new AlphaFadeListener(drawer, keyboardView3));
                }
                // Only a locale change plays the shake. With the same locale, the alpha goes
                // straight to 128, the shake's end value.
                if (id_changed) {
                    if (drawer.shakeAnimator.isStarted()) {
                        drawer.shakeAnimator.cancel();
                    }
                    ValueAnimator valueAnimator = drawer.pressAnimator;
                    if (valueAnimator != null && valueAnimator.isStarted()) {
                        drawer.pressAnimator.cancel();
                    }
                    ValueAnimator valueAnimator2 = drawer.flashAnimator;
                    if (valueAnimator2 != null && valueAnimator2.isStarted()) {
                        drawer.flashAnimator.cancel();
                    }
                    drawer.spacebarAlpha = 255;
                    drawer.shakeAnimator.start();
                } else {
                    drawer.spacebarAlpha = 128;
                }
                keyboardView3.invalidateKey(drawer.spacebarKey);
            }
        }
        this.logoAnimationEnabled = Boolean.FALSE;
        // The dispatcher is pointed at the new keyboard even when no animation started.
        InputController2.INSTANCE.dispatcher.currentKeyboard = newKeyboard;
        ExecutorService executor = FeatureConfigManager.executor;
        // When the feature config is 0, the guide is shown at once, matching the shake path.
        if (FeatureConfigManager.InstanceHolder.instance.getInt("feature_space_new_logo_animation_on", 0) == 0) {
            showLanguageSwitchGuide();
        }
    }

    /**
     * When SetupState.disabled is set, the shown flag is reset and any guide is hidden. Otherwise
     * an existing guide is made visible, and a new one is built only if every later check passes.
     */
    public final void showLanguageSwitchGuide() {
        if (SetupState.disabled) {
            // 重置展示标记并隐藏引导提示
            LanguageSwitchGuideView.shown = false;
            LanguageSwitchGuideView removeGuide = this.guideView;
            if (removeGuide != null) {
                View v2 = removeGuide.view;
                if (v2 != null) {
                    v2.setVisibility(View.GONE);
                }
            }
            return;
        }
        // 否则显示引导提示视图
        LanguageSwitchGuideView show = this.guideView;
        if (show != null) {
            View v = show.view;
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
        Context context = AppContextHolder.getInstance().getContext();
        if (SdkStartup.shouldShowThemeGuide()) {
            return;
        }
        if (LanguageSwitchGuideView.shown) {
            // 已经展示过引导，不再展示
            return;
        }
        // Example: with one enabled subtype no guide is built; with two or more the remaining
        // checks decide.
        if (SubtypeContainer.getInstance().enabledSubtypes.size() <= 1) {
            // 启用语言少于 2 种，不需要引导
            return;
        }
        if (PanelAccess.isTextInput()) {
            return;
        }
        // Each call that passes these checks creates a new guide view and replaces the reference
        // to the previous one.
        if (!Prefs.getBoolean("language_switch_guide_showed")) {
            if (!PanelAccess.isBoardInputShown()) {
                return;
            }
            // 构造引导视图并添加到键盘容器
            this.guideView = new LanguageSwitchGuideView(context);
            // If adding throws NullPointerException, the error is logged, and guideView still
            // refers to the unattached view.
            try {
                PanelAccess.getKeyboardContainer().addView(this.guideView);
            } catch (NullPointerException e) {
                Logger.log(e);
            }
        }
    }

    /**
     * Loads the keyboard for the given element id from the current layout set. Before a layout set
     * exists, nothing happens.
     */
    @Override
    public final void setKeyboard(int elementId) {
        EmojiHelper keyboardLayout = this.keyboardState.keyboardLayoutSet;
        if (keyboardLayout != null) {
            switchKeyboard(keyboardLayout.getKeyboard(elementId, null));
        }
    }

    /**
     * The emoji request goes to the panel as BOARD_EMOJI; no keyboard is loaded into this view.
     */
    @Override
    public final void setEmojiKeyboard() {
        PanelAccess.sendToPanel(BoardType.BOARD_EMOJI, null);
    }

    /**
     * The bound object must be an InputViewModule and itemView a KeyboardView, or these casts
     * throw ClassCastException.
     */
    @Override
    public final void onBind(Object obj) {
        this.keyboardState = (InputViewModule) obj;
        this.logoAnimationEnabled = Boolean.FALSE;
        // 获取键盘布局的键盘视图引用
        this.keyboardView = (KeyboardView) itemView;
    }

    @Override
    public final void onUnbind() {
    }
}

package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;

import app.keyboard.ui.PanelAccess;
import keyboard.background.KeyboardBackgroundView;
import keyboard.floating.FloatKeyboardManager;
import keyboard.floating.FloatMarginCalculator;
import keyboard.popup.KeyboardSizePopup;
import keyboard.popup.PopupManager;
import me.GravityController;
import theme3.BaseTheme;
import util.DensityUtils;
import utils.ScreenUtils;
import theme3.ThemeManager;
import ui.listener.ImageResetCallback;
import ui.listener.PopupToggleClickListener;
import view.binding.BindingManager;

/**
 * The input view's root (layout kika_root_view): the keyboard background and the five layers the boards stack in
 * (board, secondary, extra, pop, float), plus the float-mode touch bar with its size button.
 */
public final class InputRootView extends RelativeLayout {
    public KeyboardBackgroundView keyboardBackground;
    public GravityController gravityController;
    public ImageView floatSizeButton;
    private RelativeLayout keyboardContainer;
    private RelativeLayout secondaryContainer;
    private RelativeLayout extraContainer;
    private RelativeLayout popContainer;
    private RelativeLayout floatContainer;
    private RelativeLayout floatModeTouchBarContainer;

    public InputRootView(Context context) {
        super(context);
    }

    public InputRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        keyboardContainer = findViewById(R.id.keyboard_container);
        secondaryContainer = findViewById(R.id.secondary_container);
        extraContainer = findViewById(R.id.extra_container);
        popContainer = findViewById(R.id.pop_container);
        floatContainer = findViewById(R.id.float_container);
        floatModeTouchBarContainer = findViewById(R.id.float_mode_touch_bar_container);
        floatSizeButton = findViewById(R.id.float_size_button);
        if (floatSizeButton != null) {
            floatSizeButton.setOnClickListener(new PopupToggleClickListener(this));
        }
        keyboardBackground = new KeyboardBackgroundView();
        new BindingManager(this).addBinding(0, keyboardBackground).bindAll(null);
        layoutFloatMode();
    }

    /**
     * Float mode (the layout menu's float item, per orientation): the boards sit at the saved float margins
     * (FloatMarginCalculator: left, and bottom above the drag bar) and the drag bar with its size button shows.
     */
    public void layoutFloatMode() {
        boolean floating = DensityUtils.isFloatKeyboardShown();
        floatModeTouchBarContainer.setVisibility(floating ? VISIBLE : GONE);
        if (!floating) {
            return;
        }
        boolean portrait = ScreenUtils.isPortrait();
        int left = FloatMarginCalculator.computeMargin(getContext(), true, portrait);
        int bottom = FloatMarginCalculator.computeMargin(getContext(), false, portrait);
        int touchHeight = FloatKeyboardManager.getInstance().getTouchHeight();
        for (View view : new View[]{keyboardContainer, secondaryContainer, extraContainer, popContainer,
                floatContainer, floatModeTouchBarContainer}) {
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.width = PanelAccess.getKeyboardViewHeight();
            params.leftMargin = left;
            params.bottomMargin = view == floatModeTouchBarContainer ? bottom - touchHeight : bottom;
            if (view == floatModeTouchBarContainer) {
                params.height = touchHeight;
            }
            view.setLayoutParams(params);
        }
    }

    /** Shows the keyboard size popup over the anchor; its dismissal resets the size button. */
    public static void showSizePopup(InputRootView rootView, View anchor) {
        KeyboardSizePopup popup = new KeyboardSizePopup(LatinIME.instance, anchor);
        popup.dismissListener = new ImageResetCallback(rootView);
        PopupManager.instance.show(anchor, popup);
    }

    /** A parallax theme: the background has set up its parallax view. */
    public boolean isParallaxEnabled() {
        return keyboardBackground != null && keyboardBackground.parallaxTask != null;
    }

    /** A theme with a transparent camera background (the theme answers it as isSpecialKey()). */
    public boolean isCameraEnabled() {
        BaseTheme theme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
        return theme != null && theme.isSpecialKey();
    }

    public RelativeLayout getKeyboardContainer() {
        return keyboardContainer;
    }

    public RelativeLayout getSecondaryContainer() {
        return secondaryContainer;
    }

    public RelativeLayout getExtraContainer() {
        return extraContainer;
    }

    public RelativeLayout getPopContainer() {
        return popContainer;
    }

    public RelativeLayout getFloatContainer() {
        return floatContainer;
    }

    public RelativeLayout getFloatModeTouchBarContainer() {
        return floatModeTouchBarContainer;
    }
}

/*
 * Listens to a menu card's selection fade. It holds the adapter's animating flag while the fade
 * runs, and only when the fade ends does it send the menu board signal and apply the chosen theme.
 */
package app.theme.local;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.panel.BoardType;
import app.keyboard.ui.PanelAccess;
import theme3.BaseTheme;
import theme3.ThemeManager;

public final class ThemeAnimatorListener extends AnimatorListenerAdapter {

    public final MenuAdapter adapter;
    public final BaseTheme theme;

    public ThemeAnimatorListener(MenuAdapter adapter, BaseTheme theme) {
        super();
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        adapter.animating = true;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // A cancelled fade clears the flag but applies nothing.
        adapter.animating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        adapter.animating = false;

        PanelAccess.dispatchToPanel(BoardType.BOARD_MENU);
        ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
        themeManager.applyTheme(theme);
    }
}

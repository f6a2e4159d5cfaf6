/*
 * Shows a short ripple animation of the theme icon in a popup over the icon and removes it again.
 * The owning module posts showTask with a delay. When it runs, it checks that the icon is
 * attached, keyboard input is shown, and no panel, setup flow or other popup is active. It then
 * builds a fresh popup and starts the ripple. dismissPopup cancels a queued show and closes a
 * showing popup.
 */
package app.ime.themeicon;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import c4.BaseAnimator;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.widget.RippleView;

import setup.SetupState;

import appcontext.AppContextHolder;

import app.popup.PopupManager;

import app.util.Logger;

import app.keyboard.ui.PanelAccess;

import keyboard.InputViewController;

import theme3.ThemeManager;

/**
 * Theme icon animation
 */
public final class ThemeIconAnimator extends BaseAnimator {

    public ImageView anchor;

    public PopupWindow popup;

    public ThemeIconModule owner;

    /** How often the animation was shown (kept in "theme_anim_show_count_v2"). */
    public int showCount = util.Prefs.getInt("theme_anim_show_count_v2", 0);

    public ThemeIconAnimator(ThemeIconModule owner) {
        super(owner);
        // The anchor is taken from the owner at construction; if the owner has no icon view yet,
        // it stays null and both show and dismiss do nothing.
        this.anchor = (this.owner = owner).iconView;
    }

    public final void dismissPopup() {
        if ((anchor) == null) {
            return;
        }

        // Removing the queued show first keeps it from reopening the popup right after it is
        // closed.
        anchor.removeCallbacks(showTask);
        try {
            PopupWindow window = popup;
            if (window != null && window.isShowing()) {
                View content = popup.getContentView();
                content.clearAnimation();
                popup.dismiss();
            }
        } catch (Exception exception) {
            // Any failure while closing is reported and swallowed.
            Logger.report(exception, 1);
        }
    }

    public Runnable showTask = new Runnable() {
        @Override
        public final void run() {

            // Without a window token the icon is not attached, so there is nothing to anchor the
            // popup to.
            if (anchor == null || anchor.getWindowToken() == null
                    || !PanelAccess.isBoardInputShown()) {
                return;
            }
            LatinIME latinIME = LatinIME.instance;
            boolean isDropDownBoardShown = false;
            if (latinIME != null && latinIME.inputViewController != null) {
                InputViewController icm = latinIME.inputViewController;
                // A visible board, extra, pop or float panel blocks the animation.
                if (icm.hasVisiblePanel(icm.boardContainer)
                        || icm.hasVisiblePanel(icm.extraContainer)
                        || icm.hasVisiblePanel(icm.popContainer)
                        || icm.hasVisiblePanel(icm.floatContainer)) {
                    isDropDownBoardShown = true;
                }
            }
            if (isDropDownBoardShown) {
                return;
            }

            if (SetupState.active) {
                return;
            }

            if (PopupManager.getInstance().isShowing()) {
                return;
            }

            // The popup is a square 1.5 times the suggestion strip height; a 40 px strip gives a
            // 60 px square.
            int aniSize = (int) (1.5F * AppContextHolder.getInstance().getContext()
                    .getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height));
            // The ripple takes the theme's typed-word color, falling back to 0.
            int rippleColor = ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorTypedWord", 0);

            LayoutInflater li = LayoutInflater.from(anchor.getContext());
            View content = li.inflate(R.layout.theme_icon_animate_effect, null);
            RippleView rippleView = content.findViewById(R.id.background);
            ImageView img = content.findViewById(R.id.image);
            Drawable drawable = ThemeIconModule.themeIcon;
            img.setImageDrawable(drawable);

            // Tapping the animation runs the same handler as tapping the icon.
            content.setOnClickListener(owner.new ClickListener());
            popup = new PopupWindow(content, aniSize, aniSize);
            // A transparent background leaves only the ripple and image visible.
            popup.setBackgroundDrawable(new ColorDrawable(0));
            try {

                // Centers the popup on the icon: x shifts by half the width difference, and y
                // moves up by half the sum of the heights; a 60 px icon and popup give x 0 and y
                // -60, which puts the popup exactly over the icon.
                popup.showAsDropDown(anchor,
                        (anchor.getWidth() - aniSize) / 2,
                        (-anchor.getHeight() - aniSize) / 2);

                RippleView.Builder builder = rippleView.getBuilder();
                // Four waves of 200 ms each start at once with repeat count 2, and their radius
                // reaches the popup's edge.
                builder.duration = 200;
                builder.startDelay = 0;
                builder.waveCount = 4;
                builder.repeatCount = 2;
                builder.radius = aniSize / 2;
                builder.color = rippleColor;
                builder.listener = new RippleView.RippleListener() {
                };
                builder.start();
            } catch (Exception ex) {
                Logger.report(ex, 1);
            }
        }
    };
}

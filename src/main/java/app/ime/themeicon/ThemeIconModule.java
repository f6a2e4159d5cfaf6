/*
 * Binds the theme icon entry. On bind it takes the icon view, keeps the icon's drawable in a
 * static field for the animator, and creates the animator. It listens on the default EventBus on
 * the main thread: a set of event types closes any animation, while type 34 counts a show and
 * schedules one after 300 ms. A click, unless setup is active, logs the theme name and whether an
 * animation was on, hides the keyboard window and starts the entry activity.
 */
package app.ime.themeicon;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.panel.BoardType;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.ui.entry.EntryActivity;

import app.startup.SdkStartup;

import miratix.ItemBinder;

import setup.SetupState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import appcontext.AppContextHolder;

import app.event.EventMsg;

import stats2.EventManager;

import util.Prefs;

import app.keyboard.ui.PanelAccess;

import theme3.ThemeManager;

public final class ThemeIconModule extends ItemBinder {
    

    /**
     * Set by a type 34 event and cleared by a closing event or unbind; the click log reports it.
     */
    public boolean animated;


    public ImageView iconView;


    /**
     * Static so the animator can show the same drawable; each bind overwrites it.
     */
    public static Drawable themeIcon;

    public ThemeIconAnimator animator;
    
    public ThemeIconModule() {
        super(1);
    }

    @Override
    public final void bindEntry(EntryModel model) {
        // Each bind registers and onUnbind unregisters, so the two must stay paired; EventBus
        // rejects registering the same object twice.
        EventBus.getDefault().register(this);
        iconView = (ImageView) holder.childAt(R.id.entry_image_button).currentView;
        themeIcon = iconView.getDrawable();
        // Clicks anywhere on the entry view, not just the image, run ClickListener.
        holder.currentView.setOnClickListener(new ClickListener());

        animator = new ThemeIconAnimator(this);
    }

    /**
     * Dismisses the pop-up on input related events and shows the icon animation on event 34.
     *
     * @param msg the posted event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg msg) {
        int message = msg.type;
        if (message == 22 || message == 28 || message == 29 || message == 30
                || message == 41 || message == 2 || message == 4
                || message == 3) {
            animator.dismissPopup();
            animated = false;
        } else if (message == 34) {
            // When the icon is hidden, nothing is shown, counted or logged.
            if (!iconView.isShown()) {
                return;
            }
            ThemeIconAnimator animator = this.animator;
            // The count and first-show time are written only when an anchor exists, but the show
            // log and the animated flag are set either way.
            if (animator.anchor != null) {
                // Closing first means only one popup exists at a time; showTask builds the new one
                // after 300 ms.
                animator.dismissPopup();
                Prefs.putInt("theme_anim_show_count_v2", ++animator.showCount);
                Prefs.putLong("theme_anim_first_show_time_v2", System.currentTimeMillis());

                animator.anchor.postDelayed(animator.showTask, 300);
            }
            EventLogger.logEvent("function_theme_icon", "special_show",
                    "item",
                    null, null);
            animated = true;
        }
    }

    @Override
    public final void onUnbind() {
        EventBus.getDefault().unregister(this);
        animator.dismissPopup();
        animated = false;
    }

    public final class ClickListener implements View.OnClickListener {


        @Override
        public final void onClick(View v) {

            // While setup is active the click does nothing.
            if (SetupState.active) {
                return;
            }

            SdkStartup.dismissFontSelectorBarIfShown();

            EventManager.getInstance().refreshStripLanguage();

            Prefs.putBoolean("theme_icon_clicked_v2", true);

            boolean animated = ThemeIconModule.this.animated;

            ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;

            String themeName = themeManager.currentTheme.themeName;
            // An empty theme name falls back to custom for type 3, otherwise to default; type 3 is
            // then forced to custom even when it has a name.
            if (TextUtils.isEmpty(themeName)) {
                themeName = themeManager.getCurrentType() == 3
                        ? "custom"
                        : "default";
            }
            if (3 == themeManager.getCurrentType()) {
                themeName = "custom";
            }
            EventLogger.EventParams params = new EventLogger.EventParams();

            String animation = String.valueOf(animated);
            params.bundle.putString("animation", animation);
            params.bundle.putString("theme_name", themeName);

            EventLogger.logEvent("plugin_tab",
                    "theme_shortcut", "item",
                    params);
            (LatinIME.instance).hideWindow();
            PanelAccess.sendToPanel(BoardType.BOARD_MENU, null);

            Context context = AppContextHolder.getInstance().getContext();
            Intent intent = new Intent(context, EntryActivity.class);
            intent.putExtra("MORE_APPS", true);
            intent.addFlags(335544320);
            AppContextHolder.getInstance().getContext().startActivity(intent);
        }
    }
    }

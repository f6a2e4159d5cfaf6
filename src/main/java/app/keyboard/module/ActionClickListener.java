/*
 * Handles taps on cells in two kinds of lists, and kind picks the behaviour. Kind 0 is a
 * theme-guide cell: its owner is a ThemeGuideModule.ThemeAdapter and its payload a ColorPalette.
 * Any other kind is a wallpaper-manager cell: its owner is a
 * WallpaperManagerFragment.ManagerAdapter and its payload a WallpaperManagerItem. A mismatched
 * owner or payload throws ClassCastException at its cast. The theme branch either applies a new
 * theme and redraws the grid, or, when the tapped theme is already current, dispatches the guide
 * board and hands over to the language switch guide.
 */
package app.keyboard.module;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsHelper;
import app.inputmenu.LanguageSwitchController;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperManagerItem;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.detail.WallpaperDetailActivity;
import app.theme2.ColorPalette;
import theme3.ThemeManager;
import analytics2.EventTracker;
import wallpapermanager.WallpaperAdapter;
import wallpapermanager.WallpaperManagerFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final Object payload;
    public final RecyclerView.Adapter owner;
    /**
     * Chooses the branch in onClick; ThemeAdapter binds its cells with 0.
     */
    public final int kind;

    public ActionClickListener(RecyclerView.Adapter owner, Object payload, int type) {
        this.kind = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // theme
                ThemeGuideModule.ThemeAdapter themeAdapter =
                        ((ThemeGuideModule.ThemeAdapter) owner);
                ColorPalette theme = (ColorPalette) payload;
                ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
                // The check mark moves before the theme is applied: updateSelection finds the
                // tapped palette by themeId, and the whole grid is redrawn.
                if (!themeManager.isSameAsCurrent(theme)) {
                    themeAdapter.updateSelection(themeAdapter.themes, theme);
                    themeAdapter.notifyDataSetChanged();
                    themeManager.applyTheme(theme);
                    // Posting runs the BOARD_THEME_GUIDE dispatch from the view's message queue,
                    // after this click handler has returned.
                    v.post(HideGuideRunnable.INSTANCE);
                } else {
                    // Same steps as ThemeGuideModule.close(), minus its close event: dispatch the
                    // guide board, then show the language switch guide if the input panel and its
                    // presenter both exist.
                    PanelAccess.dispatchToPanel(BoardType.BOARD_THEME_GUIDE);
                    InputViewModule inputViewModule = (InputViewModule)
                            PanelAccess.getPanel(BoardType.BOARD_INPUT);
                    if (inputViewModule != null) {
                        LanguageSwitchController keyboardPresenter =
                                inputViewModule.keyboardPresenter;
                        if (keyboardPresenter != null) {
                            keyboardPresenter.showLanguageSwitchGuide();
                        }
                    }
                }
                v.getContext();
                // Both theme branches log twice: kb_default/set with the theme id under "id", then
                // the guide's own "click" event with it under "theme".
                EventLogger.EventParams idParams = new EventLogger.EventParams();
                idParams.put("id", theme.themeId);
                EventLogger.logEvent("kb_default", "set", "", idParams);
                EventLogger.EventParams params = new EventLogger.EventParams();
                params.put("theme", theme.themeId);
                ThemeGuideModule.logEvent("click", params);
                break;
            default:
                // wallpaper
                WallpaperAdapter wallpaperAdapter = (WallpaperAdapter) owner;
                WallpaperManagerItem item = (WallpaperManagerItem) payload;
                Wallpaper wallpaper = item.getWallpaper();
                WallpaperManagerFragment.ManagerAdapter managerAdapter =
                        (WallpaperManagerFragment.ManagerAdapter) wallpaperAdapter;
                // requireActivity throws if the fragment is not attached to an activity at click
                // time.
                FragmentActivity activity = managerAdapter.fragment.requireActivity();
                // Opens the detail screen with source "my" for the tapped wallpaper, then logs the
                // click with activity-based params plus n=wallpaper.
                WallpaperDetailActivity.navigator.start(activity, "my", wallpaper);
                EventLogger.EventParams trackParams = AnalyticsHelper.createParams(activity);
                trackParams.put("n", "wallpaper");
                EventLogger.logEvent(activity, "download_page", "item_click", trackParams);
                break;
        }
    }
}

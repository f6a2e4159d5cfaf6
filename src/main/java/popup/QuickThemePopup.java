/*
 * Builds the quick theme tab around a ThemeSectionsHolder and removes that holder from
 * ThemeManager's listeners when the default views are shown again.
 */
package popup;

import android.content.Context;
import android.view.View;

import app.theme.panel.ThemeSectionsHolder;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;

import tabview.TabView;

import theme3.ThemeManager;

public final class QuickThemePopup extends TabView {

    /**
     * Must be set before createView; it is copied into the holder's source there, and later
     * changes do not reach the holder.
     */
    public String themeName;

    public ThemeSectionsHolder quickThemeView;
    @Override
    public final View createView(Context context) {
        LatinIME ctx = LatinIME.instance;
        View view = View.inflate(context, R.layout.popup_quick_theme_new, null);
        quickThemeView = new ThemeSectionsHolder(context, view, ctx);
        quickThemeView.source = themeName;
        return view;
    }

    @Override
    public final void showDefaultViews() {
        super.showDefaultViews();
        // Skipped when createView never ran, since there is no holder to remove.
        if(null != quickThemeView) {
            ThemeManager.SingletonHolder.INSTANCE.removeThemeListener(quickThemeView);
        }
    }
}

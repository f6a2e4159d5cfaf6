/*
 * Theme menu adapter for user-made themes that reports through ThemeSectionsHolder.reportClick:
 * add_diy when the add item is clicked and apply_diy when a theme is selected; list handling comes
 * from MenuAdapter.
 */
package app.theme.panel;

import com.android.inputmethod.latin.LatinIME;

import java.util.List;

import app.theme.local.MenuAdapter;
import theme3.BaseTheme;

public final class DiyThemeAdapter extends MenuAdapter {
    public final ThemeSectionsHolder host;

    @Override
    public final void onItemClicked() {
        ThemeSectionsHolder.reportClick(host, "add_diy");
    }

    @Override
    public final void onThemeSelected(BaseTheme theme) {
        ThemeSectionsHolder.reportClick(host, "apply_diy");
    }

    public DiyThemeAdapter(ThemeSectionsHolder host, List themes, LatinIME ime) {
        super(themes, ime);
        this.host = host;
    }
}

/*
 * Theme menu adapter for recommended themes that only adds reporting: theme_more through
 * ThemeSectionsHolder.reportClick when the item is clicked, and theme_recom when the menu closes.
 */
package app.theme.panel;

import com.android.inputmethod.latin.LatinIME;

import java.util.List;

import app.theme.local.MenuAdapter;

public final class RecommendThemeAdapter extends MenuAdapter {
    public final ThemeSectionsHolder host;

    @Override
    public final void onItemClicked() {
        ThemeSectionsHolder.reportClick(host, "theme_more");
    }

    @Override
    public final void onMenuClosed() {
        ThemeSectionsHolder.reportClick(host, "theme_recom");
    }

    public RecommendThemeAdapter(ThemeSectionsHolder host, List themes, LatinIME ime) {
        super(themes, ime);
        this.host = host;
    }
}

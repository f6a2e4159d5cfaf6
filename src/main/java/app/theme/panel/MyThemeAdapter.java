/*
 * Theme menu adapter for installed themes that reports add_my clicks through ThemeSectionsHolder
 * and logs every applied theme. A ColorPalette theme is reported as apply_default. Any other theme
 * logs apply_downloaded under the holder's source, adding its themeId as package_name when that id
 * is not empty.
 */
package app.theme.panel;

import android.text.TextUtils;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.event.app.EventLogger;

import java.util.List;

import app.theme.local.MenuAdapter;
import app.theme2.ColorPalette;
import theme3.BaseTheme;

public final class MyThemeAdapter extends MenuAdapter {
    public final ThemeSectionsHolder host;

    @Override
    public final void onItemClicked() {
        ThemeSectionsHolder.reportClick(host, "add_my");
    }

    @Override
    public final void onThemeSelected(BaseTheme theme) {
        if (theme instanceof ColorPalette) {
            ThemeSectionsHolder.reportClick(host, "apply_default");
            return;
        }

        ThemeSectionsHolder holder = host;
        String packageName = theme.themeId;
        "toolbar".equals(holder.source);
        String tag = EventLogger.TAG;
        EventLogger.EventParams extra = new EventLogger.EventParams();
        // A null or empty themeId is left out of the params, so the event is logged without a
        // package_name entry.
        if (!TextUtils.isEmpty(packageName)) {
            extra.put("package_name", packageName);
        }
        EventLogger.logEvent(holder.source, "apply_downloaded", "click", extra);
    }

    public MyThemeAdapter(ThemeSectionsHolder host, List themes, LatinIME ime) {
        super(themes, ime);
        this.host = host;
    }
}

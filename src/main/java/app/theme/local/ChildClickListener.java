package app.theme.local;

import com.bralerix.event.app.EventLogger;
import com.bralerix.widget.SingleThemeView;

import app.keyboard.extras.KeyboardEnabledChecker;
import app.theme.ui.LocalThemeViewHolder;
import theme3.BaseTheme;
import theme3.ThemeManager;

/**
 * A tap on a theme card of the "my themes" page: while the keyboard still has to be set up, the page is asked to set it
 * up for the theme; otherwise the theme is applied.
 */
public final class ChildClickListener implements LocalThemeViewHolder.OnThemeClickListener {
    public final LocalThemeAdapter2 adapter;
    public final int groupPosition;
    public final int childPosition;

    public ChildClickListener(LocalThemeAdapter2 adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onThemeClick(SingleThemeView view, BaseTheme theme) {
        if (theme == null || theme.themeType == 8) {
            return;
        }
        if (KeyboardEnabledChecker.isSetupNeeded(view.getContext())) {
            if (adapter.themeConfig != null) {
                adapter.themeConfig.onStickerSelected(theme);
            }
            return;
        }
        ThemeManager.SingletonHolder.INSTANCE.applyTheme(theme);
        adapter.notifyDataSetChanged();
        EventLogger.EventParams eventParams = new EventLogger.EventParams();
        eventParams.put("n", adapter.titles2[adapter.getChildCountAt(groupPosition)]);
        eventParams.put("i", String.valueOf(childPosition));
        EventLogger.logEvent("theme_local", theme.themeType == 3 ? "customized_apply" : "local_apply", "item", eventParams);
    }
}

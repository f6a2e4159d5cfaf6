/*
 * Builds the keyboard layout settings tab around a LayoutMenuHolder and logs that it was opened.
 */
package popup;

import android.content.Context;
import android.view.View;

import app.theme.panel.LayoutMenuHolder;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ikeyboarduirestruct.pageddragdropgrid.SettingsLinearLayout;

import tabview.TabView;

public final class LayoutSettingPopup extends TabView {
    @Override
    public final View createView(Context context) {
        // The view is inflated with the LatinIME instance rather than the context argument, which
        // is used only for the log event.
        LatinIME ctx = LatinIME.instance;
        SettingsLinearLayout parent;
        parent = (SettingsLinearLayout) View.inflate(ctx, R.layout.popup_layout, null );
        // The holder is built for its work on the layout; the popup keeps no reference to it.
        new LayoutMenuHolder(ctx, parent);
        EventLogger.logEvent(context, "keyboard_menu_setting", "layout", "item");
        return parent;
    }
}

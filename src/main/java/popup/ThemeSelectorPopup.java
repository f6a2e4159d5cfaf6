/*
 * Inflates the selector popup layout and attaches a TextEditPanelHolder to it; the popup keeps no
 * reference to the holder.
 */
package popup;

import android.content.Context;
import android.view.View;

import app.theme.panel.TextEditPanelHolder;

import com.ikeyboard.theme.crystal.diamonds.R;

import tabview.TabView;

public final class ThemeSelectorPopup extends TabView {
    @Override
    public final View createView(Context context) {
        View view = View.inflate(context, R.layout.popup_selector, null);
        new TextEditPanelHolder(context, view);
        return view;
    }
}

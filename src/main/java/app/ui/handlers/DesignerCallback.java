/*
 * Theme listener that holds the designer activity and overrides no listener methods itself.
 */
package app.ui.handlers;

import theme.LocalThemeManager;

import com.bralerix.ui.DesignerActivity;

public final class DesignerCallback implements LocalThemeManager.ThemeListener {
    public final DesignerActivity activity;

    public DesignerCallback(DesignerActivity activity) {
        this.activity = activity;
    }
}

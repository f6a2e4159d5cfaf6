/*
 * Writes the selected custom theme to a private file when submitted work completes;
 * ThemeLoader.loadCustomThemes deletes that same file when no custom themes load.
 */
package theme3;

import android.content.Context;

import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.model.CustomTheme2;

import org.json.JSONObject;

import app.common.FileUtils;
import app.util.Logger;

public final class ThemeSaver implements WorkMan.WorkSubmitCallback<Class> {

    public final CustomTheme2 theme;
    public final Context context;

    public ThemeSaver(CustomTheme2 theme, Context context) {
        this.theme = theme;
        this.context = context;
    }

    @Override
    public final void done(Class result) {
        JSONObject obj = null;
        try {
            obj = theme.toJson();
            // Any failure in serialising or writing is logged and not rethrown.
            FileUtils.write(context, "sSelectedCustomThemeNewFile", obj.toString(), false);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}

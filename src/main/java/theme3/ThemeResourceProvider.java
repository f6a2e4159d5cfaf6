/*
 * Theme resource lookups: by name a URI, integer, drawable or color state list, plus a drawable by
 * id.
 */
package theme3;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface ThemeResourceProvider {
    Uri getResourceUri(String str);

    int getIntResource(String str, int i);

    int getIntValue(String str);

    Drawable getDrawableByName(String str);

    Drawable getDrawableById(int i);

    ColorStateList getColorStateList(String str);
}

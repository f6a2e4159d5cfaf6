/*
 * Resolves theme-specific Android resources by building a qualified name of the form
 * package:type/base followed by the theme id, then asking Resources.getIdentifier for it. It then
 * loads a drawable, bitmap, color, color state list, string or raw URI from that id. The theme id
 * is the construction-time prefix plus an optional suffix, and each lookup calls getThemeId at
 * that moment, so changing suffix affects later lookups. The constructor eagerly loads one
 * drawable per entry of iconNames into the parallel drawables array. Lookups that fail or throw
 * print the stack trace and fall back to null, 0 or a supplied default.
 */
package keyboard.theme;

import text.TextBuilder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ThemeResourceLoader {

    /**
     * Indexed in parallel with iconNames and sized from that static array, which is already
     * initialized when an instance is created. A slot stays null when its icon is not found under
     * this theme id.
     */
    public Drawable[] drawables = new Drawable[iconNames.length];

    public final Context context;
    /**
     * Never null, because the constructor turns a null prefix into the empty string, so getThemeId
     * never yields the text null from the prefix.
     */
    @NonNull
    public final String prefix;

    public StateListDrawable stateDrawable;

    /**
     * Appended after prefix in getThemeId. It is still null while the constructor loads the icons,
     * so icons use the prefix alone; setting it afterwards does not reload drawables.
     */
    @Nullable
    public String suffix = null;


    public ThemeResourceLoader(Context context, String namePrefix) {
        this.context = context;
        this.prefix = namePrefix == null ? "" : namePrefix;
        // Load the preset key icons.
        for (int i = 0; i < drawables.length; i++) {
            // Needs context and prefix assigned first, since loadDrawable reads both. Duplicate
            // names such as sym_keyboard_space load into two separate slots.
            drawables[i] = loadDrawable(iconNames[i]);
        }

        // Read the toolbar ad values from the theme resources; they are not used further.
        String toolbarAdFlag = getStringResource(context, "keyboard_toolbar_ad_flag");
        String toolbarAdUrl = null;
        String toolbarAdWebTitle = null;
        if ("1".equalsIgnoreCase(toolbarAdFlag)) {
            toolbarAdUrl = getStringResource(context, "keyboard_toolbar_ad_url");
            TextUtils.isEmpty(toolbarAdUrl);

        } else if ("2".equalsIgnoreCase(toolbarAdFlag)) {
            toolbarAdUrl = getStringResource(context, "keyboard_toolbar_ad_url");
            toolbarAdWebTitle = getStringResource(context, "keyboard_toolbar_webpage_title");
            if (TextUtils.isEmpty(toolbarAdUrl)) {
                return;
            }
            TextUtils.isEmpty(toolbarAdWebTitle);
        }
    }

    @Nullable
    public final Uri getRawResourceUri(String resourceName) {
        int sourceId;
        try {
            PackageManager manager = context.getPackageManager();
            Resources themeResources = manager.getResourcesForApplication(context.getPackageName());
            // For example, with package pkg, resourceName intro and theme id _t2, the name is
            // pkg:raw/intro_t2.
            String loadingName = context.getPackageName() + ":raw/" + resourceName + getThemeId();
            sourceId = themeResources.getIdentifier(loadingName, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            sourceId = 0;
        }
        if (sourceId > 0) {
            return Uri.parse(TextBuilder.newBuilder("android.resource://").append(context.getPackageName()).append("/")
                    .append(sourceId).toString());
        }
        return null;
    }

    /**
     * Returns the suffix appended to resource names: the prefix, followed by the optional suffix.
     */
    @NonNull
    public final String getThemeId() {
        // With prefix _t2 and suffix _dark the result is _t2_dark. With a null suffix it is just
        // _t2, and with both empty, base names are looked up unchanged.
        if (suffix != null) {
            return prefix + suffix;
        } else {
            return prefix;
        }
    }

    /**
     * Decodes the drawable named by resourceName plus the theme id into a Bitmap. Returns null for
     * a null context or name, a missing resource or any exception, and decodeResource may itself
     * return null.
     */
    public final Bitmap loadBitmap(String resourceName) {
        if (context == null || resourceName == null) {
            return null;
        }

        try {
            PackageManager manager = context.getPackageManager();
            Resources themeResources = manager.getResourcesForApplication(context.getPackageName());
            String loadingName = context.getPackageName() + ":drawable/" + resourceName + getThemeId();
            int sourceId = themeResources.getIdentifier(loadingName, null, null);
            if (sourceId != 0) {
                return BitmapFactory.decodeResource(themeResources, sourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses context.getResources() directly rather than going through PackageManager. A missing
     * color or a thrown exception gives defaultColor, so a caller passing 0 cannot tell a theme
     * color of 0 from a missing one.
     */
    public final int getColorOrDefault(String colorName, int defaultColor) {
        if (context == null || colorName == null) {
            return defaultColor;
        }

        try {
            Resources themeResources = context.getResources();
            String loadingName = context.getPackageName() + ":color/" + colorName + getThemeId();
            int sourceId = themeResources.getIdentifier(loadingName, null, null);
            if (sourceId != 0) {
                return themeResources.getColor(sourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultColor;
    }

    /**
     * Has no context null check; a null context throws inside the try and is caught, giving null
     * just like a missing color.
     */
    public final ColorStateList getColorStateList(String colorName) {
        if (colorName == null) {
            return null;
        }

        try {
            Resources themeResources = context.getResources();
            String loadingName = context.getPackageName() + ":color/" + colorName + getThemeId();
            int sourceId = themeResources.getIdentifier(loadingName, null, null);
            if (sourceId != 0) {
                return themeResources.getColorStateList(sourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the passed context, not the field, for both the package and its Resources, but still
     * appends this instance's theme id. Returns the raw identifier, which is 0 when
     * keyboard_preview plus the theme id does not exist.
     */
    public final int getPreviewResourceId(Context context) {
        if (context == null) {
            return 0;
        }

        try {
            Context packageContext = context;
            PackageManager manager = packageContext.getPackageManager();
            Resources themeResources = manager.getResourcesForApplication(packageContext.getPackageName());
            String loadingName = packageContext.getPackageName() + ":drawable/" + "keyboard_preview" + getThemeId();
            return themeResources.getIdentifier(loadingName, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * resourceType is the type segment of the qualified name, such as drawable, color or raw. With
     * type color, name key_text_color and theme id _t2, it looks up pkg:color/key_text_color_t2
     * and returns 0 if that is absent or on error. A null resourceType is not checked and is
     * concatenated as the text null.
     */
    public final int getResourceId(String resourceType, String resourceName) {
        if (context == null || resourceName == null) {
            return 0;
        }

        try {
            PackageManager manager = context.getPackageManager();
            Resources themeResources = manager.getResourcesForApplication(context.getPackageName());
            String loadingName = context.getPackageName() + ":" + resourceType + "/" + resourceName + getThemeId();
            return themeResources.getIdentifier(loadingName, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same lookup as loadBitmap, but returns a Drawable via Resources.getDrawable; the constructor
     * uses it to fill drawables.
     */
    public final Drawable loadDrawable(String resourceName) {
        if (context == null || resourceName == null) {
            return null;
        }

        try {
            PackageManager manager = context.getPackageManager();
            Resources themeResources = manager.getResourcesForApplication(context.getPackageName());
            String loadingName = context.getPackageName() + ":drawable/" + resourceName + getThemeId();
            int sourceId = themeResources.getIdentifier(loadingName, null, null);
            if (sourceId != 0) {
                return themeResources.getDrawable(sourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Loads given string resource from theme resource
     *
     * @param resourceName string resource name.
     * @return resource string.
     */
    @Nullable
    public final String getStringResource(Context context, String resourceName) {
        try {
            Resources resources = context.getResources();
            String idName = context.getPackageName() + ":string/" + resourceName + getThemeId();
            int id = resources.getIdentifier(idName, null, null);
            if (id != 0) {
                return resources.getString(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The order here fixes each slot's index in drawables, so inserting or reordering entries
     * shifts every later index. There are 25 names: index 0 is undefined, and sym_keyboard_space
     * appears at both 4 and 10.
     */
    public static final String[] iconNames = new String[]{
            "undefined",
            "sym_keyboard_shift",
            "sym_keyboard_delete",
            "sym_keyboard_settings",
            "sym_keyboard_space",
            "sym_keyboard_return",
            "sym_keyboard_search_keyboard",
            "sym_keyboard_tab",
            "sym_keyboard_mic",
            "sym_keyboard_label_mic",
            "sym_keyboard_space",
            "sym_keyboard_shift_locked",
            "sym_keyboard_voice_off",
            "sym_keyboard_feedback_tab",
            "sym_keyboard_language_switch",
            "sym_keyboard_zwnj",
            "sym_keyboard_zwj",
            "sym_keyboard_smiley",
            "sym_keyboard_arrow_key_up",
            "sym_keyboard_arrow_key_down",
            "sym_keyboard_arrow_key_left",
            "sym_keyboard_arrow_key_right",
            "sym_keyboard_voice_key",
            "sym_keyboard_shift_key_shifted_locked",
            "sym_keyboard_number_grid",
    };
}

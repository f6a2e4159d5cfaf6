/*
 * Describes one keyboard subtype through a locale tag, a layout id, a label resource id and a
 * comma-separated "key=value" string of extra values. The layout id, extra-value map, display name
 * and layout name are each derived lazily, mostly from the maps and name helpers in SettingsStore,
 * and cached in a field so that later calls return the same object. hashCode is taken from
 * getName, while equals compares the locale tag, getLayoutId and getLayoutName, so calling either
 * one also fills those caches.
 */
package app.obvobex;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.HashMap;
import java.util.Locale;

import appcontext.AppContextHolder;
import subtypes.SettingsStore;
import widget.support.TextFitUtils;

public final class KeyboardSubtype extends Object {

    public String localeTag;
    public String layoutId;
    public int nameResId;
    public String name;
    public boolean asciiCapable;
    /**
     * Filled only by getExtraValues; it is volatile so the double-checked locking there sees a
     * value that another thread has already published.
     */
    public volatile HashMap<String, String> extraValues;
    public String extraValueSource;
    
    /**
     * Holds getLayoutName's result, including an empty string, so the lookup runs only once per
     * instance.
     */
    public String cachedLayoutName;


    public String getLayoutId() {
        if (this.layoutId == null) {
            // The lookup key is the locale tag, a colon and the raw extra-value string; for
            // example "en_US" and "a=1" give "en_US:a=1". A null tag becomes "null" through
            // String.valueOf.
            String str = String.valueOf(this.localeTag).concat(":")+this.extraValueSource;
            String mappedLayout = SettingsStore.layoutIds.get(str);
            // With no mapping the layout falls back to "qwerty", and that value is cached like any
            // other.
            if (mappedLayout == null) {
                mappedLayout = "qwerty";
            }
            this.layoutId = mappedLayout;
        }
        
        return this.layoutId;
    }

    public HashMap<String, String> getExtraValues() {
    	
        // Uses double-checked locking on this instance, so only one thread parses the source.
        // extraValueSource must be non-null, because split is called on it directly.
        if (this.extraValues == null) {
            synchronized (this) {
                if (this.extraValues == null) {
                    this.extraValues = new HashMap<String, String>();
                    String[] entries = this.extraValueSource.split(",");

                    for(String entry : entries)
                    {
                        // Parsing "a=1,b" gives {a=1, b=null}. An entry with a second '=' keeps
                        // only the text between the first and second one, so "k=v=w" maps k to
                        // "v". An empty entry maps "" to null.
                        String[] keyValue = entry.split("=");

                        if (keyValue.length == 1)
                            this.extraValues.put(keyValue[0], null);
                        else if (keyValue.length > 1)
                            this.extraValues.put(keyValue[0], keyValue[1]);
                    }
                }
            }
        }
        
        return this.extraValues;
    }

    /**
     * Tries the full, short and shortest display names in turn and returns the first that fits
     * maxWidth when measured with paint. If none fits, it returns "".
     */
    public String getNameFittingWidth(int maxWidth, Paint paint) {
        String str = SettingsStore.getDisplayName(this, true);
        if (TextFitUtils.fitsWidth(maxWidth, str, paint)) {
            return str;
        }
        str = SettingsStore.getShortDisplayName(this);
        if (TextFitUtils.fitsWidth(maxWidth, str, paint)) {
            return str;
        }
        str = SettingsStore.getShortestDisplayName(this);
        if (TextFitUtils.fitsWidth(maxWidth, str, paint)) {
            return str;
        }
        return "";
    }

    public String getName() {
    	
        // The name is computed once and cached. Each fallback is taken only when the previous
        // SettingsStore name is null or empty.
        if (this.name == null) {

            String subtypeName = SettingsStore.getDisplayName(this, false);
            if (TextUtils.isEmpty(subtypeName)) {
                subtypeName = SettingsStore.getShortDisplayName(this);
                if (TextUtils.isEmpty(subtypeName)) {
                    subtypeName = SettingsStore.getShortestDisplayName(this);
                    if (TextUtils.isEmpty(subtypeName)) {
                        // Build the name from the label resource and the locale's display name
                        final Context context = AppContextHolder.getInstance().getContext();
                        // The label is read from this package's resources by nameResId through the
                        // package manager.
                        CharSequence text = context.getPackageManager().getText(context.getPackageName(), nameResId, context.getApplicationInfo());

                        Locale locale = null;
                        if (!TextUtils.isEmpty(localeTag))
                        {
                            // Splitting with a limit of 3 puts any remainder into the variant; for
                            // example "en_US_POSIX" gives Locale("en","US","POSIX"), and "en"
                            // gives Locale("en"). An empty or null tag leaves locale null.
                            String[] parts = localeTag.split("_", 3);

                            if (parts.length == 1)
                                locale = new Locale(parts[0]);
                            else if (parts.length == 2)
                                locale = new Locale(parts[0], parts[1]);
                            else if (parts.length == 3) {
                                locale = new Locale(parts[0], parts[1], parts[2]);
                            }
                        }

                        // With no locale, the label text itself is used as the second half of the
                        // name.
                        String  formerName = locale != null ? locale.getDisplayName() : String.valueOf(text);
                        String replacementInfoName = getExtraValues().get("UntranslatableReplacementStringInSubtypeName");
                        // An "UntranslatableReplacementStringInSubtypeName" extra value takes
                        // precedence over the locale display name and is appended directly after
                        // the label.
                        subtypeName = text.toString()+(replacementInfoName != null ? replacementInfoName : formerName);

                        // Every occurrence of the app name, "zz" and "%s" is removed from the
                        // built name, in that order.
                        subtypeName = subtypeName.replace(context.getResources().getString(R.string.app_name), "");
                        subtypeName = subtypeName.replace("zz", "");
                        subtypeName = subtypeName.replace("%s", "");
                    }
                }
            }

            this.name = subtypeName;
        }

        return this.name;
    }

    @Override
    public int hashCode() {
        // Hashes the cached display name, which getName may have built from resources on first
        // use.
        String str = getName();
        return str.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        boolean bool = false;
        if (this == other) {
            bool = true;
        } else {
            if (other != null) {
                if (getClass() == other.getClass()) {
                    KeyboardSubtype subtype = (KeyboardSubtype) other;

                    // All three must match. A null and an empty string count as different,
                    // following TextUtils.equals.
                    if (TextUtils.equals(this.localeTag, subtype.localeTag)) {
                        if (TextUtils.equals(getLayoutId(), subtype.getLayoutId())) {
                            if (TextUtils.equals(getLayoutName(), subtype.getLayoutName())) {
                                bool = true;
                            }
                        }
                    }
                }
            }
        }
        return bool;
    }

    /**
     * layoutId may be null here; getLayoutId then derives it from SettingsStore on first use.
     */
    public KeyboardSubtype(String localeTag, String layoutId, boolean asciiCapable, int nameResId, String extraValueSource) {
        this.localeTag = localeTag;
        this.layoutId = layoutId;
        this.extraValueSource = extraValueSource;
        this.asciiCapable = asciiCapable;
        this.nameResId = nameResId;
    }

    public String getLayoutName() {
        if (this.cachedLayoutName == null) {
            String layoutName = "";
            // The layout name is looked up only when localeLayouts has an entry for this locale
            // tag; otherwise it stays "".
            String[] layouts = SettingsStore.localeLayouts.get(this.localeTag);
            if (layouts != null) {
                String mappedName = SettingsStore.layoutNames.get(getLayoutId());
                if (mappedName != null) {
                    layoutName = mappedName;
                }
            }

            this.cachedLayoutName = layoutName;
        }

        return this.cachedLayoutName;
    }
}

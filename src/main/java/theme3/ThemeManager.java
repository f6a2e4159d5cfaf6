/*
 * Keeps the process-wide set of keyboard themes and the one in use, and turns saved preferences
 * and files back into a theme at start-up. Built-in palettes, installed apk themes, downloaded
 * pack themes and user-made custom themes live in separate lists. initialize runs
 * resolveCurrentTheme once. applyTheme then makes a theme current and writes only that kind's
 * selection keys, clearing the others, so the next resolve finds the same theme. Resource lookups
 * from the keyboard are passed on to currentTheme, and ThemeLoader holds the listeners and the
 * background scan task.
 */
package theme3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bluelinelabs.logansquare.LoganSquare;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.event.app.EventLogger;
import com.bralerix.keyboardtheme.installedapk.InstalledThemeConfig;
import com.bralerix.model.CustomTheme2;
import com.bralerix.modularization.Theme;
import com.bralerix.plugin.manager.App;

import app.theme.ThemeResources;
import app.util.InputStatsUtils;
import app.theme2.ColorPalette;
import app.theme2.KeyboardThemeUtil;
import keyboard.theme.KeyboardConfig;
import keyboard.theme.ThemeResourceLoader;
import keyboard.theme.ThemeSkin;
import theme.ThemeResourceProvider;
import sound.KeySound;
import sound.RepeatSound;
import sound.SoundManager;
import app.ime.AudioHapticManager;
import flags.FeatureFlags;
import appcontext.AppContextHolder;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.common.PermissionUtils;
import app.common.FileUtils;
import app.util.Logger;
import util.PackageChecker;
import util.Prefs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the resource provider by forwarding each lookup to currentTheme, so those lookups
 * need a current theme set first, through initialize, getCurrentTheme or applyTheme.
 */
public final class ThemeManager implements theme3.ThemeResourceProvider {
    /**
     * The instance is created when SingletonHolder is first touched; resolveCurrentTheme reaches
     * the lists through INSTANCE rather than this.
     */
    public static final class SingletonHolder {
        public static final ThemeManager INSTANCE = new ThemeManager();
    }

    /**
     * Layout names isBuiltInTheme accepts; a stored layout name outside this list is treated as
     * empty.
     */
    public static final String[] builtInNames = {"Default", "TestPos", "Wind", "Anonymous"};
    /**
     * Taken only by setInstalledApkThemes in this class; other methods touch installedApkThemes
     * without it.
     */
    public final Object lock = new Object();
    /**
     * Null until initialize, getCurrentTheme or applyTheme sets it; the forwarding resource
     * methods dereference it directly.
     */
    public BaseTheme currentTheme;
    public boolean initialized;
    /**
     * Palettes keyed by style resource id, filled lazily by getKeyboardTheme; keyboardThemeIds
     * gives their listing order.
     */
    public final SparseArray<ColorPalette> keyboardThemeCache = new SparseArray<>();
    /**
     * A second palette cache used by getCachedTheme, kept apart from keyboardThemeCache and never
     * added to keyboardThemeIds.
     */
    public final SparseArray<ColorPalette> secondaryThemeCache = new SparseArray<>();
    /**
     * Newest pack first: addPackTheme replaces an entry with the same package name or inserts at
     * index 0.
     */
    public final ArrayList<ThemeResourceProvider> packThemes = new ArrayList<>();
    public final ArrayList<ThemeSkin> installedApkThemes = new ArrayList<>();
    /**
     * Style ids in the order their palettes were first built, excluding the palette whose themeId
     * is "Anonymous".
     */
    public final ArrayList<Integer> keyboardThemeIds = new ArrayList<>();
    public final ArrayList<ThemeResources> customThemes = new ArrayList<>();
    public final ThemeLoader themeLoader = new ThemeLoader();

    /**
     * Matches on themeId alone; unlike isSameAsCurrent the theme type is not compared, and an
     * empty id never matches.
     */
    public final boolean isCurrentTheme(String themeId) {
        return currentTheme != null && !TextUtils.isEmpty(themeId) && TextUtils.equals(themeId, currentTheme.themeId);
    }

    /**
     * A pack counts only if it reports a video background, the same test findPackTheme applies.
     */
    public final boolean hasPackTheme(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Iterator<ThemeResourceProvider> it = packThemes.iterator();
        while (it.hasNext()) {
            ThemeResourceProvider next = it.next();
            if (next != null && TextUtils.equals(packageName, next.packageName) && next.hasVideoBackground()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the theme to show, trying in order: anonymous mode, saved custom theme, installed apk theme,
     * pack theme, legacy wallpaper settings, built-in layout, and finally this app's own apk theme.
     */
    public final void resolveCurrentTheme(Context context) {
        // Each later block runs only while theme is still null, so the first source that yields a
        // theme wins.
        BaseTheme theme = null;
        Pair<String, String> pair = null;
        // In anonymous mode the "Anonymous" palette takes priority over every saved selection.
        if (((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING)).isAnonymousMode()) {
            theme = SingletonHolder.INSTANCE.getKeyboardTheme(KeyboardThemeUtil.getThemeStyle("Anonymous"));
        }
        if (theme == null) {
            // The JSON here is what applyTheme writes when a custom theme is applied.
            String json = (String) FileUtils.readFile(context, "sSelectedCustomThemeNewFile", String.class);
            if (!TextUtils.isEmpty(json)) {
                JSONObject jSONObject = null;
                try {
                    jSONObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jSONObject != null) {
                    CustomTheme2 customTheme2 = CustomTheme2.fromJSON(jSONObject);
                    if (customTheme2 != null) {
                        int i = 0;
                        File backgroundFile;
                        // Image paths containing "_wallpapers_" are remapped to the local file
                        // from ThemeFileUtils.imageFileFor, but only when that file exists; i
                        // records that a path changed.
                        if (customTheme2.backgroundImagePath != null && customTheme2.backgroundImagePath.contains("_wallpapers_")
                                && FileUtils.isFileExists(backgroundFile = ThemeFileUtils.imageFileFor(context, customTheme2.backgroundImagePath))) {
                            customTheme2.backgroundImagePath = backgroundFile.getAbsolutePath();
                            i = 1;
                        }
                        if (customTheme2.previewImagePath != null && customTheme2.previewImagePath.contains("_wallpapers_")) {
                            File previewFile = ThemeFileUtils.imageFileFor(context, customTheme2.previewImagePath);
                            if (FileUtils.isFileExists(previewFile)) {
                                customTheme2.previewImagePath = previewFile.getAbsolutePath();
                                i = 1;
                            }
                        }
                        if (i != 0) {
                            // Any change is written back by ThemeSaver on a big-IO worker, off the
                            // calling thread.
                            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.BigIO(), new ThemeSaver(customTheme2, context));
                        }
                        // createCustomTheme also registers the theme in customThemes, replacing
                        // one with the same themeId.
                        theme = SingletonHolder.INSTANCE.createCustomTheme(customTheme2);
                    }
                }
            }
        }
        if (theme == null) {
            // The value is "package:/displayName" as applyTheme stores it. "pkg:/Blue" gives
            // ("pkg", "Blue"). "pkg:/" gives just "pkg", because String.split drops trailing empty
            // strings, so second is null. An unset value "" splits to one empty string, which the
            // check below rejects.
            String[] split = Prefs.getString("pref_apktheme_package_name", "").split(":/");
            if (split.length != 0) {
                String packageName = split[0];
                String themeName = split.length > 1 ? split[1] : null;
                pair = new Pair<>(packageName, themeName);
            }
            // Packages starting with either of the two excluded prefixes are skipped here and fall
            // through to the later sources.
            if (!(pair == null || pair.first == null || pair.first.isEmpty() || pair.first.startsWith("com.jb.gokeyboard.theme") || pair.first.startsWith("com.ikeyboard.theme.petal"))) {
                Context context2 = null;
                try {
                    if (pair.first != null) {
                        // Throws if the package is not installed; the exception is printed and
                        // context2 stays null, so no apk theme is chosen.
                        context2 = context.createPackageContext(pair.first, 2);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (context2 != null) {
                    // loadInstalledApkThemes also merges the loaded skins into installedApkThemes.
                    Pair<List<ThemeSkin>, ThemeSkin> apkThemes = SingletonHolder.INSTANCE.loadInstalledApkThemes(context2);
                    if (apkThemes != null && apkThemes.first != null) {
                        // With no stored name, or the literal "null", the config's default entry
                        // is used. Otherwise the skin whose displayName matches is used. If none
                        // matches, theme stays null and the next source is tried.
                        if (TextUtils.isEmpty(pair.second) || TextUtils.equals("null", pair.second)) {
                            theme = apkThemes.second;
                        } else {
                            Iterator<ThemeSkin> it = apkThemes.first.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                ThemeSkin themeSkin = it.next();
                                if (TextUtils.equals(themeSkin.displayName, pair.second)) {
                                    theme = themeSkin;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (theme == null) {
            String packageName = Prefs.getString("pref_pack_theme_package_name", "");
            String filePath = Prefs.getString("pref_pack_theme_file_path", "");
            // The pack needs a package name, a path and an existing file. Before API 28 a
            // different existence helper is used, matching removePackTheme deleting the parent
            // directory on those versions.
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(filePath) && (Build.VERSION.SDK_INT < 28 ? FileUtils.isExists(new File(filePath)) : FileUtils.isFileExists(new File(filePath)))) {
                Logger.debug("ThemeSettingUtil", new PackThemeMessage(packageName));
                // addPackTheme returns null when the pack resolves none of its fallback icons,
                // letting resolution continue.
                theme = SingletonHolder.INSTANCE.addPackTheme(filePath, packageName);
            }
        }
        if (theme == null) {
            // Legacy settings: WallpaperPath2 holds an image path and WallpaperPath3 a text
            // colour; both are needed to rebuild a custom theme.
            String wallpaperPath = Prefs.getString("WallpaperPath2", "");
            String textColorValue = Prefs.getString("WallpaperPath3", "");
            if (!TextUtils.isEmpty(wallpaperPath) && !TextUtils.isEmpty(textColorValue)) {
                CustomTheme2 customTheme22 = new CustomTheme2();
                File file = new File(wallpaperPath);
                // For "temp_123.jpg" the stripped name "123" becomes timeStamp 123. The image is
                // copied to the theme's own background file, and "123_prev.jpg" in the same folder
                // is copied as the preview. If the background copy fails the old path is kept, and
                // if the preview copy fails the background path is used.
                if (file.getName().startsWith("temp_")) {
                    String replace = file.getName().replace("temp_", "").replace(".jpg", "");
                    if (!TextUtils.isEmpty(replace)) {
                        try {
                            customTheme22.timeStamp = Long.parseLong(replace);
                            File backgroundFile = customTheme22.getBackgroundFile(context);
                            if (FileUtils.copyFile(file, backgroundFile)) {
                                customTheme22.backgroundImagePath = backgroundFile.getAbsolutePath();
                            } else {
                                customTheme22.backgroundImagePath = wallpaperPath;
                            }
                            File file2 = new File(file.getParent(), replace + "_prev.jpg");
                            File previewFile = customTheme22.getPreviewFile(context);
                            customTheme22.previewImagePath = FileUtils.copyFile(file2, previewFile) ? previewFile.getAbsolutePath() : customTheme22.backgroundImagePath;
                        } catch (Exception e3) {
                            // A non-numeric stripped name makes parseLong throw; timeStamp 0 then
                            // sends the theme to the fallback just below.
                            customTheme22.timeStamp = 0;
                        }
                    }
                }
                // Without a usable temp name, both images point at the original wallpaper file and
                // the current time becomes the timestamp.
                if (customTheme22.timeStamp == 0) {
                    customTheme22.timeStamp = System.currentTimeMillis();
                    customTheme22.backgroundImagePath = wallpaperPath;
                    customTheme22.previewImagePath = wallpaperPath;
                }
                try {
                    // The colour is stored as a decimal int string; anything unparsable becomes
                    // -1, and the hint label copies it.
                    customTheme22.textColor = Integer.parseInt(textColorValue);
                } catch (Exception e4) {
                    customTheme22.textColor = -1;
                }
                customTheme22.hintLabelColor = customTheme22.textColor;
                customTheme22.version = 0;
                customTheme22.type = 0;
                // Clearing the legacy keys means this migration runs once; afterwards the theme
                // exists only through createCustomTheme's list.
                Prefs.remove("WallpaperPath2");
                Prefs.putString("WallpaperPath3", null);
                theme = SingletonHolder.INSTANCE.createCustomTheme(customTheme22);
            }
        }
        if (theme == null) {
            // Only names in builtInNames are honoured; any other stored layout falls through to
            // the apk theme.
            String layoutName = Prefs.getString("pref_keyboard_layout_name", "");
            if (!isBuiltInTheme(layoutName)) {
                layoutName = "";
            }
            if (!TextUtils.isEmpty(layoutName)) {
                try {
                    theme = SingletonHolder.INSTANCE.getKeyboardTheme(KeyboardThemeUtil.getThemeStyle(layoutName));
                    if (!isBuiltInTheme(layoutName)) {
                        Prefs.putString("pref_keyboard_keep_layout_name", layoutName);
                    }
                } catch (Exception e5) {
                    // A failure building the palette is logged and resolution continues with the
                    // next source.
                    Logger.logException(e5);
                    theme = null;
                }
            }
        }
        if (theme == null) {
            // The last resort is this app's own apk theme, built fresh if none is listed, so theme
            // is never null below.
            theme = findApkTheme(context.getPackageName());
            if (theme == null) {
                theme = createDefaultApkTheme(context);
            }
        }
        int themeType = theme.themeType;
        // Only types 5 and 2 keep a theme font; any other type clears it, the same rule applyTheme
        // follows.
        if (!(5 == themeType || 2 == themeType)) {
            Theme.getInstance().setThemeFontType(null);
        }
        // the theme the keyboard starts with is applied as applyTheme applies one: its palette is read in
        theme.onApplied();
        this.currentTheme = theme;
    }

    /**
     * Each custom theme's JSON goes into one array in "custom_theme_json_new". An empty list
     * deletes the file instead of writing "[]". Any exception also deletes the file and returns
     * false, which removeCustomTheme reports to themeLoader.
     */
    public final boolean saveCustomThemes() {
        if (this.customThemes == null || this.customThemes.isEmpty()) {
            FileUtils.removeFile(AppContextHolder.getInstance().getContext(), "custom_theme_json_new");
        } else {
            try {
                JSONArray jSONArray = new JSONArray();
                Iterator<ThemeResources> it = this.customThemes.iterator();
                while (it.hasNext()) {
                    jSONArray.put(it.next().theme.toJson());
                }
                FileUtils.writeFile(AppContextHolder.getInstance().getContext(), "custom_theme_json_new", jSONArray.toString(), false);
            } catch (Exception e) {
                FileUtils.removeFile(AppContextHolder.getInstance().getContext(), "custom_theme_json_new");
                return false;
            }
        }
        return true;
    }

    /**
     * Each pack is stored as {"pack_path", "package_name"} in "pack_theme_list_json". An entry
     * whose object cannot be built is written as null rather than aborting the array. An empty
     * list or a failed write removes the file; only the failure returns false.
     */
    public final boolean savePackThemes() {
        if (this.packThemes == null || this.packThemes.isEmpty()) {
            FileUtils.removeFile(AppContextHolder.getInstance().getContext(), "pack_theme_list_json");
        } else {
            try {
                JSONArray jSONArray = new JSONArray();
                Iterator<ThemeResourceProvider> it = this.packThemes.iterator();
                while (it.hasNext()) {
                    ThemeResourceProvider next = it.next();
                    String packageName = next.packageName;
                    String themePath = next.themePath;
                    JSONObject jSONObject;
                    try {
                        jSONObject = new JSONObject();
                        jSONObject.put("pack_path", themePath);
                        jSONObject.put("package_name", packageName);
                    } catch (Exception e) {
                        jSONObject = null;
                    }
                    jSONArray.put(jSONObject);
                }
                FileUtils.writeFile(AppContextHolder.getInstance().getContext(), "pack_theme_list_json", jSONArray.toString(), false);
            } catch (Exception e2) {
                FileUtils.removeFile(AppContextHolder.getInstance().getContext(), "pack_theme_list_json");
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces the whole list, which is then sorted, so ThemeSkin must be Comparable.
     */
    public final void setInstalledApkThemes(List<ThemeSkin> list) {
        synchronized (this.lock) {
            this.installedApkThemes.clear();
            this.installedApkThemes.addAll(list);
            Collections.sort(this.installedApkThemes);
            // The current skin's package is checked on the device as well, so a current skin
            // missing only from the new list but still installed is kept.
            if (this.currentTheme != null && this.currentTheme.themeType == 2 && !this.installedApkThemes.contains(this.currentTheme) && !PackageChecker.isInstalled(AppContextHolder.getInstance().getContext(), ((ThemeSkin) this.currentTheme).packageName)) {
                resetToDefault();
                AppContextHolder.getInstance().getContext();
                // If the stored sound was the theme sound, it becomes "Default" or "Sound Off"
                // according to the sound switch, and sound setup is restarted.
                if ("Theme.Sound".equals(SettingService.getSoundName("Default"))) {
                    AppContextHolder.getInstance().getContext();
                    SettingService.setSoundName(SettingService.isSoundOn() ? "Default" : "Sound Off");
                    AudioHapticManager.getInstance().startSoundInit();
                }
            }
        }
    }

    @Override
    public final Uri getResourceUri(String str) {
        return currentTheme.getResourceUri(str);
    }

    @Override
    public final Drawable getDrawableByName(String drawableName) {
        Drawable drawable = currentTheme.getDrawableByName(drawableName);
        // A StateListDrawable is copied from its constant state so each caller gets its own
        // instance, and pressed or selected states set on one view do not show on another.
        return drawable instanceof StateListDrawable ? drawable.getConstantState().newDrawable() : drawable;
    }

    @Override
    public final Drawable getDrawableById(int i) {
        return currentTheme.getDrawableById(i);
    }

    @Override
    public final ColorStateList getColorStateList(String colorName) {
        return currentTheme.getColorStateList(colorName);
    }

    @NonNull
    public final ThemeResources createCustomTheme(CustomTheme2 customTheme2) {
        ThemeResources themeResources = new ThemeResources(customTheme2);
        themeResources.refreshState();
        boolean found = false;
        int i = 0;
        while (true) {
            if (i >= customThemes.size()) {
                break;
            } else if (TextUtils.equals(customThemes.get(i).themeId, themeResources.themeId)) {
                customThemes.set(i, themeResources);
                found = true;
                break;
            } else {
                i++;
            }
        }
        if (!found) {
            customThemes.add(0, themeResources);
        }
        return themeResources;
    }

    /**
     * 0 means no default stored yet. GRAPHITE is the choice unless the app has been updated since
     * install (firstInstallTime differs from lastUpdateTime) and no built-in layout name is
     * stored, in which case the "Default" style is used. The result is stored, so later calls skip
     * this check.
     */
    public final ColorPalette getDefaultTheme() {
        int themeId = Prefs.getInt("pref_default_theme_id", 0);
        if (themeId == 0) {
            themeId = R.style.KeyboardTheme_GRAPHITE;
            Context context = App.getInstance();
            PackageManager packageManager = context.getPackageManager();
            boolean firstInstall = false;
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo.firstInstallTime == packageInfo.lastUpdateTime) {
                    firstInstall = true;
                }
            } catch (PackageManager.NameNotFoundException e2) {
                e2.printStackTrace();
            }
            if (!firstInstall) {
                String layoutName = Prefs.getString("pref_keyboard_layout_name", "");
                if (!isBuiltInTheme(layoutName)) {
                    layoutName = "";
                }
                if (layoutName.isEmpty()) {
                    themeId = KeyboardThemeUtil.getThemeStyle("Default");
                }
            }
            Prefs.putInt("pref_default_theme_id", themeId);
        }
        return getKeyboardTheme(themeId);
    }

    @NonNull
    public final ColorPalette getKeyboardTheme(int themeId) {
        ColorPalette colorPalette = this.keyboardThemeCache.get(themeId);
        if (colorPalette == null) {
            colorPalette = new ColorPalette(themeId);
            colorPalette.refreshState();
            this.keyboardThemeCache.put(themeId, colorPalette);
            if (!TextUtils.equals("Anonymous", colorPalette.themeId)) {
                this.keyboardThemeIds.add(Integer.valueOf(themeId));
            }
        }
        // For GRAPHITE, the context and the "keyboard_led.conf" layout config are set again on
        // every call, cache hits included.
        if (themeId == R.style.KeyboardTheme_GRAPHITE) {
            colorPalette.context = AppContextHolder.getInstance().getContext();
            colorPalette.layoutConfig = new KeyboardConfig(colorPalette.context.getAssets(), "keyboard_led.conf");
        }
        return colorPalette;
    }

    @Nullable
    public final Pair<List<ThemeSkin>, ThemeSkin> loadInstalledApkThemes(@NonNull Context context) {
        InputStream openRawResource = null;
        List<InstalledThemeConfig> parseList;
        int i = 0;
        try {
            i = context.getResources().getIdentifier(context.getPackageName() + ":raw/theme_config", null, null);
        } catch (Exception e) {
        }
        ArrayList<ThemeSkin> arrayList = new ArrayList<>();
        if (i <= 0) {
            ThemeSkin defaultApkTheme = createDefaultApkTheme(context);
            arrayList.add(defaultApkTheme);
            return new Pair<>(arrayList, defaultApkTheme);
        }
        ThemeSkin themeSkin = null;
        try {
            try {
                openRawResource = context.getResources().openRawResource(i);
                parseList = LoganSquare.parseList(openRawResource, InstalledThemeConfig.class);
            } catch (IOException e2) {
                Logger.error("ThemeManager", e2, false);
                return null;
            }
        } finally {
            FileUtils.closeQuietly(openRawResource);
        }
        if (parseList == null || parseList.size() == 0) {
            return null;
        }
        Iterator<InstalledThemeConfig> it = parseList.iterator();
        while (it.hasNext()) {
            InstalledThemeConfig installedThemeConfig = it.next();
            // Each config entry becomes a skin. It is merged into installedApkThemes by themeId,
            // replacing or prepending, and added to the returned list in config order.
            ThemeSkin themeSkin2 = new ThemeSkin(context, installedThemeConfig.prefix, installedThemeConfig.name);
            themeSkin2.refreshState();
            boolean found = false;
            int i2 = 0;
            while (true) {
                if (i2 >= installedApkThemes.size()) {
                    break;
                } else if (TextUtils.equals(installedApkThemes.get(i2).themeId, themeSkin2.themeId)) {
                    installedApkThemes.set(i2, themeSkin2);
                    found = true;
                    break;
                } else {
                    i2++;
                }
            }
            if (!found) {
                installedApkThemes.add(0, themeSkin2);
            }
            // The last entry flagged isDefault becomes the pair's second value; if none is flagged
            // it is null.
            if (installedThemeConfig.isDefault) {
                themeSkin = themeSkin2;
            }
            arrayList.add(themeSkin2);
        }
        return new Pair<>(arrayList, themeSkin);
    }

    @NonNull
    public final ThemeSkin createDefaultApkTheme(Context context) {
        ThemeSkin themeSkin = new ThemeSkin(context, "", null);
        themeSkin.refreshState();
        boolean found = false;
        int i = 0;
        while (true) {
            if (i >= installedApkThemes.size()) {
                break;
            } else if (TextUtils.equals(installedApkThemes.get(i).themeId, themeSkin.themeId)) {
                installedApkThemes.set(i, themeSkin);
                found = true;
                break;
            } else {
                i++;
            }
        }
        if (!found) {
            installedApkThemes.add(0, themeSkin);
        }
        return themeSkin;
    }

    @Nullable
    public final ThemeResourceProvider addPackTheme(String packagePath, String themePackageName) {
        boolean loaded;
        ThemeResourceProvider packTheme = new ThemeResourceProvider(packagePath, themePackageName);
        Context context = AppContextHolder.getInstance().getContext();
        packTheme.context = context;
        boolean found = true;
        if (context == null || TextUtils.isEmpty(packTheme.packageName) || TextUtils.isEmpty(packTheme.themePath)) {
            loaded = false;
        } else {
            String themePath = packTheme.themePath;
            Resources resources = null;
            if (!TextUtils.isEmpty(themePath)) {
                try {
                    AssetManager assetManager = InputStatsUtils.createAssetManager(themePath);
                    if (assetManager != null) {
                        Resources appResources = context.getResources();
                        resources = new Resources(assetManager, appResources.getDisplayMetrics(), appResources.getConfiguration());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resources = null;
                }
            }
            packTheme.resources = resources;
            // The pack is usable only if at least one of the fallback icons resolves
            boolean hasIcon = false;
            String[] fallbackIconNames = ThemeResourceProvider.FALLBACK_ICON_NAMES;
            for (int i = 0; i < 3; i++) {
                if (packTheme.getDrawable2(fallbackIconNames[i]) != null) {
                    hasIcon = true;
                    break;
                }
            }
            if (hasIcon) {
                packTheme.refreshState();
                // Toolbar icons are cached in cachedDrawables in CODE_ICON_NAMES order, including
                // null for names the pack lacks.
                String[] toolbarIconNames = ThemeResourceProvider.CODE_ICON_NAMES;
                for (int i = 0; i < 25; i++) {
                    packTheme.cachedDrawables.add(packTheme.getDrawable2(toolbarIconNames[i]));
                }
                String adFlag = packTheme.getStringByName("keyboard_toolbar_ad_flag");
                if ("1".equalsIgnoreCase(adFlag)) {
                    TextUtils.isEmpty(packTheme.getStringByName("keyboard_toolbar_ad_url"));
                } else if ("2".equalsIgnoreCase(adFlag)) {
                    String adUrl = packTheme.getStringByName("keyboard_toolbar_ad_url");
                    String pageTitle = packTheme.getStringByName("keyboard_toolbar_webpage_title");
                    if (!TextUtils.isEmpty(adUrl)) {
                        TextUtils.isEmpty(pageTitle);
                    }
                }
                loaded = true;
            } else {
                // Dropping the Resources of a rejected pack leaves nothing loaded for it.
                packTheme.resources = null;
                loaded = false;
            }
        }
        if (!loaded) {
            return null;
        }
        // found starts true and turns false only when the loop runs past the end. A pack with the
        // same package name is replaced in place; otherwise the new one goes to the front.
        int i = 0;
        while (true) {
            if (i >= packThemes.size()) {
                found = false;
                break;
            } else if (TextUtils.equals(packThemes.get(i).packageName, themePackageName)) {
                packThemes.set(i, packTheme);
                break;
            } else {
                i++;
            }
        }
        if (!found) {
            packThemes.add(0, packTheme);
        }
        return packTheme;
    }

    /**
     * The list is saved before the image is deleted. A failed save is reported to themeLoader, and
     * removing the theme in use falls back to the default.
     */
    public final void removeCustomTheme(@NonNull ThemeResources themeResources) {
        customThemes.remove(themeResources);
        boolean saved = saveCustomThemes();
        themeResources.theme.deleteImage();
        if (!saved) {
            themeLoader.onCustomThemeSaveFailed();
        }
        if (currentTheme.equals(themeResources)) {
            resetToDefault();
        }
    }

    /**
     * Before API 28 the pack's whole parent directory is deleted; from API 28 only the pack file.
     * A failed save is reported and a removed current pack resets to default.
     */
    public final void removePackTheme(@NonNull ThemeResourceProvider packTheme) {
        packThemes.remove(packTheme);
        boolean saved = savePackThemes();
        if (!TextUtils.isEmpty(packTheme.themePath)) {
            File file = new File(packTheme.themePath);
            if (Build.VERSION.SDK_INT < 28) {
                File parentFile = file.getParentFile();
                if (FileUtils.isExists(parentFile)) {
                    FileUtils.deleteDirectory(parentFile);
                }
            } else if (FileUtils.isFileExists(file)) {
                FileUtils.deleteFile(file);
            }
        }
        if (!saved) {
            themeLoader.onPackThemeSaveFailed();
        }
        if (currentTheme.equals(packTheme)) {
            resetToDefault();
        }
    }

    @Nullable
    public final ThemeResources findCustomTheme(String themeId) {
        if (this.customThemes.isEmpty()) {
            return null;
        }
        for (int i = 0; i < this.customThemes.size(); i++) {
            ThemeResources themeResources = this.customThemes.get(i);
            if (themeResources != null && TextUtils.equals(themeId, themeResources.themeId)) {
                return themeResources;
            }
        }
        return null;
    }

    @Nullable
    public final ColorPalette findKeyboardTheme(String themeId) {
        Iterator<ColorPalette> it = getKeyboardThemes().iterator();
        while (it.hasNext()) {
            ColorPalette colorPalette = it.next();
            if (TextUtils.equals(colorPalette.themeId, themeId)) {
                return colorPalette;
            }
        }
        return null;
    }

    /**
     * Returns the first listed skin for the package. If the package is this app's own and none is
     * listed yet, its skins are loaded from its package context and the first is returned.
     */
    public final ThemeSkin findApkTheme(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Iterator<ThemeSkin> it = installedApkThemes.iterator();
        while (it.hasNext()) {
            ThemeSkin next = it.next();
            if (next != null && TextUtils.equals(packageName, next.packageName)) {
                return next;
            }
        }
        if (AppContextHolder.getInstance().getContext().getPackageName().equals(packageName)) {
            try {
                Pair<List<ThemeSkin>, ThemeSkin> apkThemes = loadInstalledApkThemes(AppContextHolder.getInstance().getContext().createPackageContext(App.getContext().getPackageName(), 2));
                if (apkThemes == null || apkThemes.first == null) {
                    return null;
                }
                installedApkThemes.addAll((Collection<ThemeSkin>) apkThemes.first);
                return apkThemes.first.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Matching also requires a video background, so a listed pack without one returns null.
     */
    public final ThemeResourceProvider findPackTheme(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (int i = 0; i < packThemes.size(); i++) {
            ThemeResourceProvider packTheme = packThemes.get(i);
            if (packTheme != null && TextUtils.equals(packageName, packTheme.packageName) && packTheme.hasVideoBackground()) {
                return packTheme;
            }
        }
        return null;
    }

    /**
     * Runs once. It preloads the palettes of built-in names among THEME_NAMES and the palette for
     * a kept layout name, then resolves the current theme. initialized is set only after
     * resolveCurrentTheme returns.
     */
    public final void initialize(Context context) {
        if (!this.initialized) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.addAll(Arrays.asList(KeyboardThemeUtil.THEME_NAMES));
            Iterator<String> it = arrayList.iterator();
            while (it.hasNext()) {
                String str = it.next();
                if (isBuiltInTheme(str)) {
                    getKeyboardTheme(KeyboardThemeUtil.getThemeStyle(str));
                }
            }
            // The kept layout name is honoured only if it equals one of the first three
            // THEME_NAMES entries.
            String keepLayoutName = Prefs.getString("pref_keyboard_keep_layout_name", "");
            if (!TextUtils.isEmpty(keepLayoutName)) {
                String[] themeNames = KeyboardThemeUtil.THEME_NAMES;
                int i = 0;
                int i2 = 0;
                while (true) {
                    if (i2 >= 3) {
                        break;
                    } else if (themeNames[i2].equals(keepLayoutName)) {
                        i = 1;
                        break;
                    } else {
                        i2++;
                    }
                }
                if (i != 0) {
                    getKeyboardTheme(KeyboardThemeUtil.getThemeStyle(keepLayoutName));
                }
            }
            resolveCurrentTheme(context);
            this.initialized = true;
        }
    }

    /**
     * True only when both themes exist and share type and themeId.
     */
    public final boolean isSameAsCurrent(BaseTheme baseTheme) {
        if (this.currentTheme == null || baseTheme == null) {
            return false;
        }
        if (this.currentTheme.themeType != baseTheme.themeType) {
            return false;
        }
        return TextUtils.equals(this.currentTheme.themeId, baseTheme.themeId);
    }

    public static boolean isBuiltInTheme(String themeName) {
        String[] names = builtInNames;
        int length = names.length;
        for (int i = 0; i < length; i++) {
            if (names[i].equals(themeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app's process get the refresh.
     */
    public final void sendRefreshBroadcast() {
        Intent intent = new Intent("action_refresh_keyboard");
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
    }

    @MainThread
    public final void addThemeListener(ThemeLoader.Dismissable dismissable) {
        ThemeLoader themeLoader2 = themeLoader;
        if (dismissable != null && !themeLoader2.dismissables.contains(dismissable)) {
            themeLoader2.dismissables.add(dismissable);
        }
    }

    /**
     * Releases the previous theme, then makes baseTheme current. For every kind but the
     * "Anonymous" palette, it stores that kind's selection and clears the other kinds' keys, so
     * resolveCurrentTheme's fixed order finds this theme next time. The Anonymous palette leaves
     * the saved selection untouched.
     */
    public final void applyTheme(@NonNull BaseTheme baseTheme) {
        CustomTheme2 customTheme2;
        if (baseTheme != null) {
            if (this.currentTheme != null) {
                this.currentTheme.release();
            }
            if (TextUtils.equals(baseTheme.themeId, "Anonymous")) {
                ((ColorPalette) baseTheme).onApplied();
            } else {
                // Type 1 is a ColorPalette, 2 a ThemeSkin, 3 ThemeResources and 5 a pack provider,
                // as the casts in each case require.
                switch (baseTheme.themeType) {
                    case 1:
                        ColorPalette colorPalette = (ColorPalette) baseTheme;
                        colorPalette.onApplied();
                        Prefs.putString("pref_keyboard_layout_name", colorPalette.themeId);
                        break;
                    case 2:
                        baseTheme.onApplied();
                        ThemeSkin themeSkin = (ThemeSkin) baseTheme;
                        String displayName = themeSkin.displayName;
                        // Written as "package:/name", with an empty name for a null displayName,
                        // which resolveCurrentTheme splits back apart.
                        Prefs.putString("pref_apktheme_package_name",
                                new StringBuilder(themeSkin.packageName).append(":/").append(displayName == null ? "" : displayName).toString());
                        String resourcePrefix = FeatureFlags.resourcePrefix;
                        if (resourcePrefix != null) {
                            String packageName = themeSkin.packageName;
                            AppContextHolder.getInstance().getContext();
                            String suffix = FeatureFlags.buildSuffix(resourcePrefix, packageName);
                            ThemeResourceLoader themeResourceLoader = themeSkin.resources;
                            // With a resource prefix flag set, the skin's cached state drawable is
                            // dropped and a suffix built from the prefix and package is set, so
                            // later lookups use it.
                            if (themeResourceLoader.stateDrawable != null) {
                                themeResourceLoader.stateDrawable = null;
                            }
                            themeResourceLoader.suffix = suffix;
                        }
                        break;
                    case 3:
                        baseTheme.onApplied();
                        CustomTheme2 customTheme22 = ((ThemeResources) baseTheme).theme;
                        if (customTheme22 != null) {
                            JSONObject json = customTheme22.toJson();
                            FileUtils.writeFile(AppContextHolder.getInstance().getContext(), "sSelectedCustomThemeNewFile", json.toString(), false);
                        }
                        break;
                    case 5:
                        baseTheme.onApplied();
                        ThemeResourceProvider packTheme = (ThemeResourceProvider) baseTheme;
                        Prefs.putString("pref_pack_theme_package_name", packTheme.packageName);
                        Prefs.putString("pref_pack_theme_file_path", packTheme.themePath);
                        break;
                }
                // Example: applying a type 5 pack stores its package and path, then clears the
                // layout name, the apk package key and the custom theme file.
                if (1 != baseTheme.themeType) {
                    Prefs.putString("pref_keyboard_layout_name", "");
                }
                if (2 != baseTheme.themeType) {
                    Prefs.remove("pref_apktheme_package_name");
                }
                if (3 != baseTheme.themeType) {
                    FileUtils.removeFile(AppContextHolder.getInstance().getContext(), "sSelectedCustomThemeNewFile");
                }
                if (5 != baseTheme.themeType) {
                    Prefs.putString("pref_pack_theme_package_name", null);
                    Prefs.putString("pref_pack_theme_file_path", null);
                }
            }
            int themeType = baseTheme.themeType;
            if (!(5 == themeType || 2 == themeType)) {
                Theme.getInstance().setThemeFontType(null);
            }
            SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
            settingService.themeChanged = true;
            // currentTheme is still the previous theme here; it gets onDismiss only if it is
            // rounded.
            if (this.currentTheme != null && this.currentTheme.isRounded()) {
                this.currentTheme.onDismiss();
            }
            this.currentTheme = baseTheme;
            AppContextHolder.getInstance().getContext();
            // Counts every successful apply, Anonymous included.
            Prefs.putInt("theme_applied_count", Prefs.getInt("theme_applied_count") + 1);
            // A rounded theme switches sound to the theme sound, and to its player only while
            // sound is on.
            if (this.currentTheme.isRounded()) {
                AppContextHolder.getInstance().getContext();
                SettingService.setSoundName("Theme.Sound");
                if (SettingService.isSoundOn()) {
                    AudioHapticManager.getInstance().setPlayer(new RepeatSound("Theme.Sound"));
                }
            }
            if ((this.currentTheme instanceof ThemeResources) && (baseTheme instanceof ThemeResources) && (customTheme2 = ((ThemeResources) baseTheme).theme) != null) {
                Sound sound = customTheme2.getSound();
                if (sound != null) {
                    boolean soundAvailable = true;
                    // A type 5 sound is selected only if its files are present; any other sound is
                    // selected by package name.
                    if (sound.type == 5) {
                        if (SoundManager.getInstance().hasSoundFiles(sound)) {
                            AppContextHolder.getInstance().getContext();
                            SettingService.setSoundName(sound.name);
                        }
                    } else {
                        AppContextHolder.getInstance().getContext();
                        SettingService.setSoundName(sound.pkgName);
                    }
                    // A player is built from the theme's sound. With none, the player is cleared
                    // and sound is turned off; otherwise its volume follows the setting and sound
                    // is turned on.
                    KeySound soundPlayer = SoundManager.createSoundPlayer(((ThemeResources) baseTheme).theme.getSound());
                    if (soundPlayer != null) {
                        soundPlayer.setVolume(settingService.getVolume());
                        AudioHapticManager.getInstance().setPlayer(soundPlayer);
                    } else {
                        AudioHapticManager.getInstance().setPlayer(null);
                        soundAvailable = false;
                    }
                    settingService.setSoundOn(soundAvailable);
                }
            }
            this.themeLoader.dismissOthers(null);
            sendRefreshBroadcast();
            // For special-key themes on API 23+, with the transparent keyboard enabled, whether
            // camera permission is granted is logged as "1" or "0" and handed to
            // CameraPermissionHelper.
            if (baseTheme.isSpecialKey() && Build.VERSION.SDK_INT >= 23 && CameraPermissionHelper.isTransparentKeyboardEnabled()) {
                Context context = AppContextHolder.getInstance().getContext();
                EventLogger.EventParams eventParams = new EventLogger.EventParams();
                boolean isPermissionGranted = PermissionUtils.isPermissionGranted(context, "android.permission.CAMERA");
                eventParams.put("p", isPermissionGranted ? "1" : "0");
                EventLogger.logEvent("transparent_keyboard", "apply", "event", eventParams);
                CameraPermissionHelper.setPermissionGranted(isPermissionGranted);
            }
        }
    }

    @MainThread
    public final void removeThemeListener(ThemeLoader.Dismissable dismissable) {
        ThemeLoader themeLoader2 = themeLoader;
        if (dismissable != null) {
            themeLoader2.dismissables.remove(dismissable);
        }
    }

    /**
     * Storing GRAPHITE first makes getDefaultTheme skip its install check and return the GRAPHITE
     * palette.
     */
    public final void resetToDefault() {
        Prefs.putInt("pref_default_theme_id", R.style.KeyboardTheme_GRAPHITE);
        applyTheme(getDefaultTheme());
    }

    @MainThread
    public final void startThemeLoad(@Nullable ThemeLoader.ThemeLoadListener themeLoadListener) {
        ThemeLoader themeLoader2 = themeLoader;
        if (themeLoader2.scanTask == null || !(themeLoader2.scanTask.getStatus() == AsyncTask.Status.PENDING || themeLoader2.scanTask.getStatus() == AsyncTask.Status.RUNNING)) {
            themeLoader2.themeListener = new WeakReference<>(themeLoadListener);
            themeLoader2.scanTask = new LoadAllTask(themeLoader2);
            themeLoader2.scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Cached apart from the listed palettes, so getKeyboardStyle can compare a palette by
     * identity.
     */
    public final ColorPalette getCachedTheme(int i) {
        ColorPalette colorPalette = this.secondaryThemeCache.get(i);
        if (colorPalette == null) {
            colorPalette = new ColorPalette(i);
            colorPalette.refreshState();
            this.secondaryThemeCache.put(i, colorPalette);
        }
        return colorPalette;
    }

    /**
     * Lazily runs initialize, so the first call does the full start-up resolution.
     */
    public final BaseTheme getCurrentTheme(Context context) {
        if (this.currentTheme == null) {
            initialize(context);
        }
        return this.currentTheme;
    }

    /** The keys' style: 2 flat (a custom theme with flat buttons, drawn with the GRAPHITE palette), 1 normal. */
    public final int getKeyboardStyle() {
        // Style 2 needs a type 3 current theme whose palette is the exact cached GRAPHITE
        // instance; any other case, including no current theme, gives 1.
        return getCurrentType() == 3 && currentTheme.getPalette() == getCachedTheme(R.style.KeyboardTheme_GRAPHITE) ? 2 : 1;
    }

    /**
     * With no current theme, type 1 and variant 0 are reported.
     */
    public final int getCurrentType() {
        if (this.currentTheme != null) {
            return this.currentTheme.themeType;
        }
        return 1;
    }

    public final int getCurrentVariant() {
        if (this.currentTheme != null) {
            return this.currentTheme.themeVersion;
        }
        return 0;
    }

    @NonNull
    public final List<ColorPalette> getKeyboardThemes() {
        ArrayList<ColorPalette> arrayList = new ArrayList<>();
        for (int i = 0; i < keyboardThemeIds.size(); i++) {
            arrayList.add(keyboardThemeCache.get(keyboardThemeIds.get(i).intValue()));
        }
        return arrayList;
    }

    @Override
    public final int getIntResource(String key, int defaultValue) {
        return currentTheme.getIntResource(key, defaultValue);
    }

    @Override
    public final int getIntValue(String key) {
        return currentTheme.getIntValue(key);
    }
}

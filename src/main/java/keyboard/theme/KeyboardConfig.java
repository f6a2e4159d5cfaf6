/*
 * Loads a keyboard theme's text configuration from the app assets and answers style lookups for
 * individual keys. A constructor picks which asset to parse: `keyboard.conf` through `loadConfig`,
 * or `keyboard_led.conf` through `loadLedConfig`. Each loader reads the file line by line as a
 * small block grammar. The grammar fills the per-key style maps, the three fallback styles and the
 * optional gravity, LED, transparent and parallax blocks. At draw time, `getKeyName` or
 * `getPluginKeyName` turns a key into a name such as `2_5`, `getKeyMapForKey` picks the map, and
 * `findKeyStyle` resolves the style through the fallback chain. Drawables are cached by file name.
 */
package keyboard.theme;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.sticker.Key;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.plugin.keyboard.PluginKeyboard;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.common.FileUtils;
import keycode.KeyCodes;
import layout.KeyRow;
import text.StringUtils;
import theme3.BaseTheme;

/**
 * 键盘配置类
 * 管理键盘主题的配置信息，包括按键样式、动画、音效等
 */
public final class KeyboardConfig {

    /**
     * Set from a `LayoutStyle:` line; the value `symmetry` makes the name methods re-center row
     * columns onto a 12-slot grid.
     */
    public String layoutStyle;
    /**
     * Holds the comma-separated names from a `StartupAnimation:` line in file order; it stays null
     * when the file has no such line.
     */
    public List<String> startupAnimations;
    /**
     * Starts empty so readers can iterate without a null check; a `ColorFont:` line replaces it
     * with the comma-separated names and sets `hasColorFont`.
     */
    public List<String> colorFontNames = new ArrayList<>();
    /**
     * Published only when an `EndParallax` line is reached; `isParallaxValid` checks its layers
     * before use.
     */
    public ParallaxConfig parallax;
    // 动画时序配置
    public long animationTimeout;
    /**
     * Each timeout comes from its own `...Timeout:` line and stays 0 when the line is missing or
     * its number does not parse, because each parse has its own catch.
     */
    public long popupAnimationTimeout;
    public long clickAnimationTimeout;

    /**
     * Last-resort style returned by `findKeyStyle`; built from a `KeyDefault` block and never
     * stored in a key map, so it is null if the file has none.
     */
    public KeyStyle defaultKey;
    /**
     * Fallback for keys whose names do not start with a digit (the named function keys), filled
     * from a `KeyFuncDefault` block.
     */
    public KeyStyle funcDefaultKey;
    /**
     * Fallback for the key named `mark`, filled from a `KeyMarkDefault` block.
     */
    public KeyStyle markDefaultKey;
    /**
     * 配置版本号。
     */
    public int version;
    /**
     * 标志当前主题配置是否已成功加载（即 keyboard.conf 或 keyboard_led.conf 解析完成）。
     */
    public boolean loaded;

    /**
     * Set to true as soon as a `ColorFont:` line parses, whatever names it lists.
     */
    public boolean hasColorFont;
    /**
     * True only when the `HideHint:` value is exactly `1`.
     */
    public boolean hideHint;
    /**
     * Per-key styles for the main layout, keyed by `row_column` names such as `1_3`, by `mark`, or
     * by the `KeyCodes.codeToString` names of the special keys; the other two maps use the same
     * keys.
     */
    public HashMap mainKeys = new HashMap<>();
    public HashMap symbolKeys = new HashMap<>();
    public HashMap numberKeys = new HashMap<>();

    public HashMap styleMap = new HashMap<>();

    public HashMap iconMap = new HashMap<>();
    public boolean hasSound;
    public GravityConfig gravityKeyboard;
    public LedConfig ledKeyboard;
    public TransparentConfig transparent;
    public HashMap layoutMap = new HashMap<>();

    public HashMap animationMap = new HashMap<>();
    public HashMap soundMap = new HashMap<>();
    public HashMap packageVersionMap = new HashMap<>();

    /**
     * 图片资源缓存
     * Key: 图片文件名，Value: Drawable 对象
     */
    public HashMap drawableCache = new HashMap<>();

    public String resourceSuffix = "";

    /**
     * Returns true when the config did not load, or when its version is above 1; otherwise only
     * keys from the more-keys or suggestions-pane templates, or `Key.SpecialKey` instances, pass.
     * A null key reaches the `instanceof` test, which yields false. For example, with `loaded`
     * true and version 1, an ordinary letter key is not visible.
     */
    public boolean isVisibleKey(Key key) {
        return !loaded || version > 1 || (key != null && ((key.keyboardId == R.xml.kbd_more_keys_keyboard_template
                || key.keyboardId == R.xml.kbd_suggestions_pane_template)) || key instanceof Key.SpecialKey);
    }

    /**
     * 根据插件按键信息返回按键配置名称。
     *
     * @param key 插件按键对象
     * @return 按键名称字符串
     */
    public String getPluginKeyName(PluginKeyboard.PluginKey key) {
        // Keys outside any row or in column 0 share one name: `default` for switch codes,
        // otherwise `mark`.
        if (key.row == -1 || key.column == 0) {
            return BaseTheme.isSwitchCode(key.code) ? "default" : "mark";
        }

        String res;
        // Row 0 is named with the prefix `1_`, the same prefix used for the first `Row` in the
        // file, and `getKeyMapForPlugin` looks it up in `symbolKeys` when that map has entries.
        if (key.row == 0) {
            res = "1_" + key.column;
        } else {

            // Column -1 skips the re-centering and keeps the plain `row_column` name.
            if ("symmetry".equals(layoutStyle) && key.column != -1) {
                int mm = key.column;
                // Unlike `getKeyName`, the slack here is computed from the key's own column, not
                // from the row's key count. Column 4 gives rest 8, so the name becomes `r_8`.
                // Column 3 gives rest 9, which is odd; 3 is not 3/2+1, so the name becomes `r_7`.
                // Column 1 gives rest 11 with 1 equal to 1/2+1, so the name becomes `r_6`.
                int rest = 12 - mm;
                // 对称布局下按 12 列重新计算列号
                int col = rest % 2 == 0 || mm != mm / 2 + 1 ? mm + rest / 2 : 6;
                res = key.row + "_" + col;
            } else {
                res = key.row + "_" + key.column;
            }

        }

        return res;
    }

    /**
     * Builds the name used as the key into the style maps. On non-number keyboards, typing keys
     * are named by their code through `KeyCodes.codeToString`. Other keys are named
     * `default`/`mark` or `row_column`. With the `symmetry` layout, columns are shifted so the row
     * sits centered in 12 slots. A null key yields `default`, which makes `findKeyStyle` return
     * `defaultKey` directly.
     */
    public String getKeyName(Key key) {
        if (key == null) {
            return "default";
        }
        if (!BaseTheme.isNumberKeyboard(key.keyboardId) && BaseTheme.isTypingKey(key.code)) {
            // Code -12 is given the same name as code 10, so both resolve to one style entry (the
            // one a `KeyEnter` block writes).
            return key.code == -12 ? KeyCodes.codeToString(10) : KeyCodes.codeToString(key.code);
        }

        // Must come after the typing-key check: a typing key outside a row is still named by its
        // code, not `mark`.
        if (key.rowIndex() == -1 || key.column == 0) {
            return BaseTheme.isSwitchCode(key.code) ? "default" : "mark";
        }

        String res;
        if (key.rowIndex() != 0) {
            if ("symmetry".equals(layoutStyle)) {
                KeyRow keyRow = key.keyRow;
                // A key without a `KeyRow` gets -1 here, which falls back to the unshifted column.
                int keyCount = keyRow == null ? -1 : keyRow.keyCount;
                if (keyCount != -1) {
                    int mm = key.column;
                    int rest = 12 - keyCount;
                    // 对称布局下按 12 列重新计算列号
                    mm = rest % 2 == 0 || mm != keyCount / 2 + 1 ? rest / 2 + mm : 6;
                    // Worked examples of the shift above. With 10 keys, rest is 2, which is even,
                    // so columns 1..10 become 2..11. With 9 keys, rest is 3 and the middle column
                    // is 9/2+1 = 5: column 5 becomes 6, column 4 becomes 3/2+4 = 5, and column 6
                    // becomes 7. The odd row therefore spans slots 2..10 with its middle key on
                    // slot 6.
                    res = key.rowIndex() + "_" + mm;
                } else {
                    res = key.rowIndex() + "_" + key.column;
                }
            } else {
                res = key.rowIndex() + "_" + key.column;
            }
        } else {
            // Row index 0 shares the `1_` prefix with the file's first `Row`; the map it is looked
            // up in comes from `getKeyMapForKey`, which prefers `symbolKeys` for this row.
            res = "1_" + key.column;
        }

        return res;
    }

    /**
     * Plugin keys in row 0 use `symbolKeys` when that map has any entry, otherwise `mainKeys`; all
     * other rows use `mainKeys`.
     */
    public Map<String, KeyStyle> getKeyMapForPlugin(PluginKeyboard.PluginKey key) {
        return (key.row == 0) ? (symbolKeys.isEmpty() ? mainKeys : symbolKeys) : mainKeys;
    }

    /**
     * Picks which parsed map a key's name is looked up in. Each specialised map is used only when
     * non-empty, otherwise `mainKeys` stands in. The row-0 test runs first, so row 0 of a number
     * keyboard still goes to `symbolKeys`.
     */
    public Map<String, KeyStyle> getKeyMapForKey(Key key) {
        if (key == null) {
            return mainKeys;
        }

        if (key.rowIndex() == 0) {
            return symbolKeys.isEmpty() ? mainKeys : symbolKeys;
        }

        int y = key.keyboardId;
        // Number keyboards use `numberKeys`, filled from a `KeyboardNumber` section.
        if (BaseTheme.isNumberKeyboard(y)) {
            return numberKeys.isEmpty() ? mainKeys : numberKeys;
        }

        // Only the two symbol layouts select `symbolKeys`; every other layout resolves in
        // `mainKeys`.
        boolean symbols = y == R.xml.kbd_symbols || y == R.xml.kbd_symbols_shift;
        return symbols ? (symbolKeys.isEmpty() ? mainKeys : symbolKeys) : mainKeys;
    }

    /**
     * With a null manager nothing is parsed and every field keeps its default, including `loaded`
     * false.
     */
    public KeyboardConfig(AssetManager assetManager) {
        if (assetManager == null) {
            return;
        }
        loadConfig(assetManager);
    }

    /**
     * Same as the `AssetManager` constructor, reading the assets of the given context.
     */
    public KeyboardConfig(Context context) {
        if (context == null) {
            return;
        }
        loadConfig(context.getAssets());
    }

    /**
     * The `vendor` argument is not read; choosing this constructor is what selects
     * `keyboard_led.conf` and the `_led` resource suffix.
     */
    public KeyboardConfig(AssetManager assetManager, String vendor) {
        if (assetManager == null) {
            return;
        }
        loadLedConfig(assetManager);
    }

    /**
     * 获取图片资源，使用缓存避免重复加载
     *
     * @param imageName 图片文件名
     * @param baseTheme 主题资源访问对象
     * @return Drawable 对象，如果不存在则返回 null
     */
    public Drawable getDrawable(String imageName, BaseTheme baseTheme) {
        // 先检查缓存
        if (drawableCache.containsKey(imageName)) {
            // A cache hit returns at once without touching `baseTheme`.
            return (Drawable) drawableCache.get(imageName);
        }

        // 缓存中没有，从资源加载
        Drawable drawable = baseTheme.getDrawable2(imageName);
        // Only non-null results are cached, so a missing image is requested from `baseTheme` again
        // on each call.
        if (drawable != null) {
            drawableCache.put(imageName, drawable);
            return drawable;
        }

        return null;
    }

    /**
     * 查找按键样式的辅助方法
     * 从配置 Map 中查找指定按键的样式配置，如果找不到或字段为空则使用默认值
     *
     * @param keyMap    按键配置 Map
     * @param keyName   按键名称
     * @param fieldName 字段名称（"Label", "Background" 等）
     * @return 按键样式，如果找不到则返回 default 样式
     */
    public KeyStyle findKeyStyle(Map<String, KeyStyle> keyMap, String keyName, String fieldName) {
        // `default` skips the maps entirely; the result is `defaultKey` even if it is null.
        if ("default".equals(keyName)) {
            return defaultKey;
        }

        KeyStyle style = keyMap.get(keyName);
        // The fallback from symbols to main applies only when the caller passed this object's own
        // `symbolKeys` map, since the test is by reference.
        if (style == null && keyMap == symbolKeys) {
            style = (KeyStyle) mainKeys.get(keyName);
        }

        // 如果找不到或字段为空，使用默认样式
        if (style == null || isFieldEmpty(style, fieldName)) {
            // Reached when the key has no entry, or its entry leaves `fieldName` unset. `mark`
            // falls back to `markDefaultKey`. A name not starting with a digit, such as a special
            // key's code name, falls back to `funcDefaultKey`. A digit name such as `2_3` keeps
            // its own style and moves on to the next check. `keyName` must be non-empty here
            // because its first character is read.
            if ("mark".equals(keyName)) {
                style = markDefaultKey;
            } else if (!Character.isDigit(keyName.charAt(0))) {
                style = funcDefaultKey;
            }
        }

        // 如果默认样式也找不到或字段为空，再使用default
        if (style == null || isFieldEmpty(style, fieldName)) {
            // For example, `2_3` in `mainKeys` with a null background, asked for `Background`,
            // ends here with `defaultKey`. An unknown `fieldName` always ends here too, because
            // `isFieldEmpty` reports it as empty.
            return defaultKey;
        }

        return style;
    }

    /**
     * Parses `keyboard_led.conf` into this object. Each trimmed, non-empty line is matched by its
     * leading keyword, and the order of the `startsWith` tests matters where one keyword is a
     * prefix of another. Most values are taken as `parts[1]` after splitting on `:`, so `a:b:c`
     * yields `b`, and a line without a value throws. Any uncaught exception ends the parse with
     * `loaded` false, while the fields assigned so far are kept.
     */
    public void loadLedConfig(AssetManager assetManager) {
        if (assetManager == null) {
            return;
        }
        // Set before the file is opened, so the suffix is `_led` even when the asset is missing
        // and `loaded` ends up false.
        resourceSuffix = "_led";
        BufferedReader reader = null;

        try {
            // `AssetManager.open` throws when the asset does not exist; the outer catch turns that
            // into `loaded` false.
            InputStream inputStream = assetManager.open("keyboard_led.conf");
            if (inputStream == null) {
                loaded = false;
                return;
            }

            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // Parser state. `keyMap` is the section being filled and `style`/`keyName` the key
            // block in progress. The config locals are the feature blocks currently open; they are
            // published to the fields only at their `End...` line.
            Map keyMap = null;
            KeyStyle style = null;
            String keyName = null;
            GravityConfig gravity = null;
            IconConfig icon = null;
            LedConfig led = null;
            TransparentConfig transparentConfig = null;
            ParallaxConfig parallax = null;
            LayerConfig layer = null;
            Vector2 power = null;
            MaskConfig mask = null;
            String pkgName = null;
            // Set by `MinSupportedVersion` and consumed by the next `PackageVersion`, so a package
            // entry must come as `MinSupportedVersion`, then `PackageName:`, then
            // `PackageVersion:` inside an open feature block.
            boolean versionAvailable = false;

            // `keyRow` counts `Row` lines within the current `Keyboard...` section, starting from
            // 1; `keyCol` counts plain `Key` blocks within the current row.
            int keyRow = 0;
            int keyCol = 0;
            while ((line = reader.readLine()) != null) {
                line = StringUtils.trim(line);
                if (!TextUtils.isEmpty(line)) {
                    if (line.startsWith("Version")) {
                        String[] parts = line.split(":");
                        // A non-numeric version throws and aborts the whole parse, unlike the
                        // timeouts below.
                        version = Integer.parseInt(parts[1]);
                    } else if (line.startsWith("StartupAnimation")) {
                        String[] parts = line.split(":");
                        String names = parts[1];
                        startupAnimations = Arrays.asList(names.split(","));
                    } else if (line.startsWith("ColorFont")) {
                        String[] parts = line.split(":");
                        String names = parts[1];
                        hasColorFont = true;
                        colorFontNames = Arrays.asList(names.split(","));
                    } else if (line.startsWith("HideHint")) {
                        String[] parts = line.split(":");
                        String hide = parts[1];
                        hideHint = "1".equals(hide);
                    } else if (line.startsWith("LayoutStyle")) {
                        String[] parts = line.split(":");
                        String style1 = parts[1];
                        layoutStyle = style1;
                    } else if (line.startsWith("AnimationTimeout")) {
                        try {
                            String[] parts = line.split(":");
                            String timeout = parts[1];
                            animationTimeout = Long.parseLong(timeout);
                        } catch (Exception ignore) {

                        }
                    } else if (line.startsWith("PopupAnimationTimeout")) {
                        try {
                            String[] parts = line.split(":");
                            String timeout = parts[1];
                            popupAnimationTimeout = Long.parseLong(timeout);
                        } catch (Exception ignore) {

                        }
                    } else if (line.startsWith("ClickAnimationTimeout")) {
                        try {
                            String[] parts = line.split(":");
                            String timeout = parts[1];
                            clickAnimationTimeout = Long.parseLong(timeout);
                        } catch (Exception ignore) {

                        }
                    } else if (line.startsWith("GravityKeyboard")) {
                        gravity = new GravityConfig();
                    } else if (line.startsWith("MinSupportedVersion")) {
                        // The value after the colon is not stored; the line only allows the
                        // following `PackageName` to be recorded.
                        if (gravity != null || led != null || transparentConfig != null || parallax != null) {
                            versionAvailable = true;
                        }
                    } else if (line.startsWith("PackageName")) {
                        if ((gravity != null || led != null || transparentConfig != null || parallax != null) && versionAvailable) {
                            String[] parts = line.split(":");
                            String pn = parts[1];
                            pkgName = pn;
                        }
                    } else if (line.startsWith("PackageVersion")) {
                        if ((gravity != null || led != null || transparentConfig != null || parallax != null) && !TextUtils.isEmpty(pkgName) && versionAvailable) {
                            String[] parts = line.split(":");
                            // This local shadows the `version` field, which stays unchanged. The
                            // entry goes to the first open block in the order gravity, LED,
                            // transparent, parallax.
                            Integer version = Integer.parseInt(parts[1]);
                            if (gravity != null) {
                                gravity.packageVersions.put(pkgName, version);
                            } else if (led != null) {
                                led.packageVersions.put(pkgName, version);
                            } else if (transparentConfig != null) {
                                transparentConfig.packageVersions.put(pkgName, version);
                            } else if (parallax != null) {
                                parallax.packageVersions.put(pkgName, version);
                            }
                        }
                        // Both are cleared after every `PackageVersion` line, even when it was
                        // skipped, so each package entry needs its own `MinSupportedVersion` and
                        // `PackageName`.
                        versionAvailable = false;
                        pkgName = null;
                    } else if (line.startsWith("GravityIcon")) {
                        // A new `GravityIcon` line closes the previous icon; icons without a name
                        // are dropped rather than added.
                        if (gravity != null && icon != null
                                && !TextUtils.isEmpty(icon.name)) {
                            gravity.icons.add(icon);
                        }

                        icon = new IconConfig();
                    } else if (line.startsWith("Name")) {
                        if (icon != null) {
                            String[] parts = line.split(":");
                            final IconConfig icon1 = icon;
                            final String name = parts[1];
                            // `Name`, `Density` and `Shape` lines apply only to the icon currently
                            // open and are ignored before the first `GravityIcon`.
                            icon1.name = name;
                        }
                    } else if (line.startsWith("Density")) {
                        if (icon != null) {
                            String[] parts = line.split(":");
                            icon.density = Float.parseFloat(parts[1]);
                        }
                    } else if (line.startsWith("Shape")) {
                        if (icon != null) {
                            String[] parts = line.split(":");
                            String shape = parts[1];
                            // Any value other than `1`, including `0`, sets `shape` to false.
                            icon.shape = "1".equals(shape);
                        }
                    } else if (line.startsWith("AboveButtons")) {
                        if (gravity != null) {
                            String[] parts = line.split(":");
                            String above = parts[1];
                            gravity.aboveButtons = "1".equals(above);
                        }
                    } else if (line.startsWith("FullScreen")) {
                        if (gravity != null) {
                            String[] parts = line.split(":");
                            String screen = parts[1];
                            gravity.fullScreen = "1".equals(screen);
                        }
                    } else if (line.startsWith("EndGravity")) {
                        if (gravity != null && icon != null
                                && !TextUtils.isEmpty(icon.name)) {
                            gravity.icons.add(icon);
                        }
                        // Publishes the block even if its `GravityKeyboard` line was missing, in
                        // which case the field becomes null.
                        gravityKeyboard = gravity;

                        gravity = null;
                        icon = null;
                    } else if (line.startsWith("LedKeyboard")) {
                        led = new LedConfig();
                    } else if (line.startsWith("PenetrateKeyBg")) {
                        if (led != null) {
                            String[] parts = line.split(":");
                            String bgPenetrate = parts[1];
                            led.penetrateKeyBg = "1".equals(bgPenetrate);
                        }
                    } else if (line.startsWith("PenetrateKeyLabel")) {
                        if (led != null) {
                            String[] parts = line.split(":");
                            String labelPenetrate = parts[1];
                            led.penetrateKeyLabel = "1".equals(labelPenetrate);
                        }
                    } else if (line.startsWith("PenetrateKeyHint")) {
                        if (led != null) {
                            String[] parts = line.split(":");
                            String hintPenetrate = parts[1];
                            led.penetrateKeyHint = "1".equals(hintPenetrate);
                        }
                    } else if (line.startsWith("PenetrateKeyIcon")) {
                        if (led != null) {
                            String[] parts = line.split(":");
                            String iconPenetrate = parts[1];
                            led.penetrateKeyIcon = "1".equals(iconPenetrate);
                        }
                    } else if (line.startsWith("EndLed")) {
                        // Publishing replaces any earlier LED block; a second `LedKeyboard ...
                        // EndLed` pair wins.
                        ledKeyboard = led;

                        led = null;
                    } else if (line.startsWith("TransparentKeyboard")) {
                        transparentConfig = new TransparentConfig();
                    } else if (line.startsWith("TransparentCamera")) {
                        if (transparentConfig != null) {
                            String enabled = line.split(":")[1];
                            transparentConfig.transparentCamera = "1".equals(enabled);
                        }
                    } else if (line.startsWith("EndTransparent")) {
                        // As with the other blocks, an `EndTransparent` without an opening line
                        // sets the field to null.
                        transparent = transparentConfig;

                        transparentConfig = null;
                    } else if (line.startsWith("ParallaxKeyboard")) {
                        parallax = new ParallaxConfig();
                    } else if (line.startsWith("BackgroundColor")) {
                        if (parallax != null) {
                            String[] parts = line.split(":");
                            String color = parts[1];
                            parallax.backgroundColor = color;
                        }
                    } else if (line.startsWith("Layer")) {
                        // `Layer:<name>` closes the previous layer into the list before opening a
                        // new one, so layers keep file order, which `isParallaxValid` compares
                        // against their `Index` values. Outside a parallax block the line is
                        // ignored.
                        if (parallax != null) {
                            if (layer != null) {
                                parallax.layers.add(layer);
                            }
                            layer = new LayerConfig();
                            String[] parts = line.split(":");
                            String name = parts[1];
                            layer.name = name;
                        }
                    } else if (line.startsWith("Index")) {
                        if (layer != null) {
                            try {
                                String[] parts = line.split(":");
                                layer.index = Integer.parseInt(parts[1]);
                            } catch (NumberFormatException ignore) {

                            }
                        }
                    } else if (line.startsWith("Power")) {
                        // Opens a vector that the following `x:` and `y:` lines fill; the `y` line
                        // is what attaches it.
                        power = new Vector2();
                    } else if (line.startsWith("x")) {
                        // Any line starting with lowercase `x` lands here. It is applied only
                        // inside a layer with an open `Power`. Its number is parsed leniently, and
                        // a bad number leaves 0.
                        if (layer != null && power != null) {
                            try {
                                String[] parts = line.split(":");
                                power.x = Float.parseFloat(parts[1]);
                            } catch (NumberFormatException ignore) {

                            }
                        }
                    } else if (line.startsWith("y")) {
                        if (layer != null && power != null) {
                            try {
                                String[] parts = line.split(":");
                                power.y = Float.parseFloat(parts[1]);
                            } catch (NumberFormatException ignore) {

                            }

                            // If a `Mask:` line came after the last `y`, this power belongs to the
                            // mask and the mask is attached to the layer; otherwise it becomes the
                            // layer's own power. An order like `Mask:m`, `Power`, `x:..`, `y:..`
                            // therefore sets `layer.mask`.
                            if (mask != null) {
                                mask.power = power;
                                layer.mask = mask;
                            } else {
                                layer.power = power;
                            }
                        }
                        // Cleared after every `y` line, so each power vector, and each mask, is
                        // used for one attachment only.
                        mask = null;
                        power = null;
                    } else if (line.startsWith("Mask")) {
                        // Not guarded by an open parallax block; a mask left open here is attached
                        // by the next `y` line inside a layer, or dropped at `EndParallax`.
                        mask = new MaskConfig();
                        String[] parts = line.split(":");
                        String name = parts[1];
                        mask.name = name;
                    } else if (line.startsWith("EndParallax")) {
                        // The last layer is not followed by another `Layer` line, so it is added
                        // here before the block is published.
                        if (parallax != null && layer != null) {
                            parallax.layers.add(layer);
                        }
                        this.parallax = parallax;

                        parallax = null;
                        layer = null;
                        mask = null;
                        power = null;
                    } else if (line.startsWith("Keyboard")) {
                        // Checked before the `Key` branch because `KeyboardMain` also starts with
                        // `Key`. An unrecognised `Keyboard...` suffix keeps the previous map.
                        // `keyCol` is reset only by `Row`, not here.
                        if (line.startsWith("KeyboardMain")) {
                            keyMap = mainKeys;
                        } else if (line.startsWith("KeyboardSymbol")) {
                            keyMap = symbolKeys;
                        } else if (line.startsWith("KeyboardNumber")) {
                            keyMap = numberKeys;
                        }

                        keyRow = 0;
                    } else if (line.startsWith("EndKeyboard")) {
                        // Flushes the key in progress and clears `style`, so a property line after
                        // `EndKeyboard` and before the next `Key` has no style to write to and
                        // aborts the parse.
                        if (keyMap != null && style != null && keyName != null) {
                            keyMap.put(keyName, style);

                            style = null;
                        }
                    } else if (line.startsWith("Row")) {
                        // A `Row` before any `Keyboard...` section stops reading with `loaded`
                        // true, so every later line in the file is ignored.
                        if (keyMap == null) {
                            // 键盘段之外的 Row 结束解析
                            loaded = true;
                            return;
                        }
                        keyRow++;
                        keyCol = 0;
                    } else if (line.startsWith("Key")) {
                        // The three default headers are tested before `KeyMark`, so
                        // `KeyMarkDefault` is not taken as the `mark` key. Clearing `keyName`
                        // keeps default styles out of every map.
                        if (line.startsWith("KeyDefault")) {
                            style = new KeyStyle();
                            defaultKey = style;
                            keyName = null;
                        } else if (line.startsWith("KeyFuncDefault")) {
                            style = new KeyStyle();
                            funcDefaultKey = style;
                            keyName = null;
                        } else if (line.startsWith("KeyMarkDefault")) {
                            style = new KeyStyle();
                            markDefaultKey = style;
                            keyName = null;
                        } else {
                            // Flushes the previous key before starting a new one; the map holds
                            // the same `KeyStyle` object, so later property lines still reach it.
                            if (keyMap != null && style != null && keyName != null) {
                                keyMap.put(keyName, style);
                            }

                            style = new KeyStyle();

                            // Named keys do not advance `keyCol`. A row of `Key`, `KeyShift`,
                            // `Key` yields `r_1`, the shift name, then `r_2`.
                            if (line.startsWith("KeyMark")) {
                                keyName = "mark";
                            } else if (line.startsWith("KeyShift")) {
                                keyName = KeyCodes.codeToString(-1);
                            } else if (line.startsWith("KeyDelete")) {
                                keyName = KeyCodes.codeToString(-5);
                            } else if (line.startsWith("KeyAlphaSymbol")) {
                                keyName = KeyCodes.codeToString(-3);
                            } else if (line.startsWith("KeyEmoji")) {
                                keyName = KeyCodes.codeToString(-11);
                            } else if (line.startsWith("KeySpace")) {
                                keyName = KeyCodes.codeToString(32);
                            } else if (line.startsWith("KeyEnter")) {
                                keyName = KeyCodes.codeToString(10);
                            } else {
                                // For example, a `KeyboardMain` section with `Row`, `Key`, `Key`,
                                // `Row`, `Key` names its keys `1_1`, `1_2` and `2_1`.
                                keyCol++;
                                keyName = String.valueOf(keyRow) + '_' + String.valueOf(keyCol);
                            }
                        }
                    } else {
                        line = StringUtils.trim(line);
                        // Property lines inside a key block. Their names match case-insensitively,
                        // unlike the headers. An empty value such as `Label:` leaves no second
                        // term and aborts the parse. A property before any key header has a null
                        // `style` and aborts it too.
                        String[] terms = line.split(":");
                        boolean isLabel = "Label".equalsIgnoreCase(terms[0]);
                        if (isLabel) {
                            style.label = terms[1];
                        } else if ("Background".equalsIgnoreCase(terms[0])) {
                            style.background = terms[1];
                        } else if ("Animation".equalsIgnoreCase(terms[0])) {
                            style.animation = terms[1];
                            if ("none".equals(style.animation)) {

                            }
                        } else if ("PopupAnimation".equalsIgnoreCase(terms[0])) {
                            style.popupAnimation = terms[1];
                            if ("none".equals(style.popupAnimation)) {

                            }
                        } else if ("ClickAnimation".equalsIgnoreCase(terms[0])) {
                            style.clickAnimation = terms[1];
                            if ("none".equals(style.clickAnimation)) {

                            }
                        } else if ("Sound".equalsIgnoreCase(terms[0])) {
                            style.sound = terms[1];
                            // Any key or default style naming a sound other than `none` turns
                            // `hasSound` on; it is never turned back off during the parse.
                            if (!"none".equals(style.sound)) {
                                hasSound = true;
                            }
                        }

                        // Re-putting on every property line registers the key as soon as it has
                        // one property; the repeated put stores the same object.
                        if (keyMap != null && style != null && keyName != null) {
                            keyMap.put(keyName, style);
                        }
                    }
                }
            }
            // Reached only when the whole file was read without an exception.
            loaded = true;
            return;
        } catch (Exception ignore) {
        } finally {
            FileUtils.closeQuietly(reader);
        }

        // Reached only through the catch; earlier assignments from the partial parse stay in
        // place.
        loaded = false;
    }

    /**
     * Parses `keyboard.conf` with the same line grammar, ordering rules and failure behaviour as
     * `loadLedConfig`. The difference is that `resourceSuffix` is left as it was. Calling it on an
     * already loaded object adds to the existing maps rather than clearing them.
     */
    public void loadConfig(AssetManager assetManager) {
        if (assetManager == null) {
            return;
        }
        BufferedReader reader = null;

        try {
            // A missing asset makes `open` throw, which ends in `loaded` false.
            InputStream inputStream = assetManager.open("keyboard.conf");
            if (inputStream == null) {
                loaded = false;
                return;
            }

            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            Map keyMap = null;
            KeyStyle style = null;
            String keyName = null;
            GravityConfig gravity = null;
            IconConfig icon = null;
            LedConfig led = null;
            TransparentConfig transparentConfig = null;
            ParallaxConfig parallax = null;
            LayerConfig layer = null;
            Vector2 power = null;
            MaskConfig mask = null;
            String pkgName = null;
            boolean versionAvailable = false;

            int keyRow = 0;
            int keyCol = 0;
            // Every line is trimmed first, so indentation in the file does not affect which
            // keyword matches.
            while ((line = reader.readLine()) != null) {
                line = StringUtils.trim(line);
                if (!TextUtils.isEmpty(line)) {
                    if (line.startsWith("Version")) {
                        String[] parts = line.split(":");
                        version = Integer.parseInt(parts[1]);
                    } else if (line.startsWith("StartupAnimation")) {
                        String[] parts = line.split(":");
                        String names = parts[1];
                        startupAnimations = Arrays.asList(names.split(","));
                    } else if (line.startsWith("ColorFont")) {
                        String[] parts = line.split(":");
                        String names = parts[1];
                        hasColorFont = true;
                        colorFontNames = Arrays.asList(names.split(","));
                    } else if (line.startsWith("HideHint")) {
                        String[] parts = line.split(":");
                        String hide = parts[1];
                        hideHint = "1".equals(hide);
                    } else if (line.startsWith("LayoutStyle")) {
                        String[] parts = line.split(":");
                        String style1 = parts[1];
                        layoutStyle = style1;
                    } else if (line.startsWith("AnimationTimeout")) {
                        try {
                            String[] parts = line.split(":");
                            String timeout = parts[1];
                            animationTimeout = Long.parseLong(timeout);
                        } catch (Exception ignore) {

                        }
                    } else if (line.startsWith("PopupAnimationTimeout")) {
                        try {
                            String[] parts = line.split(":");
                            String timeout = parts[1];
                            popupAnimationTimeout = Long.parseLong(timeout);
                        } catch (Exception ignore) {

                        }
                    } else if (line.startsWith("ClickAnimationTimeout")) {
                        try {
                            String[] parts = line.split(":");
                            String timeout = parts[1];
                            clickAnimationTimeout = Long.parseLong(timeout);
                        } catch (Exception ignore) {

                        }
                    } else if (line.startsWith("GravityKeyboard")) {
                        gravity = new GravityConfig();
                    } else if (line.startsWith("MinSupportedVersion")) {
                        if (gravity != null || led != null || transparentConfig != null || parallax != null) {
                            versionAvailable = true;
                        }
                    } else if (line.startsWith("PackageName")) {
                        if ((gravity != null || led != null || transparentConfig != null || parallax != null) && versionAvailable) {
                            String[] parts = line.split(":");
                            String pn = parts[1];
                            pkgName = pn;
                        }
                    } else if (line.startsWith("PackageVersion")) {
                        if ((gravity != null || led != null || transparentConfig != null || parallax != null) && !TextUtils.isEmpty(pkgName) && versionAvailable) {
                            String[] parts = line.split(":");
                            Integer version = Integer.parseInt(parts[1]);
                            if (gravity != null) {
                                gravity.packageVersions.put(pkgName, version);
                            } else if (led != null) {
                                led.packageVersions.put(pkgName, version);
                            } else if (transparentConfig != null) {
                                transparentConfig.packageVersions.put(pkgName, version);
                            } else if (parallax != null) {
                                parallax.packageVersions.put(pkgName, version);
                            }
                        }
                        versionAvailable = false;
                        pkgName = null;
                    } else if (line.startsWith("GravityIcon")) {
                        if (gravity != null && icon != null && !TextUtils.isEmpty(icon.name)) {
                            gravity.icons.add(icon);
                        }

                        icon = new IconConfig();
                    } else if (line.startsWith("Name")) {
                        String[] parts;
                        if (icon != null) {
                            parts = line.split(":");
                            final IconConfig icon1 = icon;
                            final String name = parts[1];
                            icon1.name = name;
                        }
                    } else if (line.startsWith("Density")) {
                        String[] parts;
                        if (icon != null) {
                            parts = line.split(":");
                            icon.density = Float.parseFloat(parts[1]);
                        }
                    } else if (line.startsWith("Shape")) {
                        if (icon != null) {
                            String[] parts = line.split(":");
                            String shape = parts[1];
                            icon.shape = "1".equals(shape);
                        }
                    } else if (line.startsWith("AboveButtons")) {
                        if (gravity != null) {
                            String[] parts = line.split(":");
                            String above = parts[1];
                            gravity.aboveButtons = "1".equals(above);
                        }
                    } else if (line.startsWith("FullScreen")) {
                        if (gravity != null) {
                            String[] parts = line.split(":");
                            String screen = parts[1];
                            gravity.fullScreen = "1".equals(screen);
                        }
                    } else if (line.startsWith("EndGravity")) {
                        if (gravity != null && icon != null && !TextUtils.isEmpty(icon.name)) {
                            gravity.icons.add(icon);
                        }
                        gravityKeyboard = gravity;

                        gravity = null;
                        icon = null;
                    } else if (line.startsWith("LedKeyboard")) {
                        led = new LedConfig();
                    } else if (line.startsWith("PenetrateKeyBg")) {
                        if (led != null) {
                            String[] parts = line.split(":");
                            String bgPenetrate = parts[1];
                            led.penetrateKeyBg = "1".equals(bgPenetrate);
                        }
                    } else if (line.startsWith("PenetrateKeyLabel")) {
                        if (led != null) {
                            String[] parts = line.split(":");
                            String labelPenetrate = parts[1];
                            led.penetrateKeyLabel = "1".equals(labelPenetrate);
                        }
                    } else if (line.startsWith("PenetrateKeyHint")) {
                        if (led != null) {
                            String[] parts = line.split(":");
                            String hintPenetrate = parts[1];
                            led.penetrateKeyHint = "1".equals(hintPenetrate);
                        }
                    } else if (line.startsWith("PenetrateKeyIcon")) {
                        if (led != null) {
                            String[] parts = line.split(":");
                            String iconPenetrate = parts[1];
                            led.penetrateKeyIcon = "1".equals(iconPenetrate);
                        }
                    } else if (line.startsWith("EndLed")) {
                        ledKeyboard = led;

                        led = null;
                    } else if (line.startsWith("TransparentKeyboard")) {
                        transparentConfig = new TransparentConfig();
                    } else if (line.startsWith("TransparentCamera")) {
                        if (transparentConfig != null) {
                            String enabled = line.split(":")[1];
                            transparentConfig.transparentCamera = "1".equals(enabled);
                        }
                    } else if (line.startsWith("EndTransparent")) {
                        transparent = transparentConfig;

                        transparentConfig = null;
                    } else if (line.startsWith("ParallaxKeyboard")) {
                        parallax = new ParallaxConfig();
                    } else if (line.startsWith("BackgroundColor")) {
                        String[] parts;
                        if (parallax != null) {
                            parts = line.split(":");
                            String color = parts[1];
                            parallax.backgroundColor = color;
                        }
                    } else if (line.startsWith("Layer")) {
                        if (parallax != null) {
                            if (layer != null) {
                                parallax.layers.add(layer);
                            }
                            layer = new LayerConfig();
                            String[] parts = line.split(":");
                            String name = parts[1];
                            layer.name = name;
                        }
                    } else if (line.startsWith("Index")) {
                        if (layer != null) {
                            try {
                                String[] parts = line.split(":");
                                layer.index = Integer.parseInt(parts[1]);
                            } catch (NumberFormatException ignore) {

                            }
                        }
                    } else if (line.startsWith("Power")) {
                        power = new Vector2();
                    } else if (line.startsWith("x")) {
                        if (layer != null && power != null) {
                            try {
                                String[] parts = line.split(":");
                                power.x = Float.parseFloat(parts[1]);
                            } catch (NumberFormatException ignore) {

                            }
                        }
                    } else if (line.startsWith("y")) {
                        if (layer != null && power != null) {
                            try {
                                String[] parts = line.split(":");
                                power.y = Float.parseFloat(parts[1]);
                            } catch (NumberFormatException ignore) {

                            }

                            if (mask != null) {
                                mask.power = power;
                                layer.mask = mask;
                            } else {
                                layer.power = power;
                            }
                        }
                        mask = null;
                        power = null;
                    } else if (line.startsWith("Mask")) {
                        mask = new MaskConfig();
                        String[] parts = line.split(":");
                        String name = parts[1];
                        mask.name = name;
                    } else if (line.startsWith("EndParallax")) {
                        if (parallax != null && layer != null) {
                            parallax.layers.add(layer);
                        }
                        this.parallax = parallax;

                        parallax = null;
                        layer = null;
                        mask = null;
                        power = null;
                    } else if (line.startsWith("Keyboard")) {
                        if (line.startsWith("KeyboardMain")) {
                            keyMap = mainKeys;
                        } else if (line.startsWith("KeyboardSymbol")) {
                            keyMap = symbolKeys;
                        } else if (line.startsWith("KeyboardNumber")) {
                            keyMap = numberKeys;
                        }

                        keyRow = 0;
                    } else if (line.startsWith("EndKeyboard")) {
                        if (keyMap != null && style != null && keyName != null) {
                            keyMap.put(keyName, style);

                            style = null;
                        }
                    } else if (line.startsWith("Row")) {
                        // An early `Row` outside a section also counts as a successful load, even
                        // though the rest of the file is skipped.
                        if (keyMap == null) {
                            // 键盘段之外的 Row 结束解析
                            loaded = true;
                            return;
                        }
                        keyRow++;
                        keyCol = 0;
                    } else if (line.startsWith("Key")) {
                        if (line.startsWith("KeyDefault")) {
                            style = new KeyStyle();
                            defaultKey = style;
                            keyName = null;
                        } else if (line.startsWith("KeyFuncDefault")) {
                            style = new KeyStyle();
                            funcDefaultKey = style;
                            keyName = null;
                        } else if (line.startsWith("KeyMarkDefault")) {
                            style = new KeyStyle();
                            markDefaultKey = style;
                            keyName = null;
                        } else {
                            if (keyMap != null && style != null && keyName != null) {
                                keyMap.put(keyName, style);
                            }

                            style = new KeyStyle();

                            if (line.startsWith("KeyMark")) {
                                keyName = "mark";
                            } else if (line.startsWith("KeyShift")) {
                                keyName = KeyCodes.codeToString(-1);
                            } else if (line.startsWith("KeyDelete")) {
                                keyName = KeyCodes.codeToString(-5);
                            } else if (line.startsWith("KeyAlphaSymbol")) {
                                keyName = KeyCodes.codeToString(-3);
                            } else if (line.startsWith("KeyEmoji")) {
                                keyName = KeyCodes.codeToString(-11);
                            } else if (line.startsWith("KeySpace")) {
                                keyName = KeyCodes.codeToString(32);
                            } else if (line.startsWith("KeyEnter")) {
                                keyName = KeyCodes.codeToString(10);
                            } else {
                                // Plain `Key` blocks are numbered left to right within the current
                                // `Row`; the number is the column that `getKeyName` later produces
                                // for the same position.
                                keyCol++;
                                keyName = String.valueOf(keyRow) + '_' + String.valueOf(keyCol);
                            }
                        }
                    } else {
                        line = StringUtils.trim(line);
                        String[] terms = line.split(":");
                        boolean isLabel = "Label".equalsIgnoreCase(terms[0]);
                        if (isLabel) {
                            style.label = terms[1];
                        } else if ("Background".equalsIgnoreCase(terms[0])) {
                            style.background = terms[1];
                        } else if ("Animation".equalsIgnoreCase(terms[0])) {
                            style.animation = terms[1];
                            if ("none".equals(style.animation)) {

                            }
                        } else if ("PopupAnimation".equalsIgnoreCase(terms[0])) {
                            style.popupAnimation = terms[1];
                            if ("none".equals(style.popupAnimation)) {

                            }
                        } else if ("ClickAnimation".equalsIgnoreCase(terms[0])) {
                            style.clickAnimation = terms[1];
                            if ("none".equals(style.clickAnimation)) {

                            }
                        } else if ("Sound".equalsIgnoreCase(terms[0])) {
                            style.sound = terms[1];
                            if (!"none".equals(style.sound)) {
                                hasSound = true;
                            }
                        }

                        if (keyMap != null && style != null && keyName != null) {
                            keyMap.put(keyName, style);
                        }
                    }
                }
            }
            // Success is marked only after the last line; `version`, `layoutStyle` and the maps
            // are complete only when this is reached.
            loaded = true;
            return;
        } catch (Exception ignored) {
        } finally {
            FileUtils.closeQuietly(reader);
        }

        loaded = false;
    }

    /**
     * True when an LED block was published with at least one of its four penetrate flags set to
     * `1`.
     */
    public boolean hasPenetrateKey() {
        if (ledKeyboard == null) {
            return false;
        }

        return ledKeyboard.penetrateKeyBg
                || ledKeyboard.penetrateKeyLabel
                || ledKeyboard.penetrateKeyHint
                || ledKeyboard.penetrateKeyIcon;
    }

    /**
     * Accepts the parallax block only when it has at least one layer and every layer is complete.
     * Each layer needs a power with both components in [-1, 1] and a non-empty name. Its `Index`
     * must equal its 1-based position in file order. A mask, if present, needs a name and an
     * in-range power. Indices 1, 2, 3 pass; 1, 3 fails on the second layer.
     */
    public boolean isParallaxValid() {
        if (parallax == null) {
            return false;
        }

        if (parallax.layers.size() == 0) {
            return false;
        }

        int i = 0;
        Iterator<LayerConfig> its = parallax.layers.iterator();
        while (its.hasNext()) {
            LayerConfig layer = its.next();
            // A layer whose `y` line never came has no power and fails here.
            if (layer.power == null || !layer.power.isInUnitRange()) {
                return false;
            }

            // Pre-increment makes the first layer compare against 1; a layer without an `Index`
            // line keeps 0 and fails.
            if (layer.index != ++i) {
                return false;
            }

            if (TextUtils.isEmpty(layer.name)) {
                return false;
            }

            // A mask is attached only together with its power by the parser, but the check still
            // guards masks set from elsewhere.
            if (layer.mask != null && (layer.mask.power == null || !layer.mask.power.isInUnitRange())) {
                return false;
            }

            if (layer.mask != null && TextUtils.isEmpty(layer.mask.name)) {
                return false;
            }
        }

        return true;
    }

    /**
     * A field counts as empty only when it is null, so a stored `none` counts as set and stops the
     * fallback in `findKeyStyle`.
     */
    public boolean isFieldEmpty(KeyStyle style, String fieldName) {
        switch (fieldName) {
            case "Label":
                return style.label == null;
            case "Background":
                return style.background == null;
            case "Animation":
                return style.animation == null;
            case "PopupAnimation":
                return style.popupAnimation == null;
            case "ClickAnimation":
                return style.clickAnimation == null;
            case "Sound":
                return style.sound == null;
            // Unknown field names always count as empty, which sends `findKeyStyle` to
            // `defaultKey`.
            default:
                return true;
        }
    }

    /**
     * `packageVersions` maps a package name to the `Integer` from its `PackageVersion` line; the
     * same shape is used in the LED, transparent and gravity blocks.
     */
    public static final class ParallaxConfig {
        public final HashMap packageVersions = new HashMap();
        public String backgroundColor;
        public final ArrayList layers = new ArrayList();

    }

    /**
     * `index` stays 0 unless an `Index` line parses. `power` and `mask` are set only by a `y`
     * line.
     */
    public static final class LayerConfig {
        public int index;
        public String name;
        public Vector2 power;
        public MaskConfig mask;
    }

    public static final class MaskConfig {
        public String name;
        public Vector2 power;

    }

    /**
     * A pair of floats filled by `x:` and `y:` lines; both start at 0.
     */
    public static final class Vector2 {
        public float x;
        public float y;

        /**
         * Both bounds are inclusive, so (1, -1) passes; a NaN component fails, because every
         * comparison with NaN is false.
         */
        public boolean isInUnitRange() {
            return (this.x >= -1 && this.x <= 1) && (this.y >= -1 && this.y <= 1);
        }

    }

    /**
     * Built between `TransparentKeyboard` and `EndTransparent`; `transparentCamera` is true only
     * for the value `1`.
     */
    public static final class TransparentConfig {
        public boolean transparentCamera;
        public final HashMap packageVersions = new HashMap();

    }

    /**
     * Each flag is true only for the value `1`; `hasPenetrateKey` reports whether any is set.
     */
    public static final class LedConfig {
        public boolean penetrateKeyBg;
        public boolean penetrateKeyLabel;
        public boolean penetrateKeyHint;
        public boolean penetrateKeyIcon;
        public final HashMap packageVersions = new HashMap();

    }

    /**
     * `icons` holds only icons that had a non-empty `Name` when their block was closed.
     */
    public static final class GravityConfig {
        public boolean aboveButtons;
        public boolean fullScreen;
        public final ArrayList icons = new ArrayList();
        public final HashMap packageVersions = new HashMap();

    }

    public static final class IconConfig {
        public String name;
        public float density;
        /**
         * Starts true so an icon without a `Shape` line keeps it; `density` stays 0 without a
         * `Density` line.
         */
        public boolean shape = true;

    }

    /**
     * Defaults describe no change: no translation or rotation, scale 1 on both axes, and alpha
     * 0xFF, the largest 8-bit value.
     */
    public static final class KeyTransform {
        public float translateX = 0f;
        public float translateY = 0f;
        /**
         * The pivot defaults put both pivot coordinates at 0.5.
         */
        public int alpha = 0xFF;
        public float scaleX = 1f;
        public float scaleY = 1f;
        public float rotation = 0f;
        public float pivotX = 0.5f;
        public float pivotY = 0.5f;

    }

    /**
     * Every field is null until its property line is read. Null is what `isFieldEmpty` treats as
     * unset, while `none` is stored as ordinary text.
     */
    public static final class KeyStyle {
        public String label;
        public String background;
        public String animation;
        public String popupAnimation;
        public String clickAnimation;
        public String sound;
    }

}

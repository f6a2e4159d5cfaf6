package app.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import keyboard.DrawableResolver;

// A keyboard: rows of keys parsed from an xml layout (res/xml/kbd_*.xml) and laid out in a given width and
// height. The layout is
//   <Keyboard keyWidth="10%" horizontalGap="1%" verticalGap="2%">
//     <Row> <Key code="113" /> <Key code="-1" icon="sym_keyboard_shift" flags="sticky|functional" keyWidth="15%" /> </Row>
//   </Keyboard>
// A key's label is its "label" attribute, else the character of its code; "icon" names a drawable, "text" is
// the text it types instead of its code, "hint" its hint label, "moreKeys" comma-separated long-press keys.
// A Row or Key with "if" is built only when the layout set asks for that option (numberRow: the settings' number row,
// voiceKey / emojiKey: the voice and emoji keys). A keyWidth of "fillRight" takes what the row's other keys leave.
public class KeyDetector2 {
    public final int keyboardId;
    public final KeyboardInfo keyboardInfo;
    public final SubtypeInfo subtypeInfo;
    public final DrawableResolver resolver;
    public final List<Key> keys = new ArrayList<>();
    public int totalWidth;
    public int totalHeight;
    public int totalPadding;
    public int rowHeight;
    /** The gap between rows: a key is rowHeight - verticalGap high. */
    public int verticalGap;
    public int rowCount;
    public boolean repeatActive;
    public boolean shifted;
    /** The layout options the keyboard was built with (the "if" of its rows and keys). */
    public final java.util.Set<String> options;

    public KeyDetector2(Context context, KeyboardInfo keyboardInfo, SubtypeInfo subtypeInfo, int width, int height) {
        this(context, keyboardInfo, subtypeInfo, width, height, Collections.<String>emptySet());
    }

    public KeyDetector2(Context context, KeyboardInfo keyboardInfo, SubtypeInfo subtypeInfo, int width, int height,
                        java.util.Set<String> options) {
        this.options = options;
        this.keyboardId = keyboardInfo.xmlId;
        this.keyboardInfo = keyboardInfo;
        this.subtypeInfo = subtypeInfo;
        this.resolver = new DrawableResolver(context);
        this.totalWidth = width;
        this.totalHeight = height;
        try {
            load(context.getResources(), keyboardInfo.xmlId);
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Bad keyboard layout xml " + keyboardInfo.xmlId, e);
        }
    }

    /** An empty keyboard of that size, of the same layout as {@code parent} (a long-pressed key's more keys). */
    public KeyDetector2(KeyDetector2 parent, int width, int height) {
        this.options = parent.options;
        this.keyboardId = parent.keyboardId;
        this.keyboardInfo = parent.keyboardInfo;
        this.subtypeInfo = parent.subtypeInfo;
        this.resolver = parent.resolver;
        this.totalWidth = width;
        this.totalHeight = height;
        this.rowHeight = height;
        this.rowCount = 1;
    }

    public List<Key> getKeys() {
        return Collections.unmodifiableList(this.keys);
    }

    /** The first key that sends {@code code}, or null. */
    public Key getKey(int code) {
        for (Key key : this.keys) {
            if (key.code == code) {
                return key;
            }
        }
        return null;
    }

    /** The key under (x, y) in keyboard coordinates; off the keys, the nearest one (null if there are none). */
    public Key getKeyAt(int x, int y) {
        Key nearest = null;
        int best = Integer.MAX_VALUE;
        for (Key key : this.keys) {
            if (key.contains(x, y)) {
                return key;
            }
            int d = key.squaredDistanceTo(x, y);
            if (d < best) {
                best = d;
                nearest = key;
            }
        }
        return nearest;
    }

    /** Shows upper- or lower-case letters on the letter keys (shift). */
    public void setShifted(boolean shifted) {
        this.shifted = shifted;
        for (Key key : this.keys) {
            if (key.isSticky() && key.code == -1) {
                key.highlighted = shifted;
            } else if (key.code > 0 && Character.isLetter(key.code) && key.outputText == null) {
                String s = new String(Character.toChars(key.code));
                key.label = shifted ? s.toUpperCase(this.subtypeInfo != null ? this.subtypeInfo.locale : java.util.Locale.ROOT) : s;
            }
        }
    }

    private static final class KeySpec {
        String label;
        String text;
        String hint;
        String icon;
        String moreKeys;
        int code;
        int flags;
        float widthPercent;
    }

    private void load(Resources res, int xmlId) throws XmlPullParserException, IOException {
        List<List<KeySpec>> rows = new ArrayList<>();
        float defaultWidth = 10f;
        float hGap = 0f;
        float vGap = 0f;
        List<KeySpec> row = null;
        XmlResourceParser parser = res.getXml(xmlId);
        try {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("Keyboard".equals(tag)) {
                        defaultWidth = percent(parser.getAttributeValue(null, "keyWidth"), 10f);
                        hGap = percent(parser.getAttributeValue(null, "horizontalGap"), 0f);
                        vGap = percent(parser.getAttributeValue(null, "verticalGap"), 0f);
                    } else if ("Row".equals(tag)) {
                        row = built(parser) ? new ArrayList<>() : null;
                        if (row != null) {
                            rows.add(row);
                        }
                    } else if ("Key".equals(tag) && row != null && built(parser)) {
                        KeySpec spec = new KeySpec();
                        String code = parser.getAttributeValue(null, "code");
                        spec.code = TextUtils.isEmpty(code) ? 0 : Integer.parseInt(code.trim());
                        spec.label = parser.getAttributeValue(null, "label");
                        spec.text = parser.getAttributeValue(null, "text");
                        spec.hint = parser.getAttributeValue(null, "hint");
                        spec.icon = parser.getAttributeValue(null, "icon");
                        spec.moreKeys = parser.getAttributeValue(null, "moreKeys");
                        spec.flags = flags(parser.getAttributeValue(null, "flags"));
                        spec.widthPercent = percent(parser.getAttributeValue(null, "keyWidth"), defaultWidth);
                        row.add(spec);
                    }
                }
            }
        } finally {
            parser.close();
        }
        layout(res, rows, hGap, vGap);
    }

    private void layout(Resources res, List<List<KeySpec>> rows, float hGapPercent, float vGapPercent) {
        this.rowCount = rows.size();
        if (this.rowCount == 0) {
            return;
        }
        int hGap = (int) (this.totalWidth * hGapPercent / 100f);
        int vGap = (int) (this.totalHeight * vGapPercent / 100f);
        this.totalPadding = hGap;
        this.verticalGap = vGap;
        this.rowHeight = this.totalHeight / this.rowCount;
        String packageName = res.getResourcePackageName(this.keyboardId);
        for (int r = 0; r < rows.size(); r++) {
            List<KeySpec> specs = rows.get(r);
            float rowPercent = 0f;
            for (KeySpec spec : specs) {
                rowPercent += Math.max(0f, spec.widthPercent);
            }
            for (KeySpec spec : specs) {
                if (spec.widthPercent < 0f) {
                    spec.widthPercent = Math.max(0f, 100f - rowPercent);
                    rowPercent += spec.widthPercent;
                }
            }
            // a row narrower than the keyboard is centred
            float x = this.totalWidth * Math.max(0f, 100f - rowPercent) / 200f;
            int y = r * this.rowHeight;
            layout.KeyRow keyRow = new layout.KeyRow(r, specs.size());
            for (int c = 0; c < specs.size(); c++) {
                KeySpec spec = specs.get(c);
                float w = this.totalWidth * spec.widthPercent / 100f;
                int iconId = spec.icon != null ? res.getIdentifier(spec.icon, "drawable", packageName) : 0;
                String label = spec.label;
                if (label == null && iconId == 0 && spec.code > 0) {
                    label = new String(Character.toChars(spec.code));
                }
                Key key = new Key(this, label, iconId, spec.code, spec.text, (int) x + hGap / 2, y + vGap / 2,
                        Math.max(1, (int) w - hGap), Math.max(1, this.rowHeight - vGap), r, c, spec.hint);
                key.flags = spec.flags;
                key.keyRow = keyRow;
                if (!TextUtils.isEmpty(spec.moreKeys)) {
                    key.moreKeys = spec.moreKeys.split(",");
                    key.flags |= Key.FLAG_HAS_POPUP_HINT;
                }
                this.keys.add(key);
                x += w;
            }
        }
    }

    private boolean built(XmlPullParser parser) {
        String option = parser.getAttributeValue(null, "if");
        return option == null || this.options.contains(option);
    }

    private static float percent(String value, float def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        if ("fillRight".equals(value.trim())) {
            return -1f;
        }
        String v = value.trim();
        if (v.endsWith("%p")) {
            v = v.substring(0, v.length() - 2);
        } else if (v.endsWith("%")) {
            v = v.substring(0, v.length() - 1);
        }
        return Float.parseFloat(v);
    }

    private static int flags(String value) {
        int flags = 0;
        if (TextUtils.isEmpty(value)) {
            return flags;
        }
        for (String name : value.split("\\|")) {
            switch (name.trim()) {
                case "alignLeft": flags |= Key.FLAG_ALIGN_LEFT; break;
                case "alignRight": flags |= Key.FLAG_ALIGN_RIGHT; break;
                case "iconLeft": flags |= Key.FLAG_ICON_LEFT; break;
                case "iconRight": flags |= Key.FLAG_ICON_RIGHT; break;
                case "largeLabel": flags |= Key.FLAG_LARGE_LABEL; break;
                case "fontNormal": flags |= Key.FLAG_FONT_NORMAL; break;
                case "hintTopLeft": flags |= Key.FLAG_HINT_TOP_LEFT; break;
                case "hintTopRight": flags |= Key.FLAG_HINT_TOP_RIGHT; break;
                case "sticky": flags |= Key.FLAG_STICKY; break;
                case "functional": flags |= Key.FLAG_FUNCTIONAL; break;
                case "repeatable": flags |= Key.FLAG_REPEATABLE; break;
                case "autoXScale": flags |= Key.FLAG_AUTO_X_SCALE; break;
                default: break;
            }
        }
        return flags;
    }
}

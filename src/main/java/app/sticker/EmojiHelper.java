package app.sticker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.InputType;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import appcontext.AppContextHolder;

// Rebuilds the keyboard after a setting that changes its keys (emoji key, number row, selector bar, layout):
// the input method's ActionReceiver handles "action_refresh_keyboard".
// It is also the keyboard layout set (imported as KeyboardLayoutSet): for one text field and language it builds
// and caches the keyboards (KeyDetector2) of the layout: letters, shifted letters, symbols, phone, number.
public final class EmojiHelper {

    private EmojiHelper() {
        this.context = null;
        this.params = null;
    }

    /** What the layout set is built for: the field, the language, the size and the key options. */
    public static final class Params {
        public EditorInfo editorInfo;
        public app.obvobex.KeyboardSubtype subtype;
        public String layoutName;
        public int xmlId;
        public int keyboardWidth;
        public int keyboardHeight;
        public boolean voiceKeyEnabled;
        public boolean shortcutKeyEnabled;
        public boolean multipleLanguages;
        public boolean emojiKeyEnabled;
        public boolean numberRowEnabled;
        public boolean flatStyle;
        public String keyStyle;
        public String popupStyle;
        public String themeName;
        public boolean specialTheme;
    }

    public static final class Builder {
        public final Params config = new Params();
        public final Resources resources;
        public final String imeId;

        public Builder(Context context, EditorInfo editorInfo) {
            this.resources = context.getResources();
            this.imeId = context.getPackageName();
            this.config.editorInfo = editorInfo != null ? editorInfo : new EditorInfo();
        }

        /** Checks that {@code xmlId} is a keyboard layout (its root element is Keyboard). */
        public void loadLayout(Resources res, int xmlId) throws IOException, XmlPullParserException {
            XmlResourceParser parser = res.getXml(xmlId);
            try {
                int event;
                while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                    if (event == XmlPullParser.START_TAG) {
                        if (!"Keyboard".equals(parser.getName())) {
                            throw new XmlPullParserException("Keyboard layout must start with Keyboard, not " + parser.getName());
                        }
                        return;
                    }
                }
                throw new XmlPullParserException("Empty keyboard layout");
            } finally {
                parser.close();
            }
        }
    }

    public final Context context;
    public final Params params;
    private final SparseArray<KeyDetector2> keyboards = new SparseArray<>();

    public EmojiHelper(Context context, Params params) {
        this.context = context;
        this.params = params;
    }

    /**
     * The keyboard of element {@code id}: 0 letters (or the number/phone pad for such fields), 1-4 shifted letters,
     * 5 symbols, 6 shifted symbols, 7 phone, 8 phone symbols, 9 number. {@code key} is the key that switched to it.
     */
    public KeyDetector2 getKeyboard(int id, Key key) {
        int element = id;
        if (element == 0 && this.params.editorInfo != null) {
            int inputClass = this.params.editorInfo.inputType & InputType.TYPE_MASK_CLASS;
            if (inputClass == InputType.TYPE_CLASS_PHONE) {
                element = 7;
            } else if (inputClass == InputType.TYPE_CLASS_NUMBER) {
                element = 9;
            }
        }
        KeyDetector2 keyboard = this.keyboards.get(element);
        if (keyboard == null) {
            int xmlId = xmlIdFor(element);
            java.util.Set<String> options = new java.util.HashSet<>();
            if (this.params.numberRowEnabled) {
                options.add("numberRow");
            }
            if (this.params.voiceKeyEnabled) {
                options.add("voiceKey");
            }
            if (this.params.emojiKeyEnabled) {
                options.add("emojiKey");
            }
            keyboard = new KeyDetector2(this.context, new KeyboardInfo(element, xmlId), new SubtypeInfo(this.params.subtype),
                    this.params.keyboardWidth, this.params.keyboardHeight, options);
            if (element >= 1 && element <= 4) {
                keyboard.setShifted(true);
            }
            this.keyboards.put(element, keyboard);
        }
        return keyboard;
    }

    private int xmlIdFor(int element) {
        Resources res = this.context.getResources();
        String pkg = this.context.getPackageName();
        String name;
        switch (element) {
            case 5: name = "kbd_symbols"; break;
            case 6: name = "kbd_symbols_shift"; break;
            case 7: name = "kbd_phone"; break;
            case 8: name = "kbd_phone_symbols"; break;
            case 9: name = "kbd_number"; break;
            default: return this.params.xmlId;
        }
        return res.getIdentifier(name, "xml", pkg);
    }

    public static void reload() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_refresh_keyboard"));
        }
    }

    public static void onLayoutChanged() {
        reload();
    }
}

/*
 * Holds a keyboard style whose fields are strings that are either a color accepted by
 * Color.parseColor or an absolute file path. Two built-in styles, flat (id "0") and normal (id
 * "1"), are parsed once from fixed JSON into shared prototypes, with flat as the default, and the
 * static getters hand out clones so callers never hold a prototype itself. Instances are also
 * built from a theme directory, a JSON string, a Parcel, or by LoganSquare through the no-argument
 * constructor; the directory and string constructors fill any missing key from the default
 * prototype. toJSONObject, the Parcel pair and the copy constructor all cover the same eleven
 * fields.
 */
package com.bralerix.tortaren.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.FileUtils;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ButtonInfo implements Parcelable {

    /**
     * The id values isFlat and isNormal test for; any other id, including the EMPTY one a theme
     * directory without an id gets, counts as neither.
     */
    public static final String FLAT_ID = "0";
    public static final String NORMAL_ID = "1";
    public static final String PLACEHOLDER_ID = "placeholder_id";
    public static final String EMPTY = "";
    /**
     * Prototypes filled in the static block below; each public static getter returns a clone of
     * one of them.
     */
    private static final ButtonInfo NORMAL;
    private static final ButtonInfo FLAT;
    private static final ButtonInfo DEFAULT;
    //json 样式
    private static final String FLAT_JSON_STRING = "{\n" +
            "  \"id\": \"0\",\n" +
            "  \"key_normal\": \"#00FFFFFF\",\n" +
            "  \"key_press\": \"#33333333\",\n" +
            "  \"function_key_normal\": \"#30000000\",\n" +
            "  \"function_key_press\": \"#77000000\",\n" +
            "  \"space_key_normal\": \"#30000000\",\n" +
            "  \"space_key_press\": \"#77000000\",\n" +
            "  \"preview\": \"#564A6F\",\n" +
            "  \"more_keyboard_background\": \"#564A6F\",\n" +
            "  \"more_key_press\": \"#40FFFFFF\",\n" +
            "  \"gesture_line_color\": \"#FF00B8C0\"\n" +
            "}\n\n";
    private static final String NORMAL_JSON_STRING = "{\n" +
            "  \"id\": \"1\",\n" +
            "  \"key_normal\": \"#30000000\",\n" +
            "  \"key_press\": \"#30564A6F\",\n" +
            "  \"function_key_normal\": \"#00FFFFFF\",\n" +
            "  \"function_key_press\": \"#33333333\",\n" +
            "  \"space_key_normal\": \"#30000000\",\n" +
            "  \"space_key_press\": \"#30564A6F\",\n" +
            "  \"preview\": \"#564A6F\",\n" +
            "  \"more_keyboard_background\": \"#564A6F\",\n" +
            "  \"more_key_press\": \"#40FFFFFF\",\n" +
            "  \"gesture_line_color\": \"#FF00B8C0\"\n" +
            "}\n";
    public static final String DEFAULT_JSON_STRING = FLAT_JSON_STRING;

    static {
        // ButtonInfo(int) reads only the JSON constants and never DEFAULT, which is still null
        // while these two run; DEFAULT must be assigned before any constructor that falls back to
        // it is used.
        NORMAL = new ButtonInfo(1);
        FLAT = new ButtonInfo(0);
        DEFAULT = FLAT;
    }

    public class Key {

        public static final String ID = "id";
        public static final String PREVIEW = "preview";
        public static final String MORE_KEYBOARD_BACKGROUND = "more_keyboard_background";
        public static final String MORE_KEY_PRESS = "more_key_press";
        public static final String FUNCTION_KEY_NORMAL = "function_key_normal";
        public static final String FUNCTION_KEY_PRESS = "function_key_press";
        public static final String SPACE_KEY_NORMAL = "space_key_normal";
        public static final String SPACE_KEY_PRESS = "space_key_press";
        public static final String KEY_NORMAL = "key_normal";
        public static final String KEY_PRESS = "key_press";
        public static final String GESTURE_LINE_COLOR = "gesture_line_color";
        public static final String DOWNLOAD_URL = "download_url";
        public static final String ICON = "icon";
        public static final String ICON_BACKGROUND_COLOR = "icon_bg_color";
        private Key() {

        }
    }


    @JsonField(name = Key.ID)
    public String id;
    @JsonField(name = Key.PREVIEW)
    public String preview;
    @JsonField(name = Key.MORE_KEYBOARD_BACKGROUND)
    public String moreKeyboardBackground;
    @JsonField(name = Key.MORE_KEY_PRESS)
    public String moreKeyPress;
    @JsonField(name = Key.KEY_NORMAL)
    public String keyNormal;
    @JsonField(name = Key.FUNCTION_KEY_NORMAL)
    public String functionKeyNormal;
    @JsonField(name = Key.SPACE_KEY_NORMAL)
    public String spaceKeyNormal;
    @JsonField(name = Key.KEY_PRESS)
    public String keyPress;
    @JsonField(name = Key.FUNCTION_KEY_PRESS)
    public String functionKeyPress;
    @JsonField(name = Key.SPACE_KEY_PRESS)
    public String spaceKeyPress;
    @JsonField(name = Key.GESTURE_LINE_COLOR)
    public String gestureLineColor;
    @JsonField(name = Key.DOWNLOAD_URL)
    public String downloadUrl;
    @JsonField(name = Key.ICON)
    public String icon;
    @JsonField(name = Key.ICON_BACKGROUND_COLOR)
    public String iconBackgroundColor;

    /**
     * Loads a theme from the file named data inside dirFile. Each value that is not a color is
     * taken as a path relative to dirFile and made absolute; if that file is missing, the default
     * prototype's value is used. For example key_normal "key.png" in /t becomes "/t/key.png" if
     * that file exists and "#00FFFFFF" otherwise, while an absent key_normal gives the default
     * color directly. Malformed JSON throws JSONException.
     */
    public ButtonInfo(File dirFile) throws JSONException {
        File saveFile = new File(dirFile, "data");
        String jsonStr = FileUtils.readText(saveFile);
        JSONObject jsonObject = new JSONObject(jsonStr);
        String rootDir = dirFile.getAbsolutePath();
        // Unlike the other constructors, a missing id becomes EMPTY rather than the default's id,
        // so such a theme is neither flat nor normal.
        id = jsonObject.optString(Key.ID,EMPTY);
        String jsonString = jsonObject.optString(Key.KEY_NORMAL,DEFAULT.keyNormal);
        String prefix = isColor(jsonString) ? EMPTY : rootDir+"/";
        keyNormal = prefix+jsonString;
        // A color value got an empty prefix and passes this test untouched; only a built path is
        // checked on disk.
        if(!isColor(keyNormal) && new File(keyNormal).exists() == false) {
            keyNormal = DEFAULT.keyNormal;
        }
        jsonString = jsonObject.optString(Key.KEY_PRESS,DEFAULT.keyPress);
        prefix = isColor(jsonString) ? EMPTY : rootDir+"/";
        keyPress = prefix+jsonString;
        if(!isColor(keyPress) && new File(keyPress).exists() == false) {
            keyPress = DEFAULT.keyPress;
        }
        jsonString = jsonObject.optString(Key.FUNCTION_KEY_NORMAL,DEFAULT.functionKeyNormal);
        prefix = isColor(jsonString) ? EMPTY : rootDir+"/";
        functionKeyNormal = prefix+jsonString;
        if(!isColor(functionKeyNormal) && new File(functionKeyNormal).exists() == false) {
            functionKeyNormal = DEFAULT.functionKeyNormal;
        }
        jsonString = jsonObject.optString(Key.FUNCTION_KEY_PRESS,DEFAULT.functionKeyPress);
        prefix = isColor(jsonString) ? EMPTY : rootDir+"/";
        functionKeyPress = prefix+jsonString;
        if(!isColor(functionKeyPress) && new File(functionKeyPress).exists() == false) {
            functionKeyPress = DEFAULT.functionKeyPress;
        }
        jsonString = jsonObject.optString(Key.SPACE_KEY_NORMAL,DEFAULT.spaceKeyNormal);
        prefix = isColor(jsonString) ? EMPTY : rootDir+"/";
        spaceKeyNormal = prefix+jsonString;
        if(!isColor(spaceKeyNormal) && new File(spaceKeyNormal).exists() == false) {
            spaceKeyNormal = DEFAULT.spaceKeyNormal;
        }
        jsonString = jsonObject.optString(Key.SPACE_KEY_PRESS,DEFAULT.spaceKeyPress);
        prefix = isColor(jsonString) ? EMPTY : rootDir+"/";
        spaceKeyPress = prefix+jsonString;
        if(!isColor(spaceKeyPress) && new File(spaceKeyPress).exists() == false) {
            spaceKeyPress = DEFAULT.spaceKeyPress;
        }
        jsonString = jsonObject.optString(Key.PREVIEW,DEFAULT.preview);
        prefix = isColor(jsonString) ? EMPTY : rootDir+"/";
        preview = prefix+jsonString;
        if(!isColor(preview) && new File(preview).exists() == false) {
            preview = DEFAULT.preview;
        }
        jsonString = jsonObject.optString(Key.MORE_KEYBOARD_BACKGROUND,DEFAULT.moreKeyboardBackground);
        prefix = isColor(jsonString) ? EMPTY : rootDir+"/";
        moreKeyboardBackground = prefix+jsonString;
        if(!isColor(moreKeyboardBackground) && new File(moreKeyboardBackground).exists() == false) {
            moreKeyboardBackground = DEFAULT.moreKeyboardBackground;
        }
        jsonString = jsonObject.optString(Key.MORE_KEY_PRESS,DEFAULT.moreKeyPress);
        prefix = isColor(jsonString) ? EMPTY : rootDir+"/";
        moreKeyPress = prefix+jsonString;
        if(!isColor(moreKeyPress) && new File(moreKeyPress).exists() == false) {
            moreKeyPress = DEFAULT.moreKeyPress;
        }
        // The gesture line value is taken as given, with no path resolution or file check.
        gestureLineColor = jsonObject.optString(Key.GESTURE_LINE_COLOR,DEFAULT.gestureLineColor);
    }

    /**
     * Any exception from Color.parseColor, such as IllegalArgumentException for an unknown color
     * string, makes the caller treat the value as a file path.
     */
    private boolean isColor(String str) {
        try {
            Color.parseColor(str);
        } catch(Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Builds from a JSON string, taking each missing key from the default prototype: "{}" yields a
     * copy of the flat style with id "0", so isFlat() is true. Values are used as is, with no path
     * resolution. If the text is not valid JSON the exception is only printed and every field
     * stays null.
     */
    public ButtonInfo(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            id = jsonObject.optString(Key.ID,DEFAULT.id);
            keyNormal = jsonObject.optString(Key.KEY_NORMAL,DEFAULT.keyNormal);
            keyPress = jsonObject.optString(Key.KEY_PRESS,DEFAULT.keyPress);
            functionKeyNormal = jsonObject.optString(Key.FUNCTION_KEY_NORMAL,DEFAULT.functionKeyNormal);
            functionKeyPress = jsonObject.optString(Key.FUNCTION_KEY_PRESS,DEFAULT.functionKeyPress);
            spaceKeyNormal = jsonObject.optString(Key.SPACE_KEY_NORMAL,DEFAULT.spaceKeyNormal);
            spaceKeyPress = jsonObject.optString(Key.SPACE_KEY_PRESS,DEFAULT.spaceKeyPress);
            preview = jsonObject.optString(Key.PREVIEW,DEFAULT.preview);
            moreKeyboardBackground = jsonObject.optString(Key.MORE_KEYBOARD_BACKGROUND,DEFAULT.moreKeyboardBackground);
            moreKeyPress = jsonObject.optString(Key.MORE_KEY_PRESS,DEFAULT.moreKeyPress);
            gestureLineColor = jsonObject.optString(Key.GESTURE_LINE_COLOR,DEFAULT.gestureLineColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by ButtonInfo$$JsonObjectMapper.parse, which fills the fields afterwards; on its own
     * every field is null.
     */
    public ButtonInfo() {

    }


    /**
     * Returns a copy so changes made by the caller never reach the shared prototype.
     */
    public static ButtonInfo getDefault() {
        return DEFAULT.clone();
    }

    public static ButtonInfo getNormal() {
        return NORMAL.clone();
    }

    public static ButtonInfo getFlat() {
        return FLAT.clone();
    }

    public ButtonInfo(String keyNormal, String keyPress, String previewColor, String icon) {

    }

    /**
     * 0 构建 flat 样式，其余构建 normal 样式
     */
    private ButtonInfo(int style) {
        String json = null;
        switch (style) {
            case 0:
                json = FLAT_JSON_STRING;
                break;
            default:
                json = NORMAL_JSON_STRING;
        }
        // optString without a fallback returns "" for an absent key; downloadUrl, icon and
        // iconBackgroundColor are not read here and stay null.
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.id = jsonObject.optString(Key.ID);
            this.keyNormal = jsonObject.optString(Key.KEY_NORMAL);
            this.keyPress = jsonObject.optString(Key.KEY_PRESS);
            this.functionKeyNormal = jsonObject.optString(Key.FUNCTION_KEY_NORMAL);
            this.functionKeyPress = jsonObject.optString(Key.FUNCTION_KEY_PRESS);
            this.spaceKeyNormal = jsonObject.optString(Key.SPACE_KEY_NORMAL);
            this.spaceKeyPress = jsonObject.optString(Key.SPACE_KEY_PRESS);
            this.preview = jsonObject.optString(Key.PREVIEW);
            this.moreKeyboardBackground = jsonObject.optString(Key.MORE_KEYBOARD_BACKGROUND);
            this.moreKeyPress = jsonObject.optString(Key.MORE_KEY_PRESS);
            this.gestureLineColor = jsonObject.optString(Key.GESTURE_LINE_COLOR);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same eleven keys the JSON-string constructor reads, so new
     * ButtonInfo(toJSONObject().toString()) rebuilds these fields. A null field is left out
     * because put with a null value removes the key, and that constructor then takes the default's
     * value. downloadUrl, icon and iconBackgroundColor are not written.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Key.ID, this.id);
            jsonObject.put(Key.KEY_NORMAL, this.keyNormal);
            jsonObject.put(Key.KEY_PRESS, this.keyPress);
            jsonObject.put(Key.FUNCTION_KEY_NORMAL, this.functionKeyNormal);
            jsonObject.put(Key.FUNCTION_KEY_PRESS, this.functionKeyPress);
            jsonObject.put(Key.SPACE_KEY_NORMAL, this.spaceKeyNormal);
            jsonObject.put(Key.SPACE_KEY_PRESS, this.spaceKeyPress);
            jsonObject.put(Key.PREVIEW, this.preview);
            jsonObject.put(Key.MORE_KEYBOARD_BACKGROUND, this.moreKeyboardBackground);
            jsonObject.put(Key.MORE_KEY_PRESS, this.moreKeyPress);
            jsonObject.put(Key.GESTURE_LINE_COLOR, gestureLineColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Reads the eleven strings in exactly the order writeToParcel writes them; a change to the
     * order in one method must be mirrored in the other or fields get swapped.
     */
    public ButtonInfo(Parcel in) {
        id = in.readString();
        keyNormal = in.readString();
        keyPress = in.readString();
        functionKeyNormal = in.readString();
        functionKeyPress = in.readString();
        spaceKeyNormal = in.readString();
        spaceKeyPress = in.readString();
        preview = in.readString();
        moreKeyboardBackground = in.readString();
        moreKeyPress = in.readString();
        gestureLineColor = in.readString();
    }

    /**
     * Parcelable requires this; each instance is rebuilt through the Parcel constructor.
     */
    public static final Creator<ButtonInfo> CREATOR = new Creator<ButtonInfo>() {
        @Override
        public ButtonInfo createFromParcel(Parcel in) {
            return new ButtonInfo(in);
        }

        @Override
        public ButtonInfo[] newArray(int size) {
            return new ButtonInfo[size];
        }
    };

    public boolean isFlat() {
        return FLAT_ID.equals(id);
    }

    public boolean isNormal() {
        return NORMAL_ID.equals(id);
    }

    /**
     * True only for the two built-in ids "0" and "1"; calling equals on the constant keeps a null
     * id from throwing.
     */
    public boolean isOldStyle() {
        return isFlat() || isNormal();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(keyNormal);
        parcel.writeString(keyPress);
        parcel.writeString(functionKeyNormal);
        parcel.writeString(functionKeyPress);
        parcel.writeString(spaceKeyNormal);
        parcel.writeString(spaceKeyPress);
        parcel.writeString(preview);
        parcel.writeString(moreKeyboardBackground);
        parcel.writeString(moreKeyPress);
        parcel.writeString(gestureLineColor);
    }

    @Override
    public ButtonInfo clone() {
        return new ButtonInfo(this);
    }

    /**
     * Copies the same eleven fields as the Parcel and JSON paths; downloadUrl, icon and
     * iconBackgroundColor start null in the copy.
     */
    public ButtonInfo(ButtonInfo b) {
        this.id = b.id;
        this.keyNormal = b.keyNormal;
        this.keyPress = b.keyPress;
        this.functionKeyNormal = b.functionKeyNormal;
        this.functionKeyPress = b.functionKeyPress;
        this.spaceKeyNormal = b.spaceKeyNormal;
        this.spaceKeyPress = b.spaceKeyPress;
        this.preview = b.preview;
        this.moreKeyboardBackground = b.moreKeyboardBackground;
        this.moreKeyPress = b.moreKeyPress;
        this.gestureLineColor = b.gestureLineColor;
    }

    @Override
    public String toString() {
        // Lists the eleven style fields only, leaving out downloadUrl, icon and
        // iconBackgroundColor.
        return "ButtonInfo{" +
                "id='" + id + '\'' +
                ", keyNormal='" + keyNormal + '\'' +
                ", keyPress='" + keyPress + '\'' +
                ", functionKeyNormal='" + functionKeyNormal + '\'' +
                ", functionKeyPress='" + functionKeyPress + '\'' +
                ", spaceKeyNormal='" + spaceKeyNormal + '\'' +
                ", spaceKeyPress='" + spaceKeyPress + '\'' +
                ", preview='" + preview + '\'' +
                ", moreKeyboardBackground='" + moreKeyboardBackground + '\'' +
                ", moreKeyPress='" + moreKeyPress + '\'' +
                ", gestureLineColor='" + gestureLineColor + '\'' +
                '}';
    }

}

package com.bralerix.model;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bralerix.tortaren.model.ButtonEffectItem;
import com.bralerix.tortaren.model.ButtonInfo;
import com.google.gson.Gson;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import appcontext.AppContextHolder;

/**
 * The DIY (custom) theme built in the theme maker: a background image (or colour), the text colours,
 * the key border style with its button style ({@link ButtonInfo}), the key-press effect and the key sound.
 * It is kept as JSON (ThemeManager's "custom_theme_json_new" list) and handed between screens as a Parcelable.
 * type 1 is a theme made by the current maker ("flat" resources), type 0 one migrated from the old wallpaper settings.
 */
public class CustomTheme2 implements Parcelable, Comparable<CustomTheme2> {
    public static final int CURRENT_VERSION = 4;
    /** Key border styles: dividers between flat keys, a key background, or key + function + space backgrounds. */
    public static final int BORDER_DIVIDER = 0;
    public static final int BORDER_KEY = 1;
    public static final int BORDER_BUTTON = 2;
    private static final String DIR_NAME = "custom_theme";

    public long timeStamp;
    public int type;
    public int version;
    public boolean isSaved;
    public String backgroundImagePath;
    public String previewImagePath;
    public String originalImagePath;
    public String downloadUrl;
    public int backgroundColor;
    public int textColor;
    public int hintLabelColor;
    public int dividerColor;
    public int gestureLineColor;
    public int popupBackgroundColor;
    public int keyBorderOpacity;
    public int keyBorderStyle;
    public float blur;
    public int brightness;
    public float fontSize;
    public ButtonInfo buttonInfo;
    public ButtonEffectItem buttonEffect;
    public Sound sound;

    public CustomTheme2() {
        this.timeStamp = System.currentTimeMillis();
        this.type = 1;
        this.version = CURRENT_VERSION;
        this.backgroundColor = Color.BLACK;
        this.textColor = Color.WHITE;
        this.hintLabelColor = Color.WHITE;
        this.dividerColor = Color.WHITE;
        this.gestureLineColor = parseColor(ButtonInfo.getDefault().gestureLineColor, Color.WHITE);
        this.popupBackgroundColor = parseColor(ButtonInfo.getDefault().preview, Color.DKGRAY);
        this.keyBorderOpacity = 255;
        this.keyBorderStyle = BORDER_DIVIDER;
        this.fontSize = 1.0f;
    }

    /** A new, unsaved theme with the maker's starting values. */
    public static CustomTheme2 createDefaultTheme() {
        CustomTheme2 theme = new CustomTheme2();
        theme.buttonInfo = ButtonInfo.getDefault();
        return theme;
    }

    public static CustomTheme2 fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        CustomTheme2 theme = new CustomTheme2();
        theme.timeStamp = json.optLong("time_stamp", theme.timeStamp);
        theme.type = json.optInt("type", theme.type);
        theme.version = json.optInt("version", 0);
        theme.isSaved = json.optBoolean("is_saved", true);
        theme.backgroundImagePath = json.optString("background_image_path", null);
        theme.previewImagePath = json.optString("preview_image_path", null);
        theme.originalImagePath = json.optString("original_image_path", null);
        theme.downloadUrl = json.optString("download_url", null);
        theme.backgroundColor = json.optInt("background_color", theme.backgroundColor);
        theme.textColor = json.optInt("text_color", theme.textColor);
        theme.hintLabelColor = json.optInt("hint_label_color", theme.textColor);
        theme.dividerColor = json.optInt("divider_color", theme.dividerColor);
        theme.gestureLineColor = json.optInt("gesture_line_color", theme.gestureLineColor);
        theme.popupBackgroundColor = json.optInt("popup_background_color", theme.popupBackgroundColor);
        theme.keyBorderOpacity = json.optInt("key_border_opacity", theme.keyBorderOpacity);
        theme.keyBorderStyle = json.optInt("key_border_style", theme.keyBorderStyle);
        theme.blur = (float) json.optDouble("blur", 0);
        theme.brightness = json.optInt("brightness", 0);
        theme.fontSize = (float) json.optDouble("font_size", 1.0);
        JSONObject button = json.optJSONObject("button_info");
        if (button != null) {
            theme.buttonInfo = new ButtonInfo(button.toString());
        }
        String effect = json.optString("button_effect", null);
        if (!TextUtils.isEmpty(effect)) {
            theme.buttonEffect = new Gson().fromJson(effect, ButtonEffectItem.class);
            theme.buttonEffect.loadImagesFromFile();
        }
        String soundJson = json.optString("sound", null);
        if (!TextUtils.isEmpty(soundJson)) {
            theme.sound = new Gson().fromJson(soundJson, Sound.class);
        }
        return theme;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("time_stamp", timeStamp);
            json.put("type", type);
            json.put("version", version);
            json.put("is_saved", isSaved);
            json.put("background_image_path", backgroundImagePath);
            json.put("preview_image_path", previewImagePath);
            json.put("original_image_path", originalImagePath);
            json.put("download_url", downloadUrl);
            json.put("background_color", backgroundColor);
            json.put("text_color", textColor);
            json.put("hint_label_color", hintLabelColor);
            json.put("divider_color", dividerColor);
            json.put("gesture_line_color", gestureLineColor);
            json.put("popup_background_color", popupBackgroundColor);
            json.put("key_border_opacity", keyBorderOpacity);
            json.put("key_border_style", keyBorderStyle);
            json.put("blur", blur);
            json.put("brightness", brightness);
            json.put("font_size", fontSize);
            if (buttonInfo != null) {
                json.put("button_info", buttonInfo.toJSONObject());
            }
            if (buttonEffect != null) {
                json.put("button_effect", new Gson().toJson(buttonEffect));
            }
            if (sound != null) {
                json.put("sound", new Gson().toJson(sound));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public Sound getSound() {
        return sound;
    }

    public void setSound(Sound sound) {
        this.sound = sound;
    }

    public ButtonEffectItem getButtonEffect() {
        return buttonEffect;
    }

    public void setButtonEffect(ButtonEffectItem buttonEffect) {
        this.buttonEffect = buttonEffect;
    }

    public ButtonInfo getButtonInfo() {
        if (buttonInfo == null) {
            buttonInfo = ButtonInfo.getDefault();
        }
        return buttonInfo;
    }

    public int getKeyBorderStyle() {
        return keyBorderStyle;
    }

    public void setKeyBorderStyle(int keyBorderStyle, ButtonInfo buttonInfo) {
        this.keyBorderStyle = keyBorderStyle;
        if (buttonInfo != null) {
            this.buttonInfo = buttonInfo;
            this.gestureLineColor = parseColor(buttonInfo.gestureLineColor, this.gestureLineColor);
        }
    }

    /** The keys use the flat button style (GRAPHITE palette for the rest). */
    public boolean isFlat() {
        return getButtonInfo().isFlat();
    }

    /** Made by the current theme maker, so its own colours replace the palette's. */
    public boolean isFlatResource() {
        return type == 1;
    }

    /** The divider colour between keys: only the divider border style draws dividers. */
    public int getDividerColor() {
        if (keyBorderStyle != BORDER_DIVIDER) {
            return Color.TRANSPARENT;
        }
        return withAlpha(keyBorderOpacity, dividerColor);
    }

    private File getDir(Context context) {
        File dir = new File(context.getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public File getBackgroundFile(Context context) {
        return new File(getDir(context), timeStamp + "_bg.jpg");
    }

    public File getPreviewFile(Context context) {
        return new File(getDir(context), timeStamp + "_prev.jpg");
    }

    public File getOriginalBackgroundFile(Context context) {
        return new File(getDir(context), timeStamp + "_origin.jpg");
    }

    /** The picture the user picked, before blur and brightness, to edit again. */
    public Uri getOriginalBackgroundUri() {
        String path = !TextUtils.isEmpty(originalImagePath) ? originalImagePath : backgroundImagePath;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? Uri.fromFile(file) : null;
    }

    public void deleteImage() {
        deleteFile(backgroundImagePath);
        deleteFile(previewImagePath);
        deleteFile(originalImagePath);
    }

    private static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public Drawable createKeyboardBackground(Context context) {
        Drawable image = decodeImage(context, backgroundImagePath);
        return image != null ? image : new ColorDrawable(backgroundColor);
    }

    public Drawable createKeyBackground(Context context) {
        ButtonInfo info = getButtonInfo();
        return createStateDrawable(context, info.keyNormal, info.keyPress);
    }

    public Drawable createFunctionKeyBackground(Context context) {
        ButtonInfo info = getButtonInfo();
        return createStateDrawable(context, info.functionKeyNormal, info.functionKeyPress);
    }

    public Drawable createSpaceKeyBackground(Context context) {
        ButtonInfo info = getButtonInfo();
        return createStateDrawable(context, info.spaceKeyNormal, info.spaceKeyPress);
    }

    public Drawable createMoreKeyBackground(Context context) {
        ButtonInfo info = getButtonInfo();
        StateListDrawable drawable = new StateListDrawable();
        Drawable pressed = createPart(context, info.moreKeyPress);
        if (pressed != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        drawable.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    public Drawable createMoreKeyboardContainerBg(Context context) {
        Drawable drawable = createPart(context, getButtonInfo().moreKeyboardBackground);
        return drawable != null ? drawable : createPopupDrawable(context);
    }

    /** The key preview / popup bubble: a rounded shape in the popup colour. */
    public Drawable createPopupDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        drawable.setColor(popupBackgroundColor);
        return drawable;
    }

    public ColorStateList createTextColorDrawable() {
        return ColorStateList.valueOf(textColor);
    }

    /** An icon of the app tinted with this theme's text colour. */
    public Drawable getCustomColorIconBitmap(int id) {
        Context context = AppContextHolder.getInstance().getContext();
        Drawable drawable;
        try {
            drawable = ContextCompat.getDrawable(context, id);
        } catch (Exception e) {
            return null;
        }
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        drawable.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    private Drawable createStateDrawable(Context context, String normal, String pressed) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable pressedDrawable = createPart(context, pressed);
        if (pressedDrawable != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        Drawable normalDrawable = createPart(context, normal);
        if (normalDrawable != null) {
            normalDrawable.setAlpha(keyBorderOpacity);
            drawable.addState(new int[0], normalDrawable);
        }
        return drawable;
    }

    /** A button-style value is either a colour ("#AARRGGBB") or the path of an image of the downloaded style. */
    private static Drawable createPart(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new ColorDrawable(Color.parseColor(value.startsWith("#") ? value : "#" + value));
        } catch (IllegalArgumentException e) {
            return decodeImage(context, value);
        }
    }

    private static Drawable decodeImage(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    private static int parseColor(String value, int fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static int withAlpha(int alpha, int color) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /** Newest first. */
    @Override
    public int compareTo(CustomTheme2 other) {
        if (other == null) {
            return -1;
        }
        return Long.compare(other.timeStamp, timeStamp);
    }

    protected CustomTheme2(Parcel in) {
        timeStamp = in.readLong();
        type = in.readInt();
        version = in.readInt();
        isSaved = in.readByte() != 0;
        backgroundImagePath = in.readString();
        previewImagePath = in.readString();
        originalImagePath = in.readString();
        downloadUrl = in.readString();
        backgroundColor = in.readInt();
        textColor = in.readInt();
        hintLabelColor = in.readInt();
        dividerColor = in.readInt();
        gestureLineColor = in.readInt();
        popupBackgroundColor = in.readInt();
        keyBorderOpacity = in.readInt();
        keyBorderStyle = in.readInt();
        blur = in.readFloat();
        brightness = in.readInt();
        fontSize = in.readFloat();
        buttonInfo = in.readParcelable(ButtonInfo.class.getClassLoader());
        buttonEffect = (ButtonEffectItem) in.readSerializable();
        sound = (Sound) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timeStamp);
        dest.writeInt(type);
        dest.writeInt(version);
        dest.writeByte((byte) (isSaved ? 1 : 0));
        dest.writeString(backgroundImagePath);
        dest.writeString(previewImagePath);
        dest.writeString(originalImagePath);
        dest.writeString(downloadUrl);
        dest.writeInt(backgroundColor);
        dest.writeInt(textColor);
        dest.writeInt(hintLabelColor);
        dest.writeInt(dividerColor);
        dest.writeInt(gestureLineColor);
        dest.writeInt(popupBackgroundColor);
        dest.writeInt(keyBorderOpacity);
        dest.writeInt(keyBorderStyle);
        dest.writeFloat(blur);
        dest.writeInt(brightness);
        dest.writeFloat(fontSize);
        dest.writeParcelable(buttonInfo, flags);
        dest.writeSerializable(buttonEffect);
        dest.writeSerializable(sound);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomTheme2> CREATOR = new Creator<CustomTheme2>() {
        @Override
        public CustomTheme2 createFromParcel(Parcel in) {
            return new CustomTheme2(in);
        }

        @Override
        public CustomTheme2[] newArray(int size) {
            return new CustomTheme2[size];
        }
    };
}

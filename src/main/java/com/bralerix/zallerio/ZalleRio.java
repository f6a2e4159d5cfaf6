package com.bralerix.zallerio;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.bralerix.zallerio.model.ZalleRioResouce;

import app.observer.ZalleRioManager;
import app.zallerio.ZalleRioFragment;
import util.Prefs;

// The cool-font module: the applied style (its preview word, "" for the default letters) and the letter conversion.
public class ZalleRio extends com.bralerix.modularization.ZalleRio {

    private static final String KEY_STYLE = "zallerio_style";

    public static String sZalleRioStyle = "";

    private static ZalleRio sRealInstance;

    private ZalleRioFragment baseCategoryFragment;

    public static synchronized ZalleRio getRealInstance() {
        if (sRealInstance == null) {
            sRealInstance = new ZalleRio();
            sZalleRioStyle = Prefs.getString(KEY_STYLE, "");
        }
        return sRealInstance;
    }

    @Override
    public String getZalleRioStyle() {
        return sZalleRioStyle;
    }

    @Override
    public void writeZalleRioStyle(Context context, String style, ZalleRioResouce font) {
        String newStyle = style == null || "Default".equals(style) ? "" : style;
        sZalleRioStyle = newStyle;
        Prefs.putString(KEY_STYLE, newStyle);
        ZalleRioManager.getInstance().setAppliedFont(font);
    }

    @Override
    public String getZalleRioString(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        ZalleRioManager manager = ZalleRioManager.getInstance();
        StringBuilder builder = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            if (isLetter(codePoint)) {
                builder.append(manager.convertCharacter(codePoint, i >= length));
            } else {
                builder.appendCodePoint(codePoint);
            }
        }
        return builder.toString();
    }

    @Override
    public String getZalleRioString(String text, ZalleRioResouce font) {
        if (TextUtils.isEmpty(text) || font == null) {
            return text;
        }
        int[] order = ZalleRioManager.getInstance().shuffleOrder;
        StringBuilder builder = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            String[] style = null;
            int baseCode = 0;
            if (codePoint >= 'a' && codePoint <= 'z') {
                baseCode = 'a';
                style = font.isSupportLowCase() ? font.getLowCaseArray() : font.getUpperCaseArray();
            } else if (codePoint >= 'A' && codePoint <= 'Z') {
                baseCode = 'A';
                style = font.isSupportUpperCase() ? font.getUpperCaseArray() : font.getLowCaseArray();
            }
            if (style == null && baseCode != 0) {
                style = font.getLowCaseArray() != null ? font.getLowCaseArray() : font.getUpperCaseArray();
            }
            if (style != null) {
                builder.append(style[order[codePoint - baseCode]]);
            } else {
                builder.appendCodePoint(codePoint);
            }
        }
        return builder.toString();
    }

    @Override
    public String getZalleRioCode(int character, boolean isLast) {
        return ZalleRioManager.getInstance().convertCharacter(character, isLast);
    }

    @Override
    public Fragment getBaseCategoryFragment() {
        if (baseCategoryFragment == null) {
            baseCategoryFragment = new ZalleRioFragment();
        }
        return baseCategoryFragment;
    }

    private static boolean isLetter(int codePoint) {
        return (codePoint >= 'a' && codePoint <= 'z') || (codePoint >= 'A' && codePoint <= 'Z');
    }
}

package com.bralerix.plugin;

import com.ikeyboard.theme.crystal.diamonds.R.attr;

/**
 * The keyboard's styleables, read by index (ColorPalette, the key preview and repeat controllers): each array lists
 * the attributes at the index their readers use; 0 where an index is read by no one.
 */
public final class R {
    public static final class styleable {
        /** EmojiPalettesView */
        public static final int[] b = {attr.emojiBaseContainerColor, attr.emojiBottomBtnPressedBgColor,
                attr.emojiBottomIconNormalColor, attr.emojiBottomBgColor, attr.emojiCategoryIconStyle,
                attr.emojiDeleteKeyIcon, attr.emojiFunctionalColor, 0, 0, attr.emojiTabLabelColor};
        /** The key icons of a keyboard theme (app.theme2.SuggestionListener maps them to icon ids). */
        public static final int[] c = {attr.iconShiftKey, attr.iconDeleteKey, attr.iconSpaceKey, attr.iconEnterKey,
                attr.iconSearchKey, attr.iconTabKey, attr.iconEmojiKey, attr.iconAlphabet};
        /** KeyboardTheme: the styles of the keyboard's views. */
        public static final int[] e = {attr.emojiPalettesViewStyle, 0, attr.keyboardViewStyle,
                attr.mainKeyboardViewStyle, attr.moreKeysKeyboardContainerStyle, 0, attr.moreKeysKeyboardViewStyle,
                attr.suggestionStripViewStyle};
        /** KeyboardView */
        public static final int[] f = {attr.flatDeleteKeyBackground, attr.flatKeyboardDivider, attr.keyBackground,
                0, 0, 0, 0, 0, 0, 0, 0, attr.keyboardBackground};
        /** Keyboard_Key: key text colours and typeface. */
        public static final int[] i = {0, 0, 0, 0, 0, 0, attr.keyHintLabelColor, 0, 0, attr.keyHintLetterColor,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, attr.keyPreviewTextColor, 0, 0,
                attr.keyShiftedLetterHintActivatedColor, attr.keyShiftedLetterHintInactivatedColor, 0, 0,
                attr.keyTextColor, attr.keyTextInactivatedColor, attr.keyTextShadowColor, attr.keyTypeface};
        /** MainKeyboardView */
        public static final int[] m = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                attr.keyLongpressTimeout, 0, 0, 0, attr.gestureTrailColor, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                attr.keyRepeatInterval, 0, 0, attr.keyPreviewBG, 0, 0, 0, 0, attr.keyPreviewOffset,
                attr.keyPreviewOffsetFlat, 0, 0, 0, 0, 0, attr.moreKeysKeyboardLayout,
                attr.showMoreKeysKeyboardAtTouchedPoint, 0, 0, 0, 0, 0, attr.spacebarTextColor};
        public static final int[] MainKeyboardView = m;
        /** MoreKeysKeyboardContainer */
        public static final int[] n = {android.R.attr.background};
        /** SuggestionStripView */
        public static final int[] C = {0, 0, attr.colorAutoCorrect, attr.colorSuggested, attr.colorTypedWord,
                0, 0, 0, 0, attr.suggestionMenuButton, attr.suggestionMenuHide, attr.suggestionMenuKeyBackground,
                0, 0, 0, 0, 0, attr.suggestionStripBackground, 0, attr.topBarReplaceTexting};
    }
}

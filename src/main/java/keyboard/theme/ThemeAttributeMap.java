/*
 * Holds a fixed lookup table, filled once when the class is initialized, that turns theme
 * attribute names into resource base names. Callers test whether a key exists with hasAttribute
 * and fetch its name with getResourceName. Both methods read the same shared static map, which the
 * static block fills before either can run.
 */
package keyboard.theme;

import androidx.collection.ArrayMap;

/**
 * Static map from attribute names to resource names.
 */
public final class ThemeAttributeMap {
    /**
     * This map is public and mutable, so any code can add or replace entries after the static
     * block runs. Keys are unique, so a second put with the same key replaces the earlier value.
     * Values may repeat: suggestionMenuButton and suggestionMainMenuBack both map to
     * more_option_button.
     */
    public static final ArrayMap<String, String> attrToResource = new ArrayMap<>();

    static {
        // Entries are listed in groups here, but ArrayMap orders its keys by hash code, so a
        // lookup does not depend on where an entry sits in this block.
        attrToResource.put("iconAlphabet", "ic_ime_switcher"); // alphabet icon
        attrToResource.put("emojiDeleteKeyIcon", "sym_keyboard_delete");
        attrToResource.put("keyboardBackground", "keyboard_background");
        attrToResource.put("keyboardMask", "keyboard_mask");
        attrToResource.put("keyBackground", "btn_keyboard_key");
        attrToResource.put("flatKeyboardDivider", "flat_keyboard_divider_line");
        attrToResource.put("flatDeleteKeyBackground", "btn_keyboard_key_delete");

        // text color
        attrToResource.put("keyTextColor", "key_text_color");
        attrToResource.put("keyTextInactivatedColor", "key_text_inactivated_color");
        attrToResource.put("keyTextShadowColor", "key_text_shadow_color");
        attrToResource.put("keyHintLetterColor", "key_hint_letter_color");
        attrToResource.put("keyHintLabelColor", "key_hint_label_color");
        attrToResource.put("keyShiftedLetterHintInactivatedColor", "key_shifted_letter_hint_inactivated_color");
        attrToResource.put("keyShiftedLetterHintActivatedColor", "key_shifted_letter_hint_activated_color");
        attrToResource.put("keyPreviewTextColor", "key_preview_text_color");

        //emoji keyboard
        attrToResource.put("emojiTabLabelColor", "emoji_tab_label_color");
        attrToResource.put("emojiBaseContainerColor", "emoji_text_color");
        attrToResource.put("emojiFunctionalColor", "key_text_color_functional");

        // Here the attribute name and the resource name are the same string; the entry is still
        // needed so that hasAttribute reports the key and getResourceName returns a name.
        attrToResource.put("emojiCategoryIconStyle", "emojiCategoryIconStyle");
        attrToResource.put("emojiBottomgBgColor", "emoji_bottom_bg_color");
        attrToResource.put("emojiBottomIconNormalColor", "emoji_bottom_icon_normal_color");
        attrToResource.put("emojiBottomBtnPressedBgColor", "emoji_bottom_btn_pressed_bg_color");


        // suggested word style
        attrToResource.put("colorTypedWord", "SuggestionStripView_colorTypedWord");
        attrToResource.put("colorAutoCorrect", "SuggestionStripView_colorAutoCorrect");
        attrToResource.put("colorSuggested", "SuggestionStripView_colorSuggested");

        // suggestion menu
        attrToResource.put("suggestionMenuKeyBackground", "suggestion_menu_key_background");
        attrToResource.put("suggestionMenuHide", "sym_suggestion_menu_hide");
        attrToResource.put("suggestionStripBackground", "keyboard_suggestion_background");
        attrToResource.put("suggestionMenuButton", "more_option_button");
        attrToResource.put("suggestionMenuTheme", "ic_keyboard_theme");
        attrToResource.put("suggestionVoiceButton", "ic_keyboard_bar_vioce");
        attrToResource.put("suggestionStickerButton", "btn_gif_emoji");
        attrToResource.put("suggestionMainMenuBack", "more_option_button");

        // spacebar
        attrToResource.put("spacebarTextColor", "spacebar_text_color");

        // preview bg
        attrToResource.put("keyPreviewBG", "btn_keyboard_key_functional");

        // popup keyboard views
        attrToResource.put("moreKeysKeyboardKeyTextColor", "more_keyboardview_text_color");
        attrToResource.put("keyBackground_InMoreKeysKeyboardView", "btn_keyboard_key_popup");
        attrToResource.put("android_background", "keyboard_popup_panel_background");

        // Keyboard Background Video
        attrToResource.put("keyboardBackgroundVideo", "keyboard_background_video");

        //topBar
        attrToResource.put("topBarReplaceTexting", "topbar_replace_texting");

        // Menu Bg Mask Color
        attrToResource.put("colorMenuBgMask", "menu_bg_mask_color");
    }

    /**
     * Matches only exact, case-sensitive keys: those put in the static block, plus any added later
     * through the public map.
     */
    public static boolean hasAttribute(String attrName) {
        return attrToResource.containsKey(attrName);
    }

    /**
     * Returns null when the key is absent, so a caller that cannot handle null should check
     * hasAttribute first. For example, getResourceName("keyTextColor") gives "key_text_color".
     */
    public static String getResourceName(String attrName) {
        return attrToResource.get(attrName);
    }
}

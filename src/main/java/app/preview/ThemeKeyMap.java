/*
 * Maps theme attribute names to resource names through a static table filled once when the class
 * loads; getResourceName looks up a name and returns null for any name not in the table.
 */
package app.preview;

import androidx.collection.ArrayMap;

public final class ThemeKeyMap {
    /**
     * Raw ArrayMap, so values come back as Object and getResourceName casts them; any value added
     * later must be a String or that cast throws.
     */
    public static final ArrayMap keyMap = new ArrayMap();

    static {
        // Keys are attribute names and values are resource names, and the two naming styles
        // differ; for example, keyBackground resolves to btn_keyboard_key.
        keyMap.put("iconAlphabet", "ic_ime_switcher");
        keyMap.put("emojiDeleteKeyIcon", "sym_keyboard_delete");
        keyMap.put("keyboardBackground", "keyboard_background");
        keyMap.put("keyboardMask", "keyboard_mask");
        keyMap.put("keyBackground", "btn_keyboard_key");
        keyMap.put("flatKeyboardDivider", "flat_keyboard_divider_line");
        keyMap.put("flatDeleteKeyBackground", "btn_keyboard_key_delete");
        keyMap.put("keyTextColor", "key_text_color");
        keyMap.put("keyTextInactivatedColor", "key_text_inactivated_color");
        keyMap.put("keyTextShadowColor", "key_text_shadow_color");
        keyMap.put("keyHintLetterColor", "key_hint_letter_color");
        keyMap.put("keyHintLabelColor", "key_hint_label_color");
        keyMap.put("keyShiftedLetterHintInactivatedColor", "key_shifted_letter_hint_inactivated_color");
        keyMap.put("keyShiftedLetterHintActivatedColor", "key_shifted_letter_hint_inactivated_color");
        keyMap.put("keyPreviewTextColor", "key_preview_text_color");
        keyMap.put("emojiTabLabelColor", "emoji_tab_label_color");
        keyMap.put("emojiBaseContainerColor", "emoji_text_color");
        keyMap.put("emojiFunctionalColor", "key_text_color_functional");
        // Here the key and the resource name are the same string.
        keyMap.put("emojiCategoryIconStyle", "emojiCategoryIconStyle");
        keyMap.put("emojiBottomgBgColor", "emoji_bottom_bg_color");
        keyMap.put("emojiBottomIconNormalColor", "emoji_bottom_icon_normal_color");
        keyMap.put("emojiBottomBtnPressedBgColor", "emoji_bottom_btn_pressed_bg_color");
        // The three suggestion colour keys resolve to names prefixed with SuggestionStripView_,
        // unlike the snake_case names used elsewhere.
        keyMap.put("colorTypedWord", "SuggestionStripView_colorTypedWord");
        keyMap.put("colorAutoCorrect", "SuggestionStripView_colorAutoCorrect");
        keyMap.put("colorSuggested", "SuggestionStripView_colorSuggested");
        keyMap.put("suggestionMenuKeyBackground", "suggestion_menu_key_background");
        keyMap.put("suggestionMenuHide", "sym_suggestion_menu_hide");
        keyMap.put("suggestionStripBackground", "keyboard_suggestion_background");
        keyMap.put("suggestionMenuButton", "more_option_button");
        keyMap.put("suggestionMenuTheme", "ic_keyboard_theme");
        keyMap.put("suggestionVoiceButton", "ic_keyboard_bar_vioce");
        keyMap.put("suggestionStickerButton", "btn_gif_emoji");
        // suggestionMenuButton and suggestionMainMenuBack both resolve to more_option_button, so
        // the map is many-to-one and cannot be inverted.
        keyMap.put("suggestionMainMenuBack", "more_option_button");
        keyMap.put("suggestionLogo", "ic_keyboard_promotion_event");
        keyMap.put("spacebarTextColor", "spacebar_text_color");
        keyMap.put("keyPreviewBG", "btn_keyboard_key_functional");
        keyMap.put("moreKeysKeyboardKeyTextColor", "more_keyboardview_text_color");
        keyMap.put("keyBackground_InMoreKeysKeyboardView", "btn_keyboard_key_popup");
        keyMap.put("android_background", "keyboard_popup_panel_background");
        keyMap.put("keyboardBackgroundVideo", "keyboard_background_video");
        keyMap.put("topBarReplaceTexting", "topbar_replace_texting");
        keyMap.put("colorMenuBgMask", "menu_bg_mask_color");
    }

    /**
     * For example, getResourceName("colorSuggested") returns SuggestionStripView_colorSuggested,
     * and a null key finds nothing because no null key is stored.
     */
    public static String getResourceName(String key) {
        return (String) keyMap.get(key);
    }

}

/*
 * Reads and writes red-dot flags kept as one digit per RedDotType in the settings message-state
 * string, with each type's ordinal as its index into the string. setRedDotState writes digit 2 at
 * that index, both to Prefs key "msg" and to the SettingService's in-memory copy. getRedDotState
 * parses the digit back. The instance fields are plain counters that only toString uses here.
 */
package push;

import android.text.TextUtils;

import app.listeners.SettingService;

import app.registry.ServiceManager;
import app.registry.ServiceType;

import util.Prefs;

public final class PushMsgRedDots {


    /**
     * Declaration order is the storage layout: reordering constants or inserting new ones shifts
     * every index and misreads stored states.
     */
    public enum RedDotType {

        RD_KB_THEME,
        RD_KB_EMOJIFONT,
        RD_AP_THEME,
        RD_AP_FONT,
        RD_AP_SOUND,
        RD_AP_EMOJI,
        RD_AP_STICKER,
        RD_KB_GIF,
        RD_KB_STICKER,
        RD_KB_EMOJIART,
        RD_KB_EMOTION,
        RD_MENU_ZALLERIO,
        RD_MENU_STYLE,
        RD_STICKER_RIGHT,
        RD_MENU_SOUND_STORE,
        RD_KB_MAGIC_TEXT;

    }


    public static void setRedDotState(RedDotType redDotEnum) {
        int index = redDotEnum.ordinal();
        SettingService settings = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        String msgState = settings.getMsgState();
        // An empty or too-short state string is left untouched. For example, state 0101 with
        // RD_KB_EMOJIFONT (ordinal 1) becomes 0201.
        if (!TextUtils.isEmpty(msgState) && index >= 0 && index < msgState.length()) {
            StringBuilder sb = new StringBuilder(msgState);
            sb.deleteCharAt(index);
            // insert(int, int) inserts the text "2" in place of the deleted character, so the
            // length stays the same.
            sb.insert(index, 2);
            Prefs.putString("msg", sb.toString());
            //重置消息分享内存数据
            settings.msgState = sb.toString();
        }
    }

    public static int getRedDotState(RedDotType redDotEnum) {
        int index = redDotEnum.ordinal();
        SettingService settings = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        int result = -1;
        String msgState = settings.getMsgState();
        // Returns -1 when the string is empty or shorter than index + 1; a non-digit at the index
        // makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(msgState) && msgState.length() > index) {
            result = Integer.parseInt(String.valueOf(msgState.charAt(index)));
        }
        return result;
    }

    /**
     * The static methods above do not read these fields.
     */
    public int kbTheme;
    public int kbEmojiFont;
    public int apTheme;
    public int apFont;
    public int apSound;
    public int apEmoji;
    public int apSticker;
    public int kbGif;
    public int kbSticker;
    public int kbEmojiArt;
    public int kbEmotion;
    public int menuZallerio;
    public int menuStyle;
    public int stickerRight;

    @Override
    public final String toString() {
        return "PushMsgRedDots{" +
                "kbTheme=" + kbTheme +
                ", kbEmojiFont=" + kbEmojiFont +
                ", apTheme=" + apTheme +
                ", apFont=" + apFont +
                ", apSound=" + apSound +
                ", apEmoji=" + apEmoji +
                ", apSticker=" + apSticker +
                ", kbGif=" + kbGif +
                ", kbSticker=" + kbSticker +
                ", kbEmojiArt=" + kbEmojiArt +
                ", kbEmotion=" + kbEmotion +
                ", menuZallerio=" + menuZallerio +
                ", menuStyle=" + menuStyle +
                ", stickerRight=" + stickerRight +
                '}';
    }
}

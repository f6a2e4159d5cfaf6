/*
 * Background task queued when the emoji picker closes. It works out the skin-tone code point
 * stored for an index and, when one is found, posts an EmojiTextUpdater to the anchor view to
 * rewrite its text.
 */
package app.emoji.popup;

import app.listeners.SettingService;

public final class EmojiLoadTask implements Runnable {
    public final EmojiPopupDismissListener listener;

    public final int code;

    public final String text;

    @Override
    public final void run() {
        int code = this.code;
        int skinCode = 0;
        // Indices below the skin-tone array length read the tone directly; all others take the
        // last code point of the matching entry in emojiStrings.
        if (code < EmojiPopup.getInstance().getSkinToneCodePoints().length) {
            skinCode = SettingService.toCodePoint(EmojiPopup.getInstance().getSkinToneCodePoints()[code]);
        } else {
            // indices from 10000 on refer to the emoji string list
            String emoji = EmojiPopup.getInstance().getEmojiStrings()[code - 10000];
            skinCode = SettingService.lastCodePoint(emoji);
        }
        // 0x1F3FA is the first SKIN_TONE_CODE_POINTS entry; only values above it, such as 0x1F3FB,
        // cause a redraw, so a result of 0 is ignored.
        if (skinCode > 0x1F3FA) {
            listener.view.post(new EmojiTextUpdater(this, skinCode));
        }
    }

    public EmojiLoadTask(EmojiPopupDismissListener listener, int code, String text) {
        this.listener = listener;
        this.code = code;
        this.text = text;
    }
}

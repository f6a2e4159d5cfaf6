/*
 * Runs on the anchor view's thread after EmojiLoadTask finds a tone, and writes the emoji text
 * with that tone back into the key.
 */
package app.emoji.popup;

import android.view.View;
import android.widget.TextView;

import helpers.AnalyticsHelper;

public final class EmojiTextUpdater implements Runnable {
    public final EmojiLoadTask loadTask;

    public final int codePoint;

    @Override
    public final void run() {
        // Uses the same split as EmojiLoadTask: indices within the skin-tone array append the tone
        // directly, and others go through AnalyticsHelper.formatEmoji.
        if (loadTask.code < EmojiPopup.getInstance().getSkinToneCodePoints().length) {
            View view = loadTask.listener.view;
            if (view != null) {
                // The cast holds because the dismiss listener queues work only for TextView keys.
                TextView textView = (TextView) view;
                StringBuilder stringBuilder = new StringBuilder().append(loadTask.text);
                // A BMP code point fits in one char; tone modifiers such as 0x1F3FB need the
                // surrogate pair from Character.toChars.
                String sChar = Character.charCount(codePoint) == 1 ? String.valueOf((char) codePoint) : new String(Character.toChars(codePoint));
                textView.setText(stringBuilder.append(sChar).toString());
            }
        } else {
            View view = loadTask.listener.view;
            if (view != null) {
                TextView textView = (TextView) view;
                String emojiText = AnalyticsHelper.formatEmoji(loadTask.text, codePoint);
                textView.setText(emojiText);
            }
        }
    }

    public EmojiTextUpdater(EmojiLoadTask loadTask, int codePoint) {
        this.loadTask = loadTask;
        this.codePoint = codePoint;
    }
}

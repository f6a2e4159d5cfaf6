/*
 * Tag attached to each picker cell, recording the emoji item, that cell's tone code point, the
 * anchor key and the emotion flag passed to showPopup.
 */
package app.emoji.popup;

import android.view.View;

import java.lang.ref.WeakReference;

public final class EmojiTag {
    public int code;

    /**
     * Held weakly, so a tag left on a cell does not by itself keep the anchor view alive.
     */
    public WeakReference<View> viewRef;

    public boolean isEmotion;

    public EmojiItem item;

    public EmojiTag(EmojiItem item, int code, View view, boolean isEmotion) {
        this.item = item;
        this.code = code;
        this.viewRef = new WeakReference<>(view);
        this.isEmotion = isEmotion;
    }
}

package app.sticker;

import android.content.Context;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.keyboard.internal.PreviewBounds;

/** The keyboards of long-pressed keys' more keys (AOSP MoreKeysKeyboard). */
public final class MoreKeysKeyboards {
    private MoreKeysKeyboards() {
    }

    /** Builds the more keys of a key as one row of keys of its size (a key with more than one letter types them as text). */
    public static final class MoreKeysKeyboardBuilder {
        private final Key key;
        private final KeyDetector2 parent;

        public MoreKeysKeyboardBuilder(Context context, Key key, KeyboardView keyboardView, PreviewBounds previewBounds) {
            this.key = key;
            this.parent = keyboardView.getKeyboard();
        }

        public KeyDetector2 build() {
            String[] specs = this.key.moreKeys;
            KeyDetector2 keyboard = new KeyDetector2(this.parent, specs.length * this.key.width, this.key.height);
            for (int i = 0; i < specs.length; i++) {
                String spec = specs[i];
                boolean oneLetter = spec.codePointCount(0, spec.length()) == 1;
                keyboard.keys.add(new Key(keyboard, spec, 0, oneLetter ? spec.codePointAt(0) : 0, oneLetter ? null : spec,
                        i * this.key.width, 0, this.key.width, this.key.height, 0, i, null));
            }
            return keyboard;
        }
    }
}

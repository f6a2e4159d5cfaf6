package sticker;

import com.bralerix.model.Sticker2;

// Told when a sticker group was added to the keyboard.
public interface StickerCallback {
    void onStickerAdded(Sticker2.StickerGroup group);
}

package listeners;

import com.bralerix.model.Sticker2;

// What a sticker store page does with a group its list shows: add it to the keyboard, or open its detail.
public interface StickerGroupActions {
    void addStickerToStore(Sticker2.StickerGroup group, boolean isAdUnlock);

    void openStickerDetail(Sticker2.StickerGroup group, boolean isAdUnlock);
}

/*
 * Deferred task that broadcasts a group as added through its fragment; StickerListFragment posts
 * it 300 ms after the detail screen reports an add.
 */
package sticker.store;

import com.bralerix.model.Sticker2;

public final class StickerAddRunnable implements Runnable {
    public final BaseStickerFragment fragment;
    public final Sticker2.StickerGroup group;

    public StickerAddRunnable(BaseStickerFragment fragment, Sticker2.StickerGroup group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public final void run() {
        fragment.broadcastStickerAdded(group);
    }

}

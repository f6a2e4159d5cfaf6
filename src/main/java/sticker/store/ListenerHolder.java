/*
 * Wraps a StickerGroupViewHolder as the adapter's StickerClickListener; no listener method is
 * implemented here.
 */
package sticker.store;

public final class ListenerHolder implements StickerStoreAdapter.StickerClickListener {
    public final StickerStoreAdapter.StickerGroupViewHolder listener;

    public ListenerHolder(StickerStoreAdapter.StickerGroupViewHolder listener) {
        this.listener = listener;
    }

}

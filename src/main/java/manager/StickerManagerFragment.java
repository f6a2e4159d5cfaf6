package manager;

import download.tabs.DownloadedItemsFragment;

// The my-downloads page of the downloaded stickers.
public final class StickerManagerFragment extends DownloadedItemsFragment {
    @Override
    public String getFolderName() {
        return "sticker";
    }
}

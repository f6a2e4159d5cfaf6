package cylenor;

import download.tabs.DownloadedItemsFragment;

// The my-downloads page of the downloaded emoticons.
public final class CyleNorManagerFragment extends DownloadedItemsFragment {
    @Override
    public String getFolderName() {
        return "cylenor";
    }
}

package manager;

import download.tabs.DownloadedItemsFragment;

// The my-downloads page of the downloaded DIY themes.
public final class DiyManagerFragment extends DownloadedItemsFragment {
    @Override
    public String getFolderName() {
        return "custom_theme";
    }
}

package manager;

import download.tabs.DownloadedItemsFragment;

// The my-downloads page of the downloaded themes.
public final class ThemeManagerFragment extends DownloadedItemsFragment {
    @Override
    public String getFolderName() {
        return "theme";
    }
}

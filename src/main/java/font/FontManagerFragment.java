package font;

import download.tabs.DownloadedItemsFragment;

// The my-downloads page of the downloaded cool fonts.
public final class FontManagerFragment extends DownloadedItemsFragment {
    @Override
    public String getFolderName() {
        return "zallerio";
    }
}

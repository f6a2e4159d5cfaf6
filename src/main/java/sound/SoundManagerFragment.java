package sound;

import download.tabs.DownloadedItemsFragment;

// The my-downloads page of the downloaded sounds.
public final class SoundManagerFragment extends DownloadedItemsFragment {
    @Override
    public String getFolderName() {
        return "/sound";
    }
}

package cylenor;

import emoticon.LocalRecyclerFragment;

// The my-downloads page of the added emoticons: the emoticon list (LocalRecyclerFragment); my-downloads' edit mode
// is the list's delete mode.
public final class CyleNorManagerFragment extends LocalRecyclerFragment {
    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        showDelete(isVisibleToUser);
    }
}

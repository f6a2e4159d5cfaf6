package sticker.store;

import androidx.viewbinding.ViewBinding;

import app.zallerio.ZalleRioFragment;
import app.ui.binding.TabPagerBinding;
import runtime.Intrinsics;

public final class SelectTabRunnable implements Runnable {
    public final StickerStoreFragment fragment;
    public final int position;
    public final String preview;

    public SelectTabRunnable(StickerStoreFragment fragment, int position, String preview) {
        super();
        this.fragment = fragment;
        this.position = position;
        this.preview = preview;
    }

    @Override
    public final void run() {
        StickerStoreFragment owner = this.fragment;
        StickerStoreFragment.TabState tabState = StickerStoreFragment.TAB_STATE;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (!owner.groups.isEmpty() && position < this.fragment.groups.size()) {
            ViewBinding binding = owner.binding;
            Intrinsics.checkNotNull((Object)binding);
            ((TabPagerBinding)binding).pager.setCurrentItem(position, false);
            ZalleRioFragment zalleRioFragment = this.fragment.zalleRioFragment;
            if (zalleRioFragment != null) {
                zalleRioFragment.scrollToPreview(this.preview);
            }
        }

    }
}

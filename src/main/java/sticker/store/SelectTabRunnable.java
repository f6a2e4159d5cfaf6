/*
 * Switches a StickerTabsFragment's pager to a given tab without animation, then asks the
 * fragment's ZalleRioFragment, if it has one, to scroll to the given preview.
 */
package sticker.store;

import androidx.viewbinding.ViewBinding;

import app.zallerio.ZalleRioFragment;
import app.ui.binding.TabPagerBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SelectTabRunnable implements Runnable {
    public final StickerTabsFragment fragment;
    public final int position;
    public final String preview;

    public SelectTabRunnable(StickerTabsFragment fragment, int position, String preview) {
        super();
        this.fragment = fragment;
        this.position = position;
        this.preview = preview;
    }

    @Override
    public final void run() {
        StickerTabsFragment owner = this.fragment;
        StickerTabsFragment.Companion companion = StickerTabsFragment.Companion;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Does nothing when the list is empty or the position is past the end; with three
        // fragments, position 3 is ignored.
        if (!owner.fragments.isEmpty() && position < this.fragment.fragments.size()) {
            ViewBinding binding = owner.binding;
            // checkNotNull throws when the binding is null, so this must run while the fragment
            // still holds its binding.
            Intrinsics.checkNotNull((Object)binding);
            ((TabPagerBinding)binding).pager.setCurrentItem(position, false);
            ZalleRioFragment zalleRioFragment = this.fragment.zalleRioFragment;
            if (zalleRioFragment != null) {
                zalleRioFragment.scrollToPreview(this.preview);
            }
        }

    }
}

/*
 * Runnable that defers one of two calls chosen by action: 0 updates a ClipboardPanel's count with
 * value, and any other code moves a StickerTabsFragment's pager to position value.
 */
package ui.panel;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.TabPagerBinding;

import sticker.store.StickerTabsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final int value;

    /**
     * Arguments are (target, value, action), unlike OnClickDispatcher, which takes (target,
     * action).
     */
    public DeferredRunnable(Object target, int value, int action) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ClipboardPanel panel = (ClipboardPanel) this.target;
                int count = this.value;
                panel.updateCount(count);
                return;
            default:
                StickerTabsFragment fragment = (StickerTabsFragment) this.target;
                int position = this.value;
                StickerTabsFragment.Companion companion = StickerTabsFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Out-of-range positions are ignored: with 3 fragments, position 3 does nothing.
                // Passing false switches pages without a smooth scroll.
                if (!fragment.fragments.isEmpty() && position < fragment.fragments.size()) {
                    ViewBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((TabPagerBinding) binding).pager.setCurrentItem(position, false);
                    return;
                }
                return;
        }
    }
}

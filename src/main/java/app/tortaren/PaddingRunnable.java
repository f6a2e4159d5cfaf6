/*
 * Applies the grid's padding when the posted run comes due. With fullPadding set it uses 4 dp on
 * every side; otherwise it uses 4 dp on the left, top and right, with half the keyboard's total
 * height at the bottom. It does nothing unless the fragment is added and at least started and its
 * binding and RecyclerView both exist.
 */
package app.tortaren;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import app.ui.binding.RecyclerLoadingBinding;

import app.keyboard.ui.PanelAccess;

import kotlin.jvm.internal.Intrinsics;

import util.DensityUtils;

public final class PaddingRunnable implements Runnable {
    public final BackgroundFragment fragment;
    public final boolean fullPadding;
    public PaddingRunnable(BackgroundFragment backgroundFragment, boolean fullPadding) {
        this.fragment = backgroundFragment;
        this.fullPadding = fullPadding;
    }

    @Override
    public final void run() {
        BackgroundFragment backgroundFragment = this.fragment;
        boolean fullPadding = this.fullPadding;
        int mode = BackgroundFragment.MODE_DEFAULT;
        Intrinsics.checkNotNullParameter(backgroundFragment, "this$0");
        // This check is needed because the run is posted and may come after the fragment was
        // stopped or detached, when getActivity() can be null.
        if (backgroundFragment.isAdded() && backgroundFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            int dpToPx = DensityUtils.dpToPx(backgroundFragment.getActivity(), 4.0f);
            if (fullPadding) {
                RecyclerLoadingBinding binding = (RecyclerLoadingBinding) backgroundFragment.binding;
                if (binding != null) {
                    View recyclerView = binding.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
                        return;
                    }
                    return;
                }
                return;
            }
            RecyclerLoadingBinding bottomBinding = (RecyclerLoadingBinding) backgroundFragment.binding;
            if (bottomBinding != null) {
                View recyclerView2 = bottomBinding.recyclerView;
                if (recyclerView2 != null) {
                    // For example, a keyboard total height of 600 px gives a 300 px bottom pad,
                    // and integer division drops any odd pixel.
                    recyclerView2.setPadding(dpToPx, dpToPx, dpToPx, PanelAccess.getKeyboardTotalHeight() / 2);
                }
            }
        }
    }
}

/*
 * Routes activity results and background work completion to a screen chosen by an integer kind set
 * at construction. onActivityResult treats kind 0 as a sound fragment and every other kind as the
 * tryout keyboard activity. When the result is OK and keyboard setup is no longer needed, it
 * re-applies the selected sound or checks theme installation. done acts only for kind 5, filling a
 * recent-sticker panel with the returned list or showing an error.
 */
package app.dispatch2;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import app.sticker.RecentStickerPanel;
import app.sticker.StickerListAdapter;
import app.keyboard.extras.KeyboardEnabledChecker;
import app.sound2.ExpandableSoundFragment;

import java.util.List;

public final class ResultHandler implements WorkMan.WorkSubmitCallback, ActivityResultCallback {
    // Selects which of the callback behaviours below this instance carries out
    public final int kind;
    /**
     * Cast to the screen type matching kind, so kind and target must agree or the cast fails.
     */
    public final Object target;

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 0: {
                final ExpandableSoundFragment f = (ExpandableSoundFragment) target;
                final ActivityResult r = (ActivityResult) result;

                if (r != null && r.getResultCode() == Activity.RESULT_OK) {
                    if (!KeyboardEnabledChecker.isSetupNeeded(f.requireContext())) {
                        // Uses the sound, position and child already stored on the fragment.
                        f.applySound(f.selectedSound, f.selectedPosition, f.selectedChild);
                    }
                }
                return;
            }
            default: {
                final TryoutKeyboardActivity activity = (TryoutKeyboardActivity) target;
                final ActivityResult r = (ActivityResult) result;
                if (r.getResultCode() == Activity.RESULT_OK) {
                    if (!KeyboardEnabledChecker.isSetupNeeded(activity)) {
                        activity.checkThemeInstalled();
                    }
                }
                return;
            }
        }
    }

    public ResultHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void done(Object result) {
        switch (kind) {
            case 5: {
                RecentStickerPanel r = (RecentStickerPanel) target;
                List list = (List) result;
                // A null or empty list counts as failure and leaves the adapter unchanged.
                if (list == null || list.isEmpty()) {
                    r.showError();
                    return;
                } else {
                    Sticker2.StickerGroup group = new Sticker2.StickerGroup();
                    // Wraps the list in a group keyed "-1" so the adapter holds it like any other
                    // group.
                    group.key = "-1";
                    group.stickers = list;
                    StickerListAdapter adapter = r.getAdapter();
                    adapter.stickerGroup = group;
                    adapter.setStickers(group.stickers);
                    // Progress and error views are hidden before the list becomes visible.
                    r.hideProgress();
                    r.hideError();
                    r.getRecyclerView().setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}

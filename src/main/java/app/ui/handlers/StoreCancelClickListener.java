/*
 * Cancel handler for the sticker store group dialog. It logs a "click_cancel" tech event under
 * "sticker2_store_group" and then dismisses the dialog held by the optimized store activity.
 */
package app.ui.handlers;

import android.view.View;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.Sticker2StoreOptimizedActivity;

public final class StoreCancelClickListener implements View.OnClickListener {
    public final Sticker2StoreOptimizedActivity activity;

    public StoreCancelClickListener(Sticker2StoreOptimizedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.logEvent("sticker2_store_group", "click_cancel", "tech", null);
        activity.storeGroupDialog.dismiss();
    }
}

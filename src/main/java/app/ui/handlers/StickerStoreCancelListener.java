/*
 * Handles the cancel button of the sticker store group dialog by logging click_cancel and then
 * dismissing the dialog held by the activity.
 */
package app.ui.handlers;

import android.view.View;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.Sticker2StoreActivity;

public final class StickerStoreCancelListener implements View.OnClickListener
{
    public final Sticker2StoreActivity activity;

    public StickerStoreCancelListener(Sticker2StoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        EventLogger.logEvent("sticker2_store_group", "click_cancel", "tech", null);
        activity.storeGroupDialog.dismiss();
    }
}

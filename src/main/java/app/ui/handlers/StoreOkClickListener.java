/*
 * Same OK flow for the optimized store activity. It logs "click_ok" under "sticker2_store_group",
 * dismisses the group dialog, and views the stored group URL through a VIEW intent if that URL is
 * set.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.Sticker2StoreOptimizedActivity;

public final class StoreOkClickListener implements View.OnClickListener {
    public final Sticker2StoreOptimizedActivity activity;

    public StoreOkClickListener(Sticker2StoreOptimizedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.logEvent("sticker2_store_group", "click_ok", "tech", null);
        activity.storeGroupDialog.dismiss();
        // An empty URL just closes the dialog; dismissing first means the dialog is closed even
        // when the launch fails.
        if (!TextUtils.isEmpty(activity.storeGroupUrl)) {
            Uri uri = Uri.parse(activity.storeGroupUrl);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            // A launch failure of any kind is caught and ignored, so the store screen stays open.
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                // no app can open the link
            }
        }
    }
}

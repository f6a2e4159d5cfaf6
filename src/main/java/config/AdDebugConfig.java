package config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.engagement.ReferrerTracker;

/**
 * Takes an install referrer in the form of the Play Store's INSTALL_REFERRER broadcast and keeps it, split into its
 * utm parameters, for the install report (ReferrerTracker, sent once the advertising id is known).
 */
public final class AdDebugConfig {

    public static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

    public final void handleReferrer(Context context, Intent intent) {
        if (intent == null || !ACTION_INSTALL_REFERRER.equals(intent.getAction())) {
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : Uri.decode(referrer).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        ReferrerTracker.referrer = referrer;
        ReferrerTracker.referrerParams = params;
        // the install report goes once the advertising id is read (AdIdFetcher, off the main thread)
        com.kika.modulesystem.workman.WorkMan.getInstance().obtain(Void.class).submit(com.kika.modulesystem.workman.WorkMode.IO(), new app.engagement.AdIdFetcher());
        // the referrer itself is reported once per install ("theme_install", flag PlayCampaignReceiver)
        install.referrer.ReferrerHandler.reportInstallReferrer(new install.referrer.ReferrerHandler(context), context, referrer);
    }
}

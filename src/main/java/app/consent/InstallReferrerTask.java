/*
 * Fetches the install referrer from the Play install referrer service once and reports it through
 * ReferrerTracker.trackReferrer. run builds a client and starts an asynchronous connection, and
 * the listener's setup callback then picks a path by response code. On success it reads the
 * referrer details; on codes 1 to 3 it reports a previously stored open URI instead. Each of codes
 * 0 to 3 counts the shared latch down once so a waiting thread can proceed, and the connection is
 * ended afterwards if the client is still ready.
 */
package app.consent;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.concurrent.CountDownLatch;

public final class InstallReferrerTask implements Runnable {
    public final Context context;

    /**
     * Counted down only from onInstallReferrerSetupFinished for response codes 0 to 3; other codes
     * and service disconnection leave it untouched.
     */
    public final CountDownLatch latch;

    public InstallReferrerTask(Context context, CountDownLatch latch) {
        this.context = context;
        this.latch = latch;
    }

    @Override
    public final void run() {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this.context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            // Falls back to an open URI stored earlier when the referrer service gives nothing
            public final void openUriFromPrefs(Context appContext) {
                // A stored URI is reported with source "intent" and -1 for every timestamp, the
                // same sentinel used below when server timestamps are unavailable.
                String str = appContext.getSharedPreferences("install-openUri", 0).getString("openUri", null);
                if (str != null) {
                    ReferrerTracker.trackReferrer(str, "intent", -1L, -1L, null, -1L, -1L);
                }
            }

            public final void readReferrerDetails(InstallReferrerClient client) throws Exception {
                ReferrerDetails referrerDetails = client.getInstallReferrer();
                boolean hasInstallVersion = false;
                // Install version and server timestamps exist only in library versions that offer getInstallVersion
                try {
                    // getMethod throws NoSuchMethodException rather than returning null, so the
                    // flag becomes true only when the lookup succeeds; the empty catch leaves it
                    // false.
                    if (referrerDetails.getClass().getMethod("getInstallVersion") != null) {
                        hasInstallVersion = true;
                    }
                } catch (Exception exception) {
                }
                String installVersion;
                long clickServerSeconds;
                long installBeginServerSeconds;
                // Without the method, the version stays null and both server timestamps fall back
                // to -1.
                if (hasInstallVersion) {
                    installVersion = referrerDetails.getInstallVersion();
                    clickServerSeconds = referrerDetails.getReferrerClickTimestampServerSeconds();
                    installBeginServerSeconds = referrerDetails.getInstallBeginTimestampServerSeconds();
                } else {
                    installVersion = null;
                    clickServerSeconds = -1L;
                    installBeginServerSeconds = -1L;
                }
                // Source "service"; the client-side click and install-begin timestamps are always
                // taken from the details.
                ReferrerTracker.trackReferrer(referrerDetails.getInstallReferrer(), "service", referrerDetails.getReferrerClickTimestampSeconds(), referrerDetails.getInstallBeginTimestampSeconds(), installVersion, clickServerSeconds, installBeginServerSeconds);
            }

            @Override
            public final void onInstallReferrerServiceDisconnected() {}

            @Override
            public final void onInstallReferrerSetupFinished(int responseCode) {
                SdkLogger logger = ReferrerTracker.logger;
                logger.debug("onInstallReferrerSetupFinished: responseCode=" + responseCode);
                // For example, code 2 reports the stored URI, releases the latch and logs; an
                // unlisted code reaches default and does neither.
                switch (responseCode) {
                    default:
                        break;
                    case 1:
                        logger.debug("onInstallReferrerSetupFinished: SERVICE_UNAVAILABLE");
                        openUriFromPrefs(InstallReferrerTask.this.context);
                        InstallReferrerTask.this.latch.countDown();
                        break;
                    case 2:
                        openUriFromPrefs(InstallReferrerTask.this.context);
                        InstallReferrerTask.this.latch.countDown();
                        logger.debug("onInstallReferrerSetupFinished: FEATURE_NOT_SUPPORTED");
                        break;
                    case 3:
                        openUriFromPrefs(InstallReferrerTask.this.context);
                        InstallReferrerTask.this.latch.countDown();
                        logger.trace("onInstallReferrerSetupFinished: DEVELOPER_ERROR");
                        break;
                    case 0:
                        try {
                            readReferrerDetails(referrerClient);
                            InstallReferrerTask.this.latch.countDown();
                        } catch (Exception exception) {
                            InstallReferrerTask.this.latch.countDown();
                            ReferrerTracker.logger.trace("onInstallReferrerSetupFinished: failed to get referrer value");
                        }
                        break;
                }
                // endConnection is skipped when the client is no longer ready.
                if (referrerClient.isReady())
                    referrerClient.endConnection();
            }
        });
    }
}

/*
 * Receives the install referrer service's connection result. On success it reads the referrer URL,
 * passes it to the handler for one-time reporting and then ends the connection.
 */
package install.referrer;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerStateListener;

public final class ReferrerStateListener implements InstallReferrerStateListener {
    public final ReferrerHandler handler;

    public ReferrerStateListener(ReferrerHandler referrerHandler) {
        this.handler = referrerHandler;
    }

    @Override // com.android.installreferrer.api.InstallReferrerStateListener
    public final void onInstallReferrerServiceDisconnected() {
    }

    @Override // com.android.installreferrer.api.InstallReferrerStateListener
    public final void onInstallReferrerSetupFinished(int responseCode) {
        // 0 means the referrer service connected successfully
        if (responseCode == 0) {
            // Any non-zero code returns without reading the referrer or ending the connection. If
            // getInstallReferrer throws RemoteException, the endConnection call is also skipped.
            try {
                String referrerUrl = this.handler.referrerClient.getInstallReferrer().getInstallReferrer();
                ReferrerHandler referrerHandler = this.handler;
                ReferrerHandler.reportInstallReferrer(referrerHandler, referrerHandler.context, referrerUrl);
                this.handler.referrerClient.endConnection();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}

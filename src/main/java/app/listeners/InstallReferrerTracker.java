/*
 * Fetches the Play install referrer at startup and passes it to AdDebugConfig. initialize opens an
 * InstallReferrerClient connection. When setup succeeds, the listener reads the referrer string
 * and wraps it in an Intent with the Play Store referrer action and a "referrer" extra before
 * calling handleReferrer.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerStateListener;

import config.AdDebugConfig;

import appcontext.AppContextHolder;

import com.android.installreferrer.api.InstallReferrerClient;

import app.util.Logger;

public final class InstallReferrerTracker implements StartupTask {
    public InstallReferrerClient referrerClient;

    @Override
    public final void initialize() {
        try {
            Context context = AppContextHolder.getInstance().getContext();
            // Only SecurityException is caught below, so this exception reaches the caller of
            // initialize.
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
            // Kept in a field so the listener can query the same connected client.
            this.referrerClient = referrerClient;
            referrerClient.startConnection(new ReferrerStateListener());
        } catch (SecurityException e) {
            Logger.error("refer", e);
        }
    }

    @Override
    public final void finish() {
    }

    public final class ReferrerStateListener implements InstallReferrerStateListener {
        @Override
        public final void onInstallReferrerServiceDisconnected() {
        }

        @Override
        public final void onInstallReferrerSetupFinished(int responseCode) {
            // 0 is the library's OK response; any other result is dropped, with no retry.
            if (responseCode == 0) {
                try {
                    String str = InstallReferrerTracker.this.referrerClient.getInstallReferrer().getInstallReferrer();
                    AdDebugConfig config = new AdDebugConfig();
                    Intent intent = new Intent();
                    intent.setAction("com.android.vending.INSTALL_REFERRER");
                    intent.putExtra("referrer", str);
                    config.handleReferrer(AppContextHolder.getInstance().getContext(), intent);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

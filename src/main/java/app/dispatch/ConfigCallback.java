/*
 * Runs a pending ad-ready callback once the ad SDK reports that initialization has finished; the
 * numbered constants are preset instances of that same listener.
 */
package app.dispatch;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class ConfigCallback implements AppLovinSdk.SdkInitializationListener {

    /**
     * Fifteen shared instances, TYPE_0 through TYPE_14, differ only in the stored type value.
     */
    public static final ConfigCallback TYPE_0 = new ConfigCallback(0);
    public static final ConfigCallback TYPE_1 = new ConfigCallback(1);
    public static final ConfigCallback TYPE_2 = new ConfigCallback(2);
    public static final ConfigCallback TYPE_3 = new ConfigCallback(3);
    public static final ConfigCallback TYPE_4 = new ConfigCallback(4);
    public static final ConfigCallback TYPE_5 = new ConfigCallback(5);
    public static final ConfigCallback TYPE_6 = new ConfigCallback(6);
    public static final ConfigCallback TYPE_7 = new ConfigCallback(7);
    public static final ConfigCallback TYPE_8 = new ConfigCallback(8);
    public static final ConfigCallback TYPE_9 = new ConfigCallback(9);
    public static final ConfigCallback TYPE_10 = new ConfigCallback(10);
    public static final ConfigCallback TYPE_11 = new ConfigCallback(11);
    public static final ConfigCallback TYPE_12 = new ConfigCallback(12);
    public static final ConfigCallback TYPE_13 = new ConfigCallback(13);
    public static final ConfigCallback TYPE_14 = new ConfigCallback(14);

    // Selects which of the shared behaviours this instance performs.
    public final int type;

    public ConfigCallback(int type) { this.type = type; }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // The callback is read from a single static slot at the moment initialization completes,
        // so whatever that slot holds then is what fires; when it is null, nothing happens.
        ads.nativeview.AdInitState.AdReadyCallback callback = ads.nativeview.AdInitState.pendingCallback;
        if (callback != null) {
            callback.onReady();
        }
    }
}

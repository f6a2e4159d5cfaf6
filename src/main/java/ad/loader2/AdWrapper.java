package ad.loader2;

import android.app.Activity;
import android.view.ViewGroup;

import ad.cache.Ad;
import ad.cache.ViewAd;
import ads.listener.AdListener;
import adunit.AdUnit;

/**
 * Represents a unity of 1 or more multiple config and decides whether to show an ad from them or not.
 */
public interface AdWrapper {

    /**
     * Whether this ad unit can be loaded or shown
     */
    boolean canLoad(String requester);

    /**
     * Whether some oid is able to show ad
     */
    boolean canShow(String oid);

    /**
     * Whether this wrapper holds fullscreen ads.
     */
    boolean isFullscreen();

    /**
     * Starts loading ads for the given activity.
     */
    boolean load(Activity activity);

    /**
     * Drops the listeners and the held activity.
     */
    void clear();

    /**
     * Presents a fullscreen ad of this wrapper.
     */
    AdUnit show(Activity activity);

    /**
     * Presents an embedded view of this wrapper.
     */
    ViewAd showEmbedded(ViewGroup parent);

    /**
     * Returns the cached ad, or null if there is none.
     */
    Ad getAd();

    String getOid();

    void addListener(AdListener listener);

    void removeListener(AdListener listener);

    void removeAllListeners();

    final class AdWrapperDefaults {

        public static boolean canLoadDefault(AdWrapper self, String oid, int flag, Object ignored) {
            return self.canLoad(null);
        }
    }
}

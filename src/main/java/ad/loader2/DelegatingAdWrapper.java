/*
 * Exposes another wrapper under a different oid. Loading, availability checks and the cached ad
 * come from the delegate, while showing is done here with a presenter built by createAdShower. Two
 * listeners carry events back to this wrapper's observers. The one registered on the delegate in
 * the constructor forwards load errors and two other delegate events, and leaves the rest to
 * showListener. showListener receives presentation events from the presenter, logs them and
 * notifies observers, and after some of them refill reloads through the delegate.
 */
package ad.loader2;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import ad.cache.ActivityAd;
import ad.cache.Ad;
import ad.cache.ViewAd;
import ads.listener.AdEventListener;
import ads.listener.AdEventListener.AdEventLogger;
import ads.listener.AdListener;
import ads.view.AdPresenter;
import adunit.AdUnit;
import app.adtiming.TimedAdDisplayer;
import debug.AdDebugConfig;

/**
 * Notifies the app listeners state changes of an {@link AdWrapper} as the delegate.
 */
public final class DelegatingAdWrapper extends BaseAdWrapper {
    public final boolean fullscreen;
    public final AdWrapper delegate;
    /**
     * Passed to every presenter this wrapper creates; in each method the logging call runs before
     * the matching notify call.
     */
    public final AdEventListener showListener = new AdEventListener() {
        @Override
        @CallSuper
        public void onAdLoaded(Ad self) {
            AdEventLogger.onAdLoaded(self);
        }

        @Override
        @CallSuper
        public void onAdLoadError(String oid, AdUnit ad, String errMsg) {
            AdEventLogger.onAdLoadError(oid, ad, errMsg);
        }

        @Override
        public void onAdShowed(String oid, AdUnit adUnit) {
            AdEventLogger.onRewardEarned(oid, adUnit);
            notifyOpened();
        }

        @Override
        public void onAdClosed(String oid, AdUnit adUnit) {
            AdEventLogger.onAdShowed(oid, adUnit);
            notifyClicked();
            // Runs after observers are notified, so the reload starts only once they have seen the
            // event.
            refill(DelegatingAdWrapper.this);
        }

        @Override
        public void onRewardEarned(String oid, AdUnit adUnit) {
            AdEventLogger.onAdLoadStarted(oid, adUnit);
        }

        @Override
        public void onAdFailedToShow(String oid, AdUnit adUnit, String msg) {
            AdEventLogger.onAdFailedToShow(oid, adUnit, msg);
            notifyMessage(msg);
        }

        @Override
        @CallSuper
        public void onAdLoadStarted(String oid, AdUnit adUnit) {
            AdEventLogger.onAdClosed(oid, adUnit);
            notifyLoaded();
            refill(DelegatingAdWrapper.this);
        }
    };

    public static void refill(DelegatingAdWrapper self) {
        // The activity is stored only by show. Refill therefore does nothing after clear, or when
        // no fullscreen show has left an activity that is still alive.
        Activity activity = self.getActivity();
        if (activity != null) {
            if (AdDebugConfig.enabled) {
                Log.d(AdDebugConfig.tag, self.oid + " --- refill scene ---");
            }
            // Goes through this wrapper's load, which logs when debugging is enabled and then
            // calls the delegate's load; the boolean result is ignored.
            self.load(activity);
        }
    }

    public DelegatingAdWrapper(String oid, AdWrapper delegate, boolean fullscreen) {
        super(oid);
        this.delegate = delegate;
        this.fullscreen = fullscreen;

        AdListener delegateListener = new AdListener() {
            @Override
            public void onAdLoadError(final String oid, final String errorMsg) {
                notifyError(errorMsg);
            }

            @Override
            public void onRewardEarned(final String oid) {
                // notifyOpened() is called in showListener.onAdShowed
            }

            @Override
            public void onAdClosed(final String oid) {
                // notifyLoaded() is called in showListener.onRewardEarned
            }

            @Override
            public void onAdLoadStarted(final String oid) {
                notifyShown();
            }

            @Override
            public void onAdLoaded(final String oid) {
                notifyDismissed();
            }

            @Override
            public void onAdShowed(final String oid) {
                // notifyClicked() is called in showListener.onAdClosed
            }

            @Override
            public void onAdFailedToShow(final String oid, final String message) {
                // notifyMessage() is called in showListener.onAdFailedToShow
            }
        };
        // Registered at construction, so delegate events are forwarded even before this wrapper is
        // loaded or shown.
        delegate.addListener(delegateListener);
    }

    @Override
    public boolean canLoad(String requester) {
        return delegate.canLoad(requester);
    }

    @Override
    public boolean canShow(String requester) {
        return delegate.canShow(requester);
    }

    @Override
    public boolean load(final Activity activity) {
        if (AdDebugConfig.enabled) {
            Log.d(
                AdDebugConfig.tag,
                this.oid + " load delegating to " + delegate.getOid()
            );
        }

        return delegate.load(activity);
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public Ad getAd() {
        Ad ad = delegate.getAd();
        if (ad == null) {
            return null;
        }
        // Every non-null result is handed this wrapper's oid through onDelegated before it is
        // returned, including the lookups made by getFullscreenAd and getEmbeddedAd.
        ad.onDelegated(oid);
        return ad;
    }

    @Override
    public AdUnit show(final Activity activity) {
        ActivityAd ad = getFullscreenAd();
        if (ad == null) {
            return null;
        } else {
            // Keyed by this wrapper's oid and reporting to showListener, so presentation events
            // reach this wrapper's observers.
            AdPresenter shower = createAdShower(oid, ad.adUnit, showListener);
            // createAdShower returns either null, after reporting through notifyMessage, or a
            // TimedAdDisplayer, which makes the cast below hold.
            if (shower == null) {
                return null;
            } else {
                // Stored after both lookups succeed and before presenting, so a refill triggered
                // by presentation events can reload with this activity.
                setActivity(activity);

                if (AdDebugConfig.enabled) {
                    Log.d(
                        AdDebugConfig.tag,
                        this.oid + " show ad from " + delegate.getOid()
                    );
                }

                ((TimedAdDisplayer) shower).show(activity, ad);
                return ad.adUnit;
            }
        }
    }

    @Override
    public ViewAd showEmbedded(final ViewGroup viewGroup) {
        // Mirrors show but attaches to the view group and stores no activity; the result is the
        // view produced by attach, or null if the ad or presenter is missing.
        ViewAd ad = getEmbeddedAd();
        if (ad == null) {
            return null;
        } else {
            AdPresenter view = createAdShower(oid, ad.adUnit, showListener);
            if (view == null) {
                return null;
            } else {
                if (AdDebugConfig.enabled) {
                    Log.d(
                        AdDebugConfig.tag,
                        this.oid + " show ad from " + delegate.getOid()
                    );
                }

                return ((TimedAdDisplayer) view).attach(viewGroup, ad);
            }
        }
    }
}

/*
 * Chains several ad wrappers, looked up by oid in AdLoaderRegistry, and presents them in list
 * order as one wrapper under its own oid. The first load, show or showEmbedded call registers one
 * shared listener on every child wrapper found. That listener re-emits child events through this
 * wrapper's notify methods; on a load error, it moves to the next oid while an activity is held.
 * Loading succeeds once any oid has an ad, and getAd, show and showEmbedded take the first oid in
 * order that yields a result.
 */
package ad.loader2;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

import ad.cache.Ad;
import ad.cache.ViewAd;
import ads.listener.AdListener;
import adunit.AdUnit;
import app.agent.AgentHelper;

/**
 * Uses the first ad when possible.
 */
public final class ChainedAdWrapper extends BaseAdWrapper {
    /**
     * Order matters: earlier oids are preferred everywhere, and load errors advance toward the
     * end.
     */
    public final List<String> oids;
    /**
     * Set by the first attachListeners call so the shared listener is registered only once.
     */
    public boolean started;

    public final boolean fullscreen;
    public final AdListener listener = new AdListener() {
        @Override
        public void onAdLoadError(final String oid, final String errorMsg) {
            // falls back to the next oid of the chain
            Activity available = getActivity();
            // Example with oids a, b, c: an error from b (index 1) asks for c. An error from c
            // (index 2, equal to size minus one) is passed on through notifyError. An oid not in
            // the list gives -1 and asks for a.
            int i = oids.indexOf(oid);
            if (available != null && i < oids.size() - 1) {
                String next = oids.get(i + 1);
                AgentHelper.hasAd(available, next);
            } else {
                notifyError(errorMsg);
            }
        }

        @Override
        public void onRewardEarned(final String oid) {
            notifyOpened();
        }

        @Override
        public void onAdClosed(final String oid) {
            notifyLoaded();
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
            notifyClicked();
        }

        @Override
        public void onAdFailedToShow(final String oid, final String message) {
            notifyMessage(message);
        }
    };

    public ChainedAdWrapper(final String oid, final List<String> oids, final boolean fullscreen) {
        super(oid);
        this.oids = oids;
        this.fullscreen = fullscreen;
    }

    @Override
    public boolean canLoad(String requester) {
        // True if any registered child can load for the requester; oids missing from the registry
        // count as unable.
        return oids.stream().anyMatch((it) -> {
            AdWrapper wrapper = AdLoaderRegistry.instance.findConfig(it);
            return wrapper != null && wrapper.canLoad(requester);
        });
    }

    @Override
    public boolean canShow(String requester) {
        // canLoadDefault ignores its other arguments and returns canLoad(null). When that is true,
        // every chained wrapper must be able to show for the requester; otherwise one is enough.
        return AdWrapperDefaults.canLoadDefault(this, null, 1, null)
               ? oids.stream().allMatch((it) -> {
                       AdWrapper wrapper = AdLoaderRegistry.instance.findConfig(it);
                       return wrapper != null && wrapper.canShow(requester);
                   })
               : oids.stream().anyMatch((it) -> {
                       AdWrapper wrapper = AdLoaderRegistry.instance.findConfig(it);
                       return wrapper != null && wrapper.canShow(requester);
                   });
    }

    public final void attachListeners() {
        if (started) {
            return;
        }
        started = true;
        for (String oid : oids) {
            AdWrapper wrapper = AdLoaderRegistry.instance.findConfig(oid);
            if (wrapper != null) {
                wrapper.addListener(listener);
            }
        }

    }

    /**
     * The chain is loaded once any oid of the chain is loaded.
     */
    @Override
    public boolean load(final Activity activity) {
        attachListeners();

        // anyMatch stops at the first oid with an ad. The activity is stored only on success, and
        // that stored activity is what lets the error fallback reach the next oid.
        if (oids.stream().anyMatch((it) -> AgentHelper.hasAd(activity, it))) {
            setActivity(activity);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Ad getAd() {
        return oids.stream().map((oid) -> {
            AdWrapper wrapper = AdLoaderRegistry.instance.findConfig(oid);
            if (wrapper != null) {
                return wrapper.getAd();
            }
            return null;
        }).filter((it) -> it != null).findFirst().orElse(null);
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public AdUnit show(final Activity activity) {
        attachListeners();

        // Streams are lazy, so getAdView is called only until the first non-null view; the result
        // is null when no oid yields one.
        return oids.stream().map((oid) -> AgentHelper.getAdView(activity, oid))
                .filter((it) -> it != null)
                .findFirst()
                .orElse(null);
    }

    @Override
    public ViewAd showEmbedded(final ViewGroup viewGroup) {
        attachListeners();

        // Same short-circuit: createViewFor is tried oid by oid until one returns a view.
        return oids.stream().map((oid) -> AdLoaderRegistry.instance.createViewFor(viewGroup, oid, null, null))
                .filter((it) -> it != null).findFirst().orElse(null);
    }
}

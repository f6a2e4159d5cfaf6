/*
 * Shared base for ad wrappers. It keeps an oid, a weakly held list of listeners and a weakly held
 * activity. Subclasses get helpers to fan events out to listeners, fetch the cached ad in the form
 * they need and build a presenter for an ad unit. Every notify method first prunes collected
 * references through liveListeners, then calls each remaining listener with this wrapper's oid.
 * getEmbeddedAd and getFullscreenAd rely on the subclass's getAd and isFullscreen, and report
 * failures through notifyMessage instead of throwing.
 */
package ad.loader2;

import android.app.Activity;

import androidx.annotation.CallSuper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ad.cache.Ad;
import ad.cache.ActivityAd;
import ad.cache.ViewAd;
import ad.source.AdSourceFactory;
import ad.source.AdSourceRegistry;
import ads.listener.AdEventListener;
import ads.listener.AdListener;
import ads.listener.LoggingAdListener;
import ads.view.AdPresenter;
import adunit.AdUnit;
import app.adtiming.TimedAdDisplayer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAdWrapper implements AdWrapper {
    public final String oid;
    /**
     * Held weakly so a registered listener can still be garbage collected; cleared entries stay in
     * the list until the next liveListeners call removes them.
     */
    public final ArrayList<WeakReference<AdListener>> listeners = new ArrayList<>();
    /**
     * Null until setActivity is called and again after clear; the referent can also be collected,
     * so read it through getActivity.
     */
    public WeakReference<Activity> activityRef;

    public BaseAdWrapper(String oid) {
        this.oid = oid;
        // Every wrapper starts with the logging listener registered; clear and removeAllListeners
        // drop it as well.
        addListener(LoggingAdListener.INSTANCE);
    }

    @Override
    public final String getOid() {
        return oid;
    }

    @CallSuper
    @Override
    public void clear() {
        listeners.clear();
        activityRef = null;
    }

    @Override
    public final void addListener(AdListener listener) {
        boolean registered = false;
        // Compares the current referent with equals, so registering the same listener twice keeps
        // a single entry.
        for (WeakReference<AdListener> ref : listeners) {
            if (Intrinsics.areEqual(ref.get(), listener)) {
                registered = true;
                break;
            }
        }
        if (!registered) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    @Override
    public final void removeAllListeners() {
        listeners.clear();
    }

    @Override
    public final void removeListener(AdListener listener) {
        // Removes every reference whose referent equals the listener, not only the first match.
        CollectionsKt.removeAll(listeners, new ListenerRefFilter(listener));
    }

    public final Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public final void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Called after the dismissed event has been propagated.
     */
    public void onDismissedHook() {

    }

    /**
     * Called after an error has been propagated.
     */
    public void onErrorHook() {

    }

    /**
     * Propagates error message to observers.
     */
    public final void notifyError(String errorMsg) {
        for (AdListener listener : liveListeners(listeners)) {
            listener.onAdLoadError(oid, errorMsg);
        }
        // Runs only after every live listener has been called.
        onErrorHook();
    }

    /**
     * Propagates error message to observers
     */
    public final void notifyMessage(String message) {
        for (AdListener listener : liveListeners(listeners)) {
            listener.onAdFailedToShow(oid, message);
        }
    }

    /**
     * Propagates loaded event to observers
     */
    public final void notifyLoaded() {
        for (AdListener listener : liveListeners(listeners)) {
            listener.onAdClosed(oid);
        }
    }

    /**
     * Propagates impression event to observers
     */
    public final void notifyShown() {
        for (AdListener listener : liveListeners(listeners)) {
            listener.onAdLoadStarted(oid);
        }
    }

    /**
     * Propagates dismissed event to observers
     */
    public final void notifyDismissed() {
        for (AdListener listener : liveListeners(listeners)) {
            listener.onAdLoaded(oid);
        }
        onDismissedHook();
    }

    /**
     * Propagates reward event to observers
     */
    public final void notifyOpened() {
        for (AdListener listener : liveListeners(listeners)) {
            listener.onRewardEarned(oid);
        }
    }

    /**
     * Propagates click event to observers
     */
    public final void notifyClicked() {
        for (AdListener listener : liveListeners(listeners)) {
            listener.onAdShowed(oid);
        }
    }

    public final AdPresenter createAdShower(String oid, AdUnit adUnit, AdEventListener adUnitListener) {
        TimedAdDisplayer adShower = null;
        // first source factory matching the ad unit's source that can present it
        for (AdSourceFactory factory : AdSourceRegistry.sources) {
            if (Intrinsics.areEqual(factory.getName(), adUnit.source)) {
                AdPresenter presenter = factory.createLoader(oid, adUnit, adUnitListener);
                if (presenter != null) {
                    // Each returned presenter is wrapped in a TimedAdDisplayer, which is why
                    // callers can cast the result to that type.
                    adShower = new TimedAdDisplayer(presenter);
                    break;
                }
            }
        }
        if (adShower == null) {
            // Callers only need a null check, because the failure has already been reported to
            // listeners.
            notifyMessage("AdShower not available");
        }
        return adShower;
    }

    public final ViewAd getEmbeddedAd() {
        // A missing ad and an ad of the wrong kind both yield null after one notifyMessage call;
        // the wording for the wrong kind depends on isFullscreen.
        Ad ad = getAd();
        if (ad == null) {
            notifyMessage("no cache");
        }
        if (ad == null) {
            return null;
        }
        if (!(ad instanceof ViewAd)) {
            notifyMessage(isFullscreen() ? "fullscreen ads cannot be shown in a viewGroup" : "non-fullscreen ads should be wrapped in EmbeddedAd");
            return null;
        }
        return (ViewAd) ad;
    }

    public final ActivityAd getFullscreenAd() {
        Ad ad = getAd();
        if (ad == null) {
            notifyMessage("no cache");
        }
        if (ad == null) {
            return null;
        }
        if (!(ad instanceof ActivityAd)) {
            notifyMessage("non-fullscreen ads cannot be shown as fullscreen");
            return null;
        }
        return (ActivityAd) ad;
    }

    public final List<AdListener> liveListeners(ArrayList<WeakReference<AdListener>> listeners) {
        // Mutates the passed list. The referent is checked again below because collection can
        // happen between the two passes.
        CollectionsKt.removeAll(listeners, ClearedRefFilter.INSTANCE);
        // A separate snapshot of strong references, so listeners added or removed during a
        // callback do not disturb the dispatch loop.
        ArrayList<AdListener> list = new ArrayList<>();
        for (WeakReference<AdListener> next : listeners) {
            AdListener listener = next.get();
            if (listener != null) {
                list.add(listener);
            }
        }
        return list;
    }
}

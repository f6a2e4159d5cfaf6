/*
 * Fragment base that handles cleanup of requests and subscriptions, and times page views. onCreate
 * makes a main-looper handler and empty lists for Retrofit calls and Rx disposables. onDestroy
 * disposes, cancels and nulls them. Timing starts with EventLogger.startPageTracking when the
 * visible hint turns true, or when onStart runs while isTracking is set. trackFragmentHide ends it
 * when the hint turns false or onStop runs, and logs a "pv" event with the elapsed time.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseTrackedFragment extends VisibilityAwareFragment {
    
    public Handler handler;
    public ArrayList requestCalls;
    public ArrayList disposables;
    /**
     * Set when the visible hint turns true, so onActivityCreated can still deliver onFirstVisible
     * if the hint came before a context existed.
     */
    public boolean hasBeenVisible = false;
    /**
     * Set when a visible hint starts timing and cleared when a hidden hint ends it; while set,
     * onStart restarts timing and onStop ends it.
     */
    public boolean isTracking = false;
    
    /**
     * Null by default; a null or empty name keeps setUserVisibleHint from starting tracking.
     */
    public String getTrackName() {
        return null;
    }
    
    /**
     * Runs each time the hint turns true while a context exists, and again from onActivityCreated
     * if the hint was ever true, so it can run more than once.
     */
    public void onFirstVisible() {
    }
    
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
    }
    
    public final void disposeAll() {
        if (disposables != null && disposables.size() > 0) {
            for (Object obj : disposables) {
                io.reactivex.disposables.Disposable handle = (io.reactivex.disposables.Disposable) obj;
                handle.dispose();
            }
            disposables.clear();
        }
    }
    
    public final void cancelAllRequests() {
        if (requestCalls != null && requestCalls.size() > 0) {
            for (Object obj : requestCalls) {
                retrofit2.Call call = (retrofit2.Call) obj;
                // Only calls already executed and not yet canceled get cancelled; the others are
                // simply dropped when the list is cleared.
                if (call != null && call.isExecuted() && !call.isCanceled()) {
                    call.cancel();
                }
            }
            requestCalls.clear();
        }
    }
    
    public final void addRequest(retrofit2.Call call) {
        if (requestCalls == null) {
            requestCalls = new ArrayList();
        }
        requestCalls.add(call);
    }
    
    @Override
    public void onDestroy() {
        disposeAll();
        disposables = null;
        cancelAllRequests();
        requestCalls = null;
        super.onDestroy();
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (hasBeenVisible) {
            onFirstVisible();
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        handler = new Handler(getActivity().getMainLooper());
        requestCalls = new ArrayList();
        disposables = new ArrayList();
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        if (isTracking) {
            EventLogger.startPageTracking(getTrackName());
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (isTracking) {
            trackFragmentHide();
        }
    }
    
    /**
     * Removes the start time kept in EventLogger.pageStartTimes under "fragment_activity_" plus
     * the track name; e.g. start 1000 ms and now 4500 ms give t "3500". A zero or negative
     * duration omits t, and a missing start only writes a verbose log. The activity name is the
     * BaseActivity page name, or else the activity's simple class name.
     */
    private void trackFragmentHide() {
        String pageName = (getActivity() instanceof BaseActivity) 
            ? ((BaseActivity) getActivity()).getPageName()
            : getActivity().getClass().getSimpleName();
        String trackName = pageName;
        EventLogger.EventParams trackParams = new EventLogger.EventParams();
        getContext();
        String eventName = getTrackName();
        String key = String.format("fragment_activity_%1$s", eventName);
        HashMap trackStartMap = EventLogger.pageStartTimes;
        {
            if (trackStartMap.containsKey(key)) {
                long startTime = (Long) trackStartMap.get(key);
                long now = SystemClock.elapsedRealtime();
                long duration = now - startTime;
                trackStartMap.remove(key);
                if (duration > 0L) {
                    trackParams.put("t", String.valueOf(duration));
                }
                EventLogger.logEvent(trackName, eventName, "pv", trackParams);
                Bundle tempTrackParams = new Bundle();
                tempTrackParams.putLong("t", duration);
                if (Log.isLoggable("TRACK_PV", Log.VERBOSE)) {
                    Log.v("TRACK_PV", String.format("Fragment[%1$s] hide in Activity[%2$s] time[%3$s]",
                            eventName,
                            trackName,
                            String.valueOf(duration)));
                }
            } else if (Log.isLoggable("TRACK_PV", Log.VERBOSE)) {
                Log.d("TRACK_PV", String.format("Fragment[%1$s] hide in Activity[%2$s] without start",
                        eventName,
                        trackName));
            }
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hasBeenVisible = true;
            if (getContext() != null) {
                onFirstVisible();
            }
        }
        if (!TextUtils.isEmpty(getTrackName())) {
            // isTracking is cleared before logging so the following onStop does not log the hide
            // again; a context is needed because the page name is read from the activity.
            if (getContext() != null && !isVisibleToUser && isTracking) {
                isTracking = false;
                trackFragmentHide();
            } else if (isVisibleToUser) {
                isTracking = true;
                EventLogger.startPageTracking(getTrackName());
            }
        }
    }
}

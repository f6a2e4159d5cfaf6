/*
 * Bundles an ad id with weak references to the activity, container view and listener, so holding
 * it never keeps those objects alive; oid, activity and viewGroup must be non-null.
 */
package ads.view;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import ads.listener.AdListener;

import kotlin.jvm.internal.Intrinsics;

public final class AdHolder {
    public final WeakReference<Activity> activityRef;
    public final WeakReference<ViewGroup> viewGroupRef;
    public final String oid;
    public final WeakReference<AdListener> listenerRef;

    public AdHolder(String oid, Activity activity, ViewGroup viewGroup, AdListener listener) {
        Intrinsics.checkNotNullParameter(oid, "oid");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        this.oid = oid;
        this.activityRef = new WeakReference(activity);
        this.viewGroupRef = new WeakReference(viewGroup);
        // The listener is not null-checked, so listenerRef may hold null from the start.
        this.listenerRef = new WeakReference(listener);
    }
}

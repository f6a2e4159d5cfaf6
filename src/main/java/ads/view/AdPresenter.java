/*
 * Declares attaching a ViewAd to a container and showing an ActivityAd on an activity.
 */
package ads.view;

import android.app.Activity;
import android.view.ViewGroup;

import ad.cache.ActivityAd;
import ad.cache.ViewAd;

public interface AdPresenter {
    ViewAd attach(ViewGroup viewGroup, ViewAd viewAd);

    boolean show(Activity activity, ActivityAd activityAd);
}

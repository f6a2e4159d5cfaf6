/*
 * Exposes the views of one inflated native ad layout, including its root and ad view. It also
 * provides calls that stop media, clear listeners and media, and unregister views, which the
 * presenter runs before binding an ad.
 */
package app.ads.nativead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public interface NativeAdBinding {

    NativeAdView getAdView();

    TextView getBodyView();

    TextView getCallToActionView();

    ImageView getIconView();

    MediaView getMediaView();

    View getRoot();

    TextView getHeadlineView();

    void stopMedia();

    void clearListeners();

    void clearMedia();

    void unregisterViews();
}

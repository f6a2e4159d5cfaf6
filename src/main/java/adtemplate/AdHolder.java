package adtemplate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/** The inflated views of a native ad template: the ad frame and the views its parts are shown in. */
public interface AdHolder {
    View getRoot();

    NativeAdView getNativeAdView();

    MediaView getMediaView();

    TextView getHeadlineView();

    TextView getBodyView();

    TextView getCallToActionView();

    ImageView getIconView();

    void onBind();

    void onShow();

    void onUnbind();

    void onRelease();
}

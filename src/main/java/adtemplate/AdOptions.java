package adtemplate;

import android.view.ViewGroup;
import android.widget.ImageView;

/** A native ad template: inflates its holder, says how the media image is scaled, and hears the ad's events. */
public interface AdOptions {
    AdHolder createHolder(ViewGroup parent);

    ImageView.ScaleType getImageScaleType();

    void onAdLoaded();

    void onAdShown();

    void onAdImpression();

    void onAdClicked();

    void onAdClosed();
}

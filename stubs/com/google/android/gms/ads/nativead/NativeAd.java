// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/** A loaded native ad: its texts, icon and media, as the stand-in loader filled them in. */
public class NativeAd {
    private final String adUnitId;
    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final MediaContent mediaContent;
    private final ResponseInfo responseInfo;
    private OnPaidEventListener onPaidEventListener;
    private boolean destroyed;

    public NativeAd(String adUnitId, String headline, String body, String callToAction, Image icon, MediaContent mediaContent) {
        this.adUnitId = adUnitId;
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.mediaContent = mediaContent;
        this.responseInfo = new ResponseInfo(adUnitId + ":" + System.currentTimeMillis(), "com.google.ads.mediation.admob.AdMobAdapter");
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        onPaidEventListener = null;
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}

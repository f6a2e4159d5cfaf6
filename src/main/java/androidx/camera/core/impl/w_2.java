package androidx.camera.core.impl;

import android.view.ViewGroup;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;

/** Decompiled lambdas run on a view once it is laid out; the kind says which. */
public final class w_2 implements Runnable {
    public final ViewGroup.LayoutParams layoutParams;
    public final MediaView mediaView;
    public final int kind;

    public w_2(ViewGroup.LayoutParams layoutParams, MediaView mediaView, int kind) {
        this.layoutParams = layoutParams;
        this.mediaView = mediaView;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // a native ad's media view of wrap_content height: as high as its width and the media's aspect ratio ask
                MediaContent content = mediaView.getMediaContent();
                float ratio = content != null && content.getAspectRatio() > 0f ? content.getAspectRatio() : 16f / 9f;
                layoutParams.height = (int) (mediaView.getWidth() / ratio);
                mediaView.setLayoutParams(layoutParams);
                return;
            }
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}

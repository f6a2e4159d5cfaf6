package adkit;

import android.view.View;

import java.lang.ref.WeakReference;

/** A shown ad whose view the visibility walk looks at; the view is held weakly so a closed ad can go. */
public final class AdSession {

    private WeakReference<View> adView = new WeakReference<>(null);

    public AdSession(View adView) {
        registerAdView(adView);
    }

    public void registerAdView(View view) {
        adView = new WeakReference<>(view);
    }

    public View getAdView() {
        return adView.get();
    }
}

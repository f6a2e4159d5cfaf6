package dispatch;

import android.app.Activity;

import app.ads.AdPresenter;

/** Decompiled lambdas posted to run later with two captured values; the kind says which. */
public final class CameraExecutors implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public CameraExecutors(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // a waterfall level's next loader starts its load
                ((AdPresenter) first).show((Activity) second);
                return;
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}

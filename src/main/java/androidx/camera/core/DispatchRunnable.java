package androidx.camera.core;

import com.bralerix.ui.result.WallpaperResultActivity;

/** Decompiled lambdas posted to a view with one captured value; the kind says which. */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                // the result page's list is near its end: load the next page
                ((WallpaperResultActivity) target).loadMore();
                return;
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}

/*
 * Receives the bitmap that Glide decodes for SetAsFragment and passes it on. It submits the
 * bitmap, the chosen option and a trailing 0 as a DeferredTask on a new single-thread executor. It
 * does nothing when Glide clears the load.
 */
package app.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.Executors;

public final class BitmapTarget extends CustomTarget<Bitmap> {
    public final SetAsFragment fragment;
    public final Integer option;

    public BitmapTarget(SetAsFragment setAsFragment, Integer num) {
        this.fragment = setAsFragment;
        this.option = num;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // The load can finish after the fragment has been detached, so the result is dropped
        // unless the fragment is still added.
        if (this.fragment.isAdded()) {
            SetAsFragment setAsFragment = this.fragment;
            Integer num = this.option;
            Executors.newSingleThreadExecutor().submit(new DeferredTask(setAsFragment, bitmap, num, 0));
        }
    }
}

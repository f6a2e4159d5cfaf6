/*
 * Runs one of two deferred jobs chosen by kind, with three untyped slots that each branch casts.
 * Kind 0 applies a bitmap as wallpaper on behalf of a fragment, then posts a follow-up onto the
 * fragment's root view; any other kind forwards a Throwable to an error callback. Despite its
 * name, the bitmap slot holds the ErrorCallback in the second branch.
 */
package app.detail;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.camera.core.w_2;
import androidx.viewbinding.ViewBinding;

import mm.ErrorCallback;
import mm.ErrorCallbackImpl;

import app.ui.binding.SetAsFragmentBinding;

import app.wallpaper2.WallpaperUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object bitmap;
    public final Object value;

    /**
     * Parameter order is target, bitmap, value, kind; each slot's runtime type must match what the
     * chosen branch casts it to.
     */
    public DeferredTask(Object target, Object bitmap, Object value, int kind) {
        this.kind = kind;
        this.target = target;
        this.bitmap = bitmap;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SetAsFragment setAsFragment = (SetAsFragment) this.target;
                Bitmap bitmap = (Bitmap) this.bitmap;
                Integer num = (Integer) this.value;
                SetAsFragment.Companion companion = SetAsFragment.COMPANION;
                Intrinsics.checkNotNullParameter(setAsFragment, "this$0");
                Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
                Context applicationContext = setAsFragment.requireContext().getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "requireContext().applicationContext");
                // The fragment and bitmap are checked before this call, but num is passed through
                // unchecked and may be null.
                WallpaperUtils.setWallpaper(applicationContext, bitmap, num);
                // The fragment may have been removed by the time the wallpaper call returns, so
                // its binding is only touched while it is still added; otherwise the follow-up is
                // dropped.
                if (setAsFragment.isAdded()) {
                    ViewBinding viewBinding = setAsFragment.binding;
                    Intrinsics.checkNotNull(viewBinding);
                    ((SetAsFragmentBinding) viewBinding).root.post(new w_2(setAsFragment, num, 6));
                    return;
                }
                return;
            }
            default: {
                ErrorCallbackImpl errorCallbackImpl = (ErrorCallbackImpl) this.target;
                ErrorCallback errorCallback = (ErrorCallback) this.bitmap;
                Throwable th = (Throwable) this.value;
                // The callback receives the impl's outer object together with the throwable.
                errorCallback.onError(errorCallbackImpl.outer, th);
                return;
            }
        }
    }
}

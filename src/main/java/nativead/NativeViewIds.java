/*
 * Supplies the layout and media view resource ids for a native ad layout, along with void bind
 * hooks for its other views.
 */
package nativead;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public interface NativeViewIds {
    @LayoutRes
    int getLayoutId();

    @IdRes
    int getMediaViewId();

    @IdRes
    void bindAdvertiserView();

    @IdRes
    void bindOptionsView();

    @IdRes
    void bindBodyView();

    @IdRes
    void bindCallToActionView();

    @IdRes
    void bindTitleView();

    @IdRes
    void bindIconView();
}

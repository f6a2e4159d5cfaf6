package nativead;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

public interface NativeViewIds {
    @LayoutRes
    int getLayoutId();

    @IdRes
    int getCallToActionId();

    @IdRes
    void bindAdvertiserView();

    @IdRes
    void bindOptionsView();

    @IdRes
    void bindBodyView();

    @IdRes
    void bindMediaView();

    @IdRes
    void bindTitleView();

    @IdRes
    void bindIconView();
}

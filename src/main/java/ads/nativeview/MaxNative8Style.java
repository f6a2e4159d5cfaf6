package ads.nativeview;

import androidx.annotation.IdRes;

import com.ikeyboard.theme.crystal.diamonds.R;

import nativead.NativeViewIds;

public final class MaxNative8Style implements NativeViewIds {

    @Override
    public final int getLayoutId() { return R.layout.max_native8; }

    @Override
    public final int getMediaViewId() { return R.id.mediaView; }

    @Override
    public final void bindTitleView() { }

    @Override
    @IdRes
    public final void bindAdvertiserView() { }

    @Override
    public final void bindBodyView() { }

    @Override
    @IdRes
    public final void bindIconView() { }

    @Override
    public final void bindOptionsView() { }

    @Override
    public final void bindCallToActionView() { }
}

package ads.nativeview;

import androidx.annotation.IdRes;

import com.ikeyboard.theme.crystal.diamonds.R;

import nativead.NativeViewIds;

// The native ad template styles 4 to 8: the views of MaxNative2Style in their own layout.
public abstract class MaxNativeLayoutStyle implements NativeViewIds {
    private final int layoutId;

    protected MaxNativeLayoutStyle(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public final int getLayoutId() { return layoutId; }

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

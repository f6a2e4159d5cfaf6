package ads.nativeview;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class MaxNative8Style extends MaxNativeLayoutStyle {
    public MaxNative8Style() {
        super(R.layout.max_native8);
    }
}

package ads.nativeview;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class MaxNative5Style extends MaxNativeLayoutStyle {
    public MaxNative5Style() {
        super(R.layout.max_native5);
    }
}

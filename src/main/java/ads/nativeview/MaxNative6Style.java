package ads.nativeview;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class MaxNative6Style extends MaxNativeLayoutStyle {
    public MaxNative6Style() {
        super(R.layout.max_native6);
    }
}

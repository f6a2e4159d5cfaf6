package ads.nativeview;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class MaxNative7Style extends MaxNativeLayoutStyle {
    public MaxNative7Style() {
        super(R.layout.max_native7);
    }
}

package ads.nativeview;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class MaxNative4Style extends MaxNativeLayoutStyle {
    public MaxNative4Style() {
        super(R.layout.max_native4);
    }
}

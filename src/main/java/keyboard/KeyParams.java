package keyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

// The visual attributes the keys of one keyboard are drawn with: text sizes, colours, alpha and typeface.
// KeyboardView keeps one and hands it to KeyDrawer and the key preview.
public class KeyParams {
    public int keyAlpha = 255;
    public int textSize;
    public int largeTextSize;
    public int smallTextSize;
    public int topHintTextSize;
    public int leftHintTextSize;
    public int textColor;
    public int functionalTextColor;
    public int hintColor;
    public int topHintColor;
    public int pressedTopHintColor;
    public int leftHintColor;
    public int shadowColor;
    public Typeface defaultTypeface = Typeface.DEFAULT;

    public KeyParams() {
    }

    /** Sizes follow the row height of the keyboard; the colours are the theme's key text colours. */
    public void update(Context context, int rowHeight, int textColor, int hintColor) {
        int base = rowHeight > 0 ? rowHeight : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        this.textSize = (int) (base * 0.42f);
        this.largeTextSize = (int) (base * 0.55f);
        this.smallTextSize = (int) (base * 0.3f);
        this.topHintTextSize = (int) (base * 0.22f);
        this.leftHintTextSize = (int) (base * 0.22f);
        this.textColor = textColor;
        this.functionalTextColor = textColor;
        this.hintColor = hintColor;
        this.topHintColor = hintColor;
        this.pressedTopHintColor = textColor;
        this.leftHintColor = hintColor;
        this.shadowColor = 0;
    }
}

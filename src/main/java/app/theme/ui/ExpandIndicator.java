package app.theme.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The arrow at the end of a group header of the grouped theme lists; the adapter points it by the group's expand state. */
public final class ExpandIndicator extends FrameLayout {

    /** Holds the arrow picture. */
    public static final class ArrowHolder {
        public final ImageView arrowIcon;

        ArrowHolder(ImageView arrowIcon) {
            this.arrowIcon = arrowIcon;
        }
    }

    public final ArrowHolder arrowHolder;

    public ExpandIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView arrow = new ImageView(context);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        arrowHolder = new ArrowHolder(arrow);
    }
}

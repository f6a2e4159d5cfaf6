package com.bralerix.menu.view.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The container the menu's sub-pages (tab views) are attached to; it keeps the view that listens to them.
 */
public class PopViewGroup extends RelativeLayout {

    /** The owner of the container, told about the pages through its views. */
    public interface Callback {
    }

    /** A callback registered through {@link #setPopListener}. */
    public interface PopListener extends Callback {
    }

    public Callback callback;

    public PopViewGroup(Context context) {
        super(context);
    }

    public PopViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setPopListener(PopListener listener) {
        this.callback = listener;
    }
}

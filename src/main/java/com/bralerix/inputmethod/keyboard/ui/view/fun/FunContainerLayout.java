package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.widget.RelativeLayout;

// The root of the fun (emoji/sticker/emoticon) board: the content pages above, the bottom bar at the bottom.
public class FunContainerLayout extends RelativeLayout {

    public FunContainerLayout(Context context) {
        super(context);
    }
}

package task;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Decompiled lambdas posted to a view once it is laid out; the kind says which. */
public final class ViewPostTask implements Runnable {
    public final Object owner;
    public final View view;
    public final int kind;

    public ViewPostTask(Object owner, View view, int kind) {
        this.owner = owner;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // the "set as" bottom sheet: no white sheet behind the content, opened to its full height
                View parent = (View) view.getParent();
                if (parent == null) {
                    return;
                }
                parent.setBackgroundColor(Color.TRANSPARENT);
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);
                behavior.setPeekHeight(view.getHeight());
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            }
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}

/*
 * Weak handle to a View, so the view can be garbage collected; get() then returns null.
 */
package app.ref;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewRef extends WeakReference<View> {

    public ViewRef(View referent) {
        super(referent);
    }
}

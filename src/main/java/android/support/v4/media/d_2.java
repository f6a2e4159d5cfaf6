package android.support.v4.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The decompiler's shared inflate helper: inflates a layout with the inflater of the parent's context. */
public final class d_2 {

    private d_2() {
    }

    public static View a(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }
}

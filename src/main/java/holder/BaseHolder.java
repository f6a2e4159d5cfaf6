package holder;

import android.content.Context;
import android.view.View;

// The base of the keyboard's pop-up panels (clipboard, text edit, layout menu, theme sections): the panel's root view.
public abstract class BaseHolder {
    public final View root;

    public BaseHolder(View root) {
        this.root = root;
    }

    public final Context getContext() {
        return root.getContext();
    }
}

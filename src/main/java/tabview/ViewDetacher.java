package tabview;

import android.view.ViewGroup;

/**
 * It is used to detach the view
 */
public interface ViewDetacher {
    void detach(ViewGroup container);
}

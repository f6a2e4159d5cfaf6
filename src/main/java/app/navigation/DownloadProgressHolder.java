/*
 * Plain holder that pairs an activity with a progress bar, an alpha starting at 1 and a mode
 * starting at 0.
 */
package app.navigation;

import android.app.Activity;
import android.widget.ProgressBar;

public final class DownloadProgressHolder {
    public Activity activity;
    public float alpha = 1.0f;
    public int mode = 0;
    public ProgressBar progressBar;

    public DownloadProgressHolder(Activity activity) {
        this.activity = activity;
    }
}

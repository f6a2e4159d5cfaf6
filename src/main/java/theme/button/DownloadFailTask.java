/*
 * Delivers status 2 for a button item to its listener; ButtonManager.onError posts it to the main
 * handler when a download fails.
 */
package theme.button;

import app.theme.custom.ButtonItemViewHolder;

import com.bralerix.tortaren.model.ButtonItem;

public final class DownloadFailTask implements Runnable {
    public final ButtonItemViewHolder.StatusListener statusListener;
    public final ButtonItem item;

    public DownloadFailTask(ButtonItemViewHolder.StatusListener statusListener, ButtonItem item) {
        this.statusListener = statusListener;
        this.item = item;
    }

    @Override
    public void run() {
        statusListener.onStatusChanged(2, item);
    }
}

/*
 * Delivers status 1 for a button item to its listener; ButtonManager posts it to the main handler
 * after the item is unzipped and parsed.
 */
package theme.button;

import app.theme.custom.ButtonItemViewHolder;

import com.bralerix.tortaren.model.ButtonItem;

public final class DownloadSuccessTask implements Runnable {
    public final ButtonItemViewHolder.StatusListener statusListener;
    public final ButtonItem item;

    public DownloadSuccessTask(ButtonItemViewHolder.StatusListener statusListener, ButtonItem item) {
        this.statusListener = statusListener;
        this.item = item;
    }

    @Override
    public void run() {
        statusListener.onStatusChanged(1, item);
    }
}

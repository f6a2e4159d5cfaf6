/*
 * Base fragment that keeps a Refreshable listener, taken from the host when it attaches, and
 * collects the subscriptions of running queries into the disposables list it inherits.
 */
package app.theme.sound;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ui.handlers.BaseTrackedFragment;
import theme.button.Refreshable;

public class SoundPickerFragment extends BaseTrackedFragment  {
    public Refreshable listener;
    public final void notifyListener() {
        if (listener != null) {
            listener.refresh();
        }
    }

    // Keeps the subscription of a running query, so that it is disposed with the page.
    public final void handleSubscription(io.reactivex.disposables.Disposable subscription) {
        if (subscription != null) {
            // The list is created lazily, on the first non-null subscription.
            if (disposables == null) {
                disposables = new java.util.ArrayList();
            }
            disposables.add(subscription);
        }
    }
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host does not implement Refreshable, the listener stays null and notifyListener
        // does nothing.
        if (context instanceof Refreshable) {
            listener = (Refreshable) context;
        }
    }
}

/*
 * Two shared observers for Boolean LiveData: kind 0 shows a short network-error toast whenever the
 * emitted value is true, and any other kind takes the default branch.
 */
package app.observer;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import appcontext.AppContextHolder;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.ZalleRioContentActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

public final class ErrorObserver implements Observer {
    public ErrorObserver(int kind) {
        this.kind = kind;
    }

    /**
     * Shared instances, so every owner observing with NETWORK_ERROR reuses the same object running
     * the kind 0 branch.
     */
    public static final ErrorObserver NETWORK_ERROR = new ErrorObserver(0);
    public static final ErrorObserver TRYOUT = new ErrorObserver(1);
    public final int kind;

    @Override
    public void onChanged(Object value) {

        switch (this.kind) {

            case 0: {
                Boolean dataError = (Boolean) value;
                int index = ZalleRioContentActivity.DEFAULT_INDEX;
                if (dataError) {
                    // 0 is Toast.LENGTH_SHORT; the application context means no activity reference
                    // is needed to show it.
                    Toast.makeText(AppContextHolder.getInstance().getContext(), R.string.connection_error_network, 0)
                            .show();
                }
                break;
            }

            default: {
                Boolean flag = (Boolean) value;
                TryoutKeyboardActivity.IntentBuilder builder = TryoutKeyboardActivity.intentBuilder;
                break;
            }

        }

    }
}

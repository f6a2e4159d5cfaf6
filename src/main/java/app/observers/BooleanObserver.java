/*
 * LiveData observers for Boolean values, shared as two stateless instances that differ only by
 * kind. For NETWORK_ERROR, each true value shows a short network-error toast through the
 * application context, so no activity is needed; false does nothing.
 */
package app.observers;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.ikeyboard.theme.crystal.diamonds.R;

import appcontext.AppContextHolder;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanObserver implements Observer {

    public static final BooleanObserver NETWORK_ERROR;
    public static final BooleanObserver INTERSTITIAL;

    /**
     * kind 0 is NETWORK_ERROR and 1 is INTERSTITIAL; any other value takes the default branch.
     */
    public final int kind;
    static {
        NETWORK_ERROR = new BooleanObserver(0);
        INTERSTITIAL = new BooleanObserver(1);
    }

    public BooleanObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object p) {
        switch (kind) {
            case 0: {
                Boolean dataError = (Boolean) p;
                // A null emission fails this check instead of being treated as false.
                Intrinsics.checkNotNullExpressionValue(dataError, "dataError");
                if (dataError.booleanValue()) {
                    Toast.makeText(AppContextHolder.getInstance().getContext(), R.string.connection_error_network, 0).show();
                    return;
                }
                return;
            }
            default: {
                Boolean isShowInterstitial = (Boolean) p;
                Intrinsics.checkNotNullExpressionValue(isShowInterstitial, "isShowInterstitial");
                isShowInterstitial.booleanValue();
                return;
            }
        }
    }

}

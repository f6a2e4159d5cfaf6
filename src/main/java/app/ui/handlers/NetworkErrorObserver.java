/*
 * Stateless observer shared through INSTANCE, so the same object can be registered wherever an
 * error flag is observed.
 */
package app.ui.handlers;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.ikeyboard.theme.crystal.diamonds.R;

import appcontext.AppContextHolder;

/**
 * Shows an error toast when the observed data error flag is true.
 */
public final class NetworkErrorObserver implements Observer
{
    public static final NetworkErrorObserver INSTANCE = new NetworkErrorObserver();

    @Override
    public final void onChanged(Object t)
    {
        // The value must be a non-null Boolean: null fails when unboxed and any other type fails
        // the cast.
        if (((Boolean) t).booleanValue())
        {
            Toast.makeText(AppContextHolder.getInstance().getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT).show();
        }
    }
}

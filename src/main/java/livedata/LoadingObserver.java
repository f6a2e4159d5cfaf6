package livedata;

import android.util.Log;

import androidx.lifecycle.Observer;

// The theme content page's loading flag, observed without a view of its own: it is written to the log.
public final class LoadingObserver implements Observer<Boolean> {
    public static final LoadingObserver INSTANCE = new LoadingObserver();

    @Override
    public void onChanged(Boolean loading) {
        Log.d("ThemeContentActivity", "loading: " + loading);
    }
}

package viewstate;

import android.app.Activity;

import androidx.lifecycle.Observer;

// Decompiled observer lambdas on a page's state; the kind says which.
public final class FinishObserver implements Observer<Object> {
    public final Activity activity;
    public final int kind;

    public FinishObserver(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 5:
                // the theme content page is asked to close
                if (Boolean.TRUE.equals(value)) {
                    activity.finish();
                }
                return;
            default:
                throw new IllegalStateException("no observer of kind " + kind);
        }
    }
}

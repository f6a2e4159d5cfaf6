package listeners;

import android.app.Activity;
import android.view.View;

// Decompiled click lambdas on a page; the kind says which.
public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActivityClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5:
                // the close button of the theme detail page
                activity.finish();
                return;
            default:
                throw new IllegalStateException("no click of kind " + kind);
        }
    }
}

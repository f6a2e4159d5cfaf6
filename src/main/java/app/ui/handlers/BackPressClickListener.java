/*
 * Click listener that sends any click on its view to the image activity's back-press handling,
 * whichever view was clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.bralerix.ui.ImageShowActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final ImageShowActivity activity;

    public BackPressClickListener(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}

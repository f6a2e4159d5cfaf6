/*
 * Task that sets the image viewer's page indicator to the activity's startIndex, read when the
 * task runs rather than when it is built.
 */
package app.ui.handlers;

import com.bralerix.ui.ImageShowActivity;

public final class ImageShowPageRunnable implements Runnable
{
    public final ImageShowActivity activity;

    public ImageShowPageRunnable(ImageShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.indicator.setPosition(activity.startIndex);
    }
}

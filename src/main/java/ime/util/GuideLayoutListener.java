package ime.util;

import android.view.View;
import android.view.ViewTreeObserver;

/** Runs a task once, at the view's first layout, then stops listening. */
public final class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Runnable task;

    public GuideLayoutListener(View view, Runnable task) {
        this.view = view;
        this.task = task;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        task.run();
    }
}

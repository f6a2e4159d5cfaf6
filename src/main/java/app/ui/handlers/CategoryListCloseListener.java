/*
 * Click listener that closes the category themes activity by calling finish on it, whichever view
 * was clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.bralerix.ui.CategoryThemesActivity;

public final class CategoryListCloseListener implements View.OnClickListener {
    public final CategoryThemesActivity activity;

    public CategoryListCloseListener(CategoryThemesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

package app.ui.handlers;

import android.view.View;

import com.bralerix.ui.CategoryListActivity;

public final class CategoryListCloseListener implements View.OnClickListener {
    public final CategoryListActivity activity;

    public CategoryListCloseListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

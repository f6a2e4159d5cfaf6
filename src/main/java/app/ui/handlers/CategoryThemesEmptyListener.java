/*
 * Empty-state callbacks for the category themes screen. When the empty view is inflated, its title
 * and button are stored on the activity, and the button retries the load.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.CategoryThemesActivity;
import com.bralerix.widget.EmptyLayout;

public final class CategoryThemesEmptyListener implements EmptyLayout.EmptyLifeCycle {
    public final CategoryThemesActivity activity;

    public CategoryThemesEmptyListener(CategoryThemesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onEmptyViewCreated(View view) {
        activity.emptyTitle = (TextView) view.findViewById(R.id.empty_title);
        activity.emptyButton = (TextView) view.findViewById(R.id.empty_btn);
        activity.emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Content and empty views are hidden and loading is shown before the reload, so
                // the user sees progress while loadThemes runs for the same category key.
                activity.statusLayout.setContentVisible(false);
                activity.statusLayout.setEmptyVisible(false);
                activity.statusLayout.setLoadingVisible(true);
                activity.loadThemes(activity.categoryKey);
            }
        });
    }

    @Override
    public final void onHide() {
    }
}

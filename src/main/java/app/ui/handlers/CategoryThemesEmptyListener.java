package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.ui.CategoryThemesActivity;
import com.bralerix.widget.EmptyLayout;

public final class CategoryThemesEmptyListener implements EmptyLayout.OnEmptyViewListener {
    public final CategoryThemesActivity activity;

    public CategoryThemesEmptyListener(CategoryThemesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted() {
    }

    @Override
    public final void bindEmptyView(View view) {
        activity.emptyTitle = (TextView) view.findViewById(R.id.empty_title);
        activity.emptyButton = (TextView) view.findViewById(R.id.empty_btn);
        activity.emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                activity.statusLayout.showEmpty(false);
                activity.statusLayout.showError(false);
                activity.statusLayout.showLoading(true);
                activity.loadThemes(activity.categoryKey);
            }
        });
    }

    @Override
    public final void onLoadingFinished() {
    }
}

/*
 * Connects the category fragment's EmptyLayout callbacks to that fragment. When the empty view is
 * created, it stores the title and retry button on the fragment, and the button goes back to
 * loading and refetches through loadCategories. onShow and onHide do nothing.
 */
package app.store.category;

import android.view.View;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.widget.EmptyLayout;

public final class EmptyLayoutListener implements EmptyLayout.EmptyLifeCycle {
    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    public final CategoryListFragment fragment;

    public EmptyLayoutListener(CategoryListFragment f) {
        fragment = f;
    }

    @Override
    public void onEmptyViewCreated(View view) {
        fragment.emptyTitle = (TextView) view.findViewById(R.id.empty_title);
        fragment.emptyButton = (TextView) view.findViewById(R.id.empty_btn);
        fragment.emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same visibility trio as the first load in onViewCreated, so a retry looks
                // like the initial fetch.
                fragment.emptyLayout.setContentVisible(false);
                fragment.emptyLayout.setEmptyVisible(false);
                fragment.emptyLayout.setLoadingVisible(true);
                fragment.loadCategories();
            }
        });
    }
}

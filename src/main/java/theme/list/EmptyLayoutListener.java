/*
 * Connects the empty layout's life cycle to the theme list fragment. When the empty view is
 * created, its title and button are stored on the fragment, and the button is wired to reload the
 * list. Show and hide events do nothing.
 */
package theme.list;

import android.view.View;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.widget.EmptyLayout;

public final class EmptyLayoutListener implements EmptyLayout.EmptyLifeCycle {
    public final ThemeListFragment fragment;

    public EmptyLayoutListener(ThemeListFragment fragm) {
        this.fragment = fragm;
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onEmptyViewCreated(View container) {
        // Stored on the fragment so that showError can later set this title's text.
        this.fragment.emptyTitle = container.findViewById(R.id.empty_title);
        this.fragment.emptyButton = container.findViewById(R.id.empty_btn);
        if (fragment.emptyButton != null) {
            // Tapping the empty view's button loads the list again
            fragment.emptyButton.setOnClickListener(v -> fragment.loadHotThemes());
        }
    }
}

/*
 * Click listener that hides the search through the SearchView's presenter, the same action
 * FoldClickListener performs.
 */
package app.search2;

import android.view.View;

public final class PrimaryClickListener implements View.OnClickListener {
    public final SearchView searchView;

    public PrimaryClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.searchView.presenter.hideSearch();
    }
}

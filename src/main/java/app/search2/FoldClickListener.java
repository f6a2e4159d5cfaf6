/*
 * Click listener that hides the search through the SearchView's presenter, which is read at click
 * time.
 */
package app.search2;

import android.view.View;

public final class FoldClickListener implements View.OnClickListener {
    public final SearchView searchView;

    public FoldClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.searchView.presenter.hideSearch();
    }
}

/*
 * Click listener that starts a search through the SearchView's presenter, which must be set before
 * the click.
 */
package app.search2;

import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {
    public final SearchView searchView;

    public SecondaryClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.searchView.presenter.performSearch();
    }
}

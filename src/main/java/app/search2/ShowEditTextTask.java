/*
 * Runnable that makes the SearchView's search input VISIBLE; as a view change, it must run on the
 * UI thread.
 */
package app.search2;

import android.view.View;

public final class ShowEditTextTask implements Runnable {
    public final SearchView searchView;

    public ShowEditTextTask(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.searchView.searchInput.setVisibility(View.VISIBLE);
    }
}

/*
 * Runnable that focuses the SearchView's input, fires its click listener through callOnClick, then
 * registers the SearchView as its editor-action listener.
 */
package app.search2;

public final class FocusEditTextTask implements Runnable {
    public final SearchView searchView;

    public FocusEditTextTask(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.searchView.searchInput.requestFocus();
        this.searchView.searchInput.callOnClick();
        this.searchView.searchInput.setOnEditorActionListener(this.searchView);
    }
}

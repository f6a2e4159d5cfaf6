/*
 * Keeps a SearchView reference and declares no methods beyond SearchView.HistoryListener.
 */
package app.search2;

public final class PanelCallbackAdapter implements SearchView.HistoryListener {
    public final SearchView searchView;

    public PanelCallbackAdapter(SearchView searchView) {
        this.searchView = searchView;
    }
}

/*
 * Handles a tap on a history row. When a listener is present, it writes word.a into the search
 * field, reports the click with the presenter's context, and then runs the search, in that order.
 */
package app.search2;

import android.view.View;

import com.bralerix.inputmethod.keyboard.search.SearchWord;

import app.search3.FunctionSearchPresenter;

public final class HistoryClickListener implements View.OnClickListener {

    public final SearchView.HistoryListener listener;
    public final SearchWord word;

    public HistoryClickListener(SearchView.HistoryListener listener, SearchWord word) {
        this.listener = listener;
        this.word = word;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            SearchWord searchWord = word;
            // The listener must be a PanelCallbackAdapter, because any other HistoryListener makes
            // this cast throw ClassCastException.
            FunctionSearchPresenter presenter =
                    ((PanelCallbackAdapter) listener).searchView.presenter;
            ((SearchView) presenter.view).setSearchContent(searchWord.a);
            presenter.model.reportHistoryItemClick(searchWord, presenter.context);
            presenter.performSearch();
        }
    }
}

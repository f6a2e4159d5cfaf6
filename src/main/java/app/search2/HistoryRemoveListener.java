/*
 * Handles the remove icon on a history row: it reports the removal, deletes word through the
 * presenter's model, and then refreshes the history list.
 */
package app.search2;

import android.view.View;

import com.bralerix.inputmethod.keyboard.search.SearchWord;

import app.search3.FunctionSearchPresenter;

public final class HistoryRemoveListener implements View.OnClickListener {

    public final SearchView.HistoryListener listener;
    public final SearchWord word;

    public HistoryRemoveListener(SearchView.HistoryListener listener, SearchWord word, int position) {
        this.listener = listener;
        this.word = word;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            SearchWord word = this.word;
            FunctionSearchPresenter presenter =
                    ((PanelCallbackAdapter) listener).searchView.presenter;
            presenter.model.reportHistoryItemRemove(presenter.context);
            presenter.model.deleteHistory(word);
            // The refresh comes last, so the list is rebuilt only after the deletion.
            presenter.refreshHistory();
        }
    }
}

/*
 * Handles the copy icon on a history row. After restarting input, it commits word.a straight
 * through the shared input controller, then keeps the search field's cursor inside the text the
 * field now holds.
 */
package app.search2;

import android.text.TextUtils;
import android.view.View;

import com.bralerix.inputmethod.keyboard.search.SearchWord;

import app.search3.FunctionSearchPresenter;
import app.ime.input.InputController2;

public final class HistoryFillListener implements View.OnClickListener {

    public final SearchView.HistoryListener listener;
    public final SearchWord word;

    public HistoryFillListener(SearchView.HistoryListener listener, SearchWord word) {
        this.listener = listener;
        this.word = word;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            SearchWord word = this.word;
            FunctionSearchPresenter presenter =
                    ((PanelCallbackAdapter) listener).searchView.presenter;
            InputController2 controller = InputController2.INSTANCE;
            controller.restartInput();
            controller.commitDirect(word.a);

            // The cursor goes to the shorter of word.a and the field's content, because
            // setSelection past the end of the text throws. For example, word.a "hello" (5) with
            // content "hel" (3) gives position 3. An empty field is left alone.
            if (!TextUtils.isEmpty(((SearchView) presenter.view).getSearchContent())) {
                int position = word.a.length();
                if (((SearchView) presenter.view).getSearchContent().length()
                        < word.a.length()) {
                    position = ((SearchView) presenter.view).getSearchContent().length();
                }
                ((SearchView) presenter.view).setSelection(position);
            }
        }
    }
}

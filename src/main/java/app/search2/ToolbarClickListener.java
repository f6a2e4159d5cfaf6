/*
 * Behaves the same as ToolbarActionClickListener. After requiring a non-null SearchView presenter,
 * it restarts input through InputController2 and then refreshes suggestions.
 */
package app.search2;

import android.view.View;

import java.util.Objects;

import app.ime.input.InputController2;

public final class ToolbarClickListener implements View.OnClickListener {
    public final SearchView searchView;

    public ToolbarClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Objects.requireNonNull(this.searchView.presenter);
        InputController2 inputController2 = InputController2.INSTANCE;
        inputController2.restartInput();
        inputController2.refreshSuggestions();
    }
}

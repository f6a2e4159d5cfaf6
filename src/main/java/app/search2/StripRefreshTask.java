/*
 * Runnable that fills the strip's suggestion view with the list built by the EventManager
 * singleton, passing false as the second argument.
 */
package app.search2;

import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;

import stats2.EventManager;

public final class StripRefreshTask implements Runnable {
  public final FunctionStripView strip;

  public StripRefreshTask(FunctionStripView strip) {
    this.strip = strip;
  }

  @Override
  public final void run() {
    FunctionStripView.getSuggestionView(this.strip)
        .setSuggestions(EventManager.getInstance().buildSuggestions(), false);
  }
}

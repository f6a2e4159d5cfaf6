/*
 * Restores the function strip when a search transition animation stops, posting the same reset to
 * the strip whether the animation ends or is cancelled. The reset puts contentView back to no
 * translation, full scale and full alpha. It also hides wordView while clearing its offset and
 * fade, makes searchView opaque again, and then asks the strip to refresh its views. The start and
 * repeat callbacks do nothing.
 */
package app.search2;

import android.animation.Animator;
import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionWordView;

public final class SearchAnimationListener implements Animator.AnimatorListener {
  public final FunctionStripView strip;
  public final FunctionWordView wordView;
  public final SearchView searchView;

  public SearchAnimationListener(FunctionStripView strip, FunctionWordView wordView, SearchView searchView) {
    this.strip = strip;
    this.wordView = wordView;
    this.searchView = searchView;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // Posting runs the reset on a later pass of the strip's looper, after the animator's own
    // callbacks have returned, rather than inside them.
    this.strip.post(new Runnable() {
      @Override
      public final void run() {
        SearchAnimationListener.this.strip.contentView.setTranslationX(0.0f);
        SearchAnimationListener.this.strip.contentView.setScaleX(1.0f);
        SearchAnimationListener.this.strip.contentView.setScaleY(1.0f);
        SearchAnimationListener.this.strip.contentView.setAlpha(1.0f);
        SearchAnimationListener.this.wordView.setVisibility(View.INVISIBLE);
        SearchAnimationListener.this.wordView.setTranslationX(0.0f);
        SearchAnimationListener.this.wordView.setAlpha(1.0f);
        SearchAnimationListener.this.searchView.setAlpha(1.0f);
        FunctionStripView functionStripView = SearchAnimationListener.this.strip;
        functionStripView.refreshViews();
      }
    });
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    // A cancel can leave the views part-way through the transition, so it gets the identical
    // reset. Without it, a cancelled animation would leave views scaled, shifted or faded.
    this.strip.post(new Runnable() {
      @Override
      public final void run() {
        SearchAnimationListener.this.strip.contentView.setTranslationX(0.0f);
        SearchAnimationListener.this.strip.contentView.setScaleX(1.0f);
        SearchAnimationListener.this.strip.contentView.setScaleY(1.0f);
        SearchAnimationListener.this.strip.contentView.setAlpha(1.0f);
        SearchAnimationListener.this.wordView.setVisibility(View.INVISIBLE);
        SearchAnimationListener.this.wordView.setTranslationX(0.0f);
        SearchAnimationListener.this.wordView.setAlpha(1.0f);
        SearchAnimationListener.this.searchView.setAlpha(1.0f);
        FunctionStripView functionStripView = SearchAnimationListener.this.strip;
        functionStripView.refreshViews();
      }
    });
  }
}

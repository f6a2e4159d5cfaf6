/*
 * Shows a loading bar or an error group (message, icon and retry button) over a page, and hides
 * the whole frame when neither is showing. The constructor inflates the layout, builds a
 * ProgressGroupBinding from the found children, then applies XML attributes: an initial state, a
 * drawable and text styling for the message, and whether background colors are switched.
 * setErrorVisible and setLoadingVisible each store a flag, toggle their child and then call
 * updateVisibility, so the frame's own visibility follows both flags together.
 */
package com.bralerix.ui.weiget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import app.ui.handlers.ClickDispatcher;

import com.ikeyboard.theme.crystal.diamonds.R;

import kotlin.Unit;

import app.ui.binding.ProgressGroupBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class StatusPageView extends FrameLayout {
  public static final int STATE_LOADING = 0;

  public boolean errorVisible;

  public Function0<Unit> retryListener;

  public CharSequence errorText = "";

  public final ProgressGroupBinding binding;

  /**
   * As a color int, -1 is opaque white; both defaults are replaced only when showBackground is
   * true.
   */
  @ColorInt
  public int normalBackgroundColor = -1;

  @ColorInt
  public int errorBackgroundColor = -1;

  public boolean loadingVisible;

  public boolean showBackground;

  public StatusPageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNullParameter(context, "context");
    View inflate = LayoutInflater.from(context).inflate(R.layout.layout_status_page, this, false);
    addView(inflate);
    // i holds the ID currently being looked up, so when a lookup fails the exception below names
    // that exact view.
    int i = R.id.error_group;
    Group group = (Group) ViewBindings.findChildViewById(inflate, i);
    // Each required child is looked up in turn; the first one missing skips the rest and falls
    // through to the throw.
    if (group != null) {
      i = R.id.errorTV;
      AppCompatTextView retryBtn = (AppCompatTextView) ViewBindings.findChildViewById(inflate, i);
      if (retryBtn != null) {
        i = R.id.ivEmpty;
        AppCompatImageView emptyIcon =
            (AppCompatImageView) ViewBindings.findChildViewById(inflate, i);
        if (emptyIcon != null) {
          i = R.id.loading_bar;
          ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(inflate, i);
          if (loadingBar != null) {
            i = R.id.retryBtn;
            AppCompatTextView retryBtn1 =
                (AppCompatTextView) ViewBindings.findChildViewById(inflate, i);
            if (retryBtn1 != null) {
              ProgressGroupBinding progressGroupBinding =
                  new ProgressGroupBinding((ConstraintLayout) inflate, group, retryBtn, loadingBar,
                      retryBtn1);
              this.binding = progressGroupBinding;
              TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StatusPageView);
              Intrinsics.checkNotNullExpressionValue(ta,
                  "context.obtainStyledAttr\u2026styleable.StatusPageView)");
              // Attribute index 5 picks the start state: 0 shows loading, 1 shows the error, and
              // the default -1 sets neither flag and never calls updateVisibility. showBackground
              // is still false at this point, so this call changes no background color.
              setState(ta.getInt(5, -1));
              if (ta.hasValue(1)) {
                retryBtn.setCompoundDrawablesWithIntrinsicBounds(null,
                    ta.getDrawable(1), null, null);
              }
              if (ta.hasValue(2)) {
                String textVal = ta.getString(2);
                int textColor =
                    ta.getColor(3, -1);
                // The default is 14 scaled pixels converted to px: with scaledDensity 2.0 that is
                // 28 px, applied below with unit 0, which means pixels.
                int textSize = ta.getDimensionPixelSize(4, (int) (
                    14 * Resources.getSystem().getDisplayMetrics().scaledDensity));
                retryBtn.setText(textVal);
                retryBtn.setTextColor(textColor);
                retryBtn.setTextSize(0, textSize);
              }
              showBackground = ta.getBoolean(0, false);
              // Must come after the last read from ta; the array cannot be used once recycled.
              ta.recycle();
              retryBtn1.setOnClickListener(new ClickDispatcher(this, 5));
              // Without this flag the two color fields keep -1, and the setters below never touch
              // the background.
              if (showBackground) {
                normalBackgroundColor = ContextCompat.getColor(context, R.color.transparent);
                errorBackgroundColor = ContextCompat.getColor(context,
                    R.color.bg_common_page_color);
              }
              return;
            }
          }
        }
      }
    }
    String missingId = inflate.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private final void setState(int state) {
    if (state != STATE_LOADING) {
      if (state == 1) {
        setErrorVisible(true);
      }
    } else {
      setLoadingVisible(true);
    }
  }

  public final CharSequence getErrorText() {
    return errorText;
  }

  public final Function0<Unit> getRetryListener() {
    return retryListener;
  }

  public final void setErrorText(CharSequence value) {
    // Null is rejected here, so errorText can only be replaced by a non-null value.
    Intrinsics.checkNotNullParameter(value, "value");
    errorText = value;
    binding.titleText.setText(value);
  }

  public final void setErrorVisible(boolean visible) {
    errorVisible = visible;
    View group = binding.group;
    Intrinsics.checkNotNullExpressionValue(group, "binding.errorGroup");
    group.setVisibility(errorVisible ? VISIBLE : GONE);
    if (showBackground) {
      // The error color is used only while the error group shows; hiding it switches back to the
      // normal color.
      int backgroundColor = errorVisible ? errorBackgroundColor : normalBackgroundColor;
      setBackgroundColor(backgroundColor);
    }
    updateVisibility();
  }

  public final void setLoadingVisible(boolean visible) {
    loadingVisible = visible;
    View progressBar = binding.progressBar;
    Intrinsics.checkNotNullExpressionValue(progressBar, "binding.loadingBar");
    progressBar.setVisibility(loadingVisible ? VISIBLE : GONE);
    if (showBackground) {
      // Any loading change, showing or hiding, resets to the normal color, even if the error group
      // is visible at the time.
      setBackgroundColor(normalBackgroundColor);
    }
    updateVisibility();
  }

  public final void setRetryListener(Function0<Unit> retryListener) {
    this.retryListener = retryListener;
  }

  public final void updateVisibility() {
    // Either flag keeps the frame VISIBLE; for example loading false and error true stays visible,
    // and only both false makes it GONE.
    boolean switchCondition = loadingVisible || errorVisible ? true : false;
    setVisibility(switchCondition ? VISIBLE : GONE);
  }
}

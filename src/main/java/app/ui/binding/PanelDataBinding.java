/*
 * Abstract data-binding base for a panel with two frames, three images, a progress bar, six text
 * views and two dividers, plus four bindable variables. A concrete subclass must implement the
 * setters for text, count, selected and clickListener. This class only stores the views and
 * declares those variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PanelDataBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout overlay;
    @NonNull
    public final AppCompatImageView iconStart;
    @NonNull
    public final AppCompatImageView iconEnd;
    @NonNull
    public final AppCompatImageView iconCenter;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final AppCompatTextView actionText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final AppCompatTextView badgeText;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;

      /**
       * Values for the layout's bindings; until set, count is 0, selected is false, and text and
       * clickListener are null.
       */
      @Bindable
      public String text;

    @Bindable
    public int count;

    @Bindable
    public boolean selected;

    @Bindable
    public View.OnClickListener clickListener;

    public abstract void setText(@Nullable String text);

    public abstract void setCount(int count);

    public abstract void setSelected(boolean selected);

    public abstract void setClickListener(@Nullable View.OnClickListener listener);

    /**
     * o is the binding component and view is the root; the other arguments follow field order.
     */
    public PanelDataBinding(
            Object o,
            View view,//Root of binding view
            FrameLayout container,
            FrameLayout overlay,
            AppCompatImageView iconStart,
            AppCompatImageView iconEnd,
            AppCompatImageView iconCenter,
            ProgressBar progressBar,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            TextView countText,
            AppCompatTextView actionText,
            TextView detailText,
            AppCompatTextView badgeText,
            View dividerTop,
            View dividerBottom) {

        // Passes 0 as ViewDataBinding's local field count, so no observable fields are tracked.
        super(o, view, 0);
        this.container = container;
        this.overlay = overlay;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.iconCenter = iconCenter;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.actionText = actionText;
        this.detailText = detailText;
        this.badgeText = badgeText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

}

/*
 * Declares the views and the four bindable values that an emoticon binding works with, and leaves
 * their setters abstract. A subclass records which value changed and redraws only the views it
 * affects. The constructor only stores the view references it receives, in the order the subclass
 * pulls them from its binding array.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EmoticonBindingBase extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final View contentBackground;
    @NonNull
    public final View contentPlaceholder;
    @NonNull
    public final AppCompatImageView copyIcon;
    @NonNull
    public final RecyclerView contentList;
    @NonNull
    public final AppCompatTextView descriptionText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final AppCompatImageView favoriteIcon;
    @NonNull
    public final AppCompatImageView shareIcon;
    @NonNull
    public final AppCompatTextView actionText;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final View namePlaceholder;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final AppCompatTextView hintText;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * The subclass's executeBindings reads these values. They are meant to change through the
     * setters below, which also flag the change; writing a field directly sets no flag, so no view
     * would update.
     */
    @Bindable
    public int progress;
    @Bindable
    public View.OnClickListener clickListener;
    @Bindable
    public String title;
    @Bindable
    public boolean shown;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Parameter order differs from field order, and many parameters share a type. A subclass must
     * pass views in exactly this order, because a swapped pair would still compile and bind the
     * wrong view.
     */
    public EmoticonBindingBase(Object bindingComponent, View root, FrameLayout adContainer, AppCompatImageView copyIcon, AppCompatImageView shareIcon, AppCompatImageView favoriteIcon, AppCompatImageView closeIcon, ProgressBar progressBar, RecyclerView contentList, AppCompatTextView nameText, AppCompatTextView statusText, AppCompatTextView descriptionText, AppCompatTextView actionText, AppCompatTextView hintText, View dividerView, View contentBackground, View contentPlaceholder, View namePlaceholder) {
        // The 0 tells ViewDataBinding that no observable fields are tracked, which is why the
        // subclass's onFieldChange can simply return false.
        super(bindingComponent, root, 0);
        this.adContainer = adContainer;
        this.copyIcon = copyIcon;
        this.shareIcon = shareIcon;
        this.favoriteIcon = favoriteIcon;
        this.closeIcon = closeIcon;
        this.progressBar = progressBar;
        this.contentList = contentList;
        this.nameText = nameText;
        this.statusText = statusText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
        this.hintText = hintText;
        this.dividerView = dividerView;
        this.contentBackground = contentBackground;
        this.contentPlaceholder = contentPlaceholder;
        this.namePlaceholder = namePlaceholder;
    }

    /**
     * Each implementation must both store the value and request a rebind, or the change never
     * reaches the views.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setProgress(int progress);

    public abstract void setShown(boolean shown);

    public abstract void setTitle(@Nullable String title);
}

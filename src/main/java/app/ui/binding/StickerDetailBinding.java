/*
 * Declares the data-bound contract for a sticker detail screen: nineteen view references fixed at
 * construction and four bindable values (title, progress, visible and a click listener). Each
 * value has a public @Bindable field and an abstract setter. StickerDetailBindingImpl implements
 * each setter by storing the value, marking a dirty bit and requesting a rebind, and later pushes
 * the values into the views in executeBindings. Callers therefore change state through the setters
 * and let the binding update the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StickerDetailBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    public StickerDetailBinding(Object bindingComponent, View root,
                                FrameLayout adContainer, CardView cardPreview, AppCompatImageView downloadComplete, AppCompatImageView iconOne,
                                AppCompatImageView iconThree, AppCompatImageView iconTwo, ImageView previewImage, ProgressBar progressBar,
                                RecyclerView contentList, NestedScrollView contentScroll, AppCompatTextView titleText,
                                AppCompatTextView labelText, AppCompatTextView applyButton, AppCompatTextView actionText,
                                AppCompatTextView statusText, View dividerOne, View dividerTwo,
                                View dividerThree, View dividerFour) {
        // The 0 is the number of observable local fields. The base class therefore sets up no
        // per-field observers, and changes reach the views only through the setters.
        super(bindingComponent, root, 0);
        this.adContainer = adContainer;
        this.cardPreview = cardPreview;
        this.downloadComplete = downloadComplete;
        this.iconOne = iconOne;
        this.iconThree = iconThree;
        this.iconTwo = iconTwo;
        this.previewImage = previewImage;
        this.progressBar = progressBar;
        this.contentList = contentList;
        this.contentScroll = contentScroll;
        this.titleText = titleText;
        this.labelText = labelText;
        this.applyButton = applyButton;
        this.actionText = actionText;
        this.statusText = statusText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
    }

    public abstract void setTitle(@Nullable String title);

    /**
     * Writing this field or the other bindable fields directly sets no dirty bit. The view then
     * shows the new value only after a later rebind that covers that bit, so use the setters.
     */
    @Bindable
    public boolean visible;

    @Bindable
    public String title;

    public abstract void setProgress(int progress);

    @Bindable
    public int progress;

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Bindable
    public View.OnClickListener clickListener;

    public abstract void setVisible(boolean visible);

    /**
     * Each view field is final and assigned once in the constructor. The non-null annotations rely
     * on the subclass passing views that it found in the layout.
     */
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final CardView cardPreview;
    @NonNull
    public final AppCompatImageView downloadComplete;
    @NonNull
    public final AppCompatImageView iconOne;
    @NonNull
    public final AppCompatImageView iconThree;
    @NonNull
    public final AppCompatImageView iconTwo;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView contentList;
    @NonNull
    public final NestedScrollView contentScroll;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatTextView applyButton;
    @NonNull
    public final AppCompatTextView actionText;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final View dividerFour;

}

/*
 * Declares the data-bound contract for the activity_theme_content layout: eighteen view references
 * fixed at construction, seven @Bindable values and an inflate factory. Six values (subtitle,
 * progress, downloaded, unlocked, click listener, loading) have abstract setters.
 * ThemeItemBindingImpl implements those setters by marking a dirty bit and requesting a rebind.
 * Title has only a field, which the implementation updates through setVariable. The views then
 * receive the values in the implementation's executeBindings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bralerix.plugin.DataBinderMapperImpl;
import com.common.widgets.RatioImageView;
import com.ikeyboard.theme.crystal.diamonds.R;

public abstract class ThemeItemBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    public ThemeItemBinding(Object bindingComponent, View root,
                            FrameLayout adContainer, RatioImageView previewImage, AppCompatImageView iconOne, AppCompatImageView iconThree,
                            AppCompatImageView iconTwo, AppCompatImageView iconFour, ProgressBar progressPrimary, ProgressBar progressSecondary,
                            RelativeLayout contentContainer, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView priceText,
                            AppCompatTextView actionText, AppCompatTextView sizeText, AppCompatTextView nameText,
                            View dividerView, View unlockView, View placeholderView) {
        // The 0 means no observable local fields, so only the setters and setVariable mark views
        // for update.
        super(bindingComponent, root, 0);
        this.adContainer = adContainer;
        this.previewImage = previewImage;
        this.iconOne = iconOne;
        this.iconThree = iconThree;
        this.iconTwo = iconTwo;
        this.iconFour = iconFour;
        this.progressPrimary = progressPrimary;
        this.progressSecondary = progressSecondary;
        this.contentContainer = contentContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.actionText = actionText;
        this.sizeText = sizeText;
        this.nameText = nameText;
        this.dividerView = dividerView;
        this.unlockView = unlockView;
        this.placeholderView = placeholderView;
    }

    @NonNull
    public static ThemeItemBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_theme_content, null, false);
        return (ThemeItemBinding) new DataBinderMapperImpl().getDataBinder(null, root, R.layout.activity_theme_content);
    }

    public abstract void setSubtitle(@Nullable String subtitle);

    @Bindable
    public String subtitle;

    public abstract void setProgress(int progress);

    @Bindable
    public int progress;

    public abstract void setDownloaded(boolean downloaded);

    @Bindable
    public boolean downloaded;

    public abstract void setUnlocked(boolean unlocked);

    @Bindable
    public boolean unlocked;

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Bindable
    public View.OnClickListener clickListener;

    public abstract void setLoading(boolean loading);

    @Bindable
    public boolean loading;

    /**
     * Unlike the other values, title has no abstract setter. Assigning it directly sets no dirty
     * bit, so the title view is not refreshed until a rebind covering title or invalidate-all
     * runs. In the implementation, setVariable with id 1 writes the field and sets the bit.
     */
    @Bindable
    public String title;

    /**
     * Each view field is final and set once in the constructor, in the order of its parameters.
     */
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final RatioImageView previewImage;
    @NonNull
    public final AppCompatImageView iconOne;
    @NonNull
    public final AppCompatImageView iconThree;
    @NonNull
    public final AppCompatImageView iconTwo;
    @NonNull
    public final AppCompatImageView iconFour;
    @NonNull
    public final ProgressBar progressPrimary;
    @NonNull
    public final ProgressBar progressSecondary;
    @NonNull
    public final RelativeLayout contentContainer;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final AppCompatTextView actionText;
    @NonNull
    public final AppCompatTextView sizeText;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final View unlockView;
    @NonNull
    public final View placeholderView;

}

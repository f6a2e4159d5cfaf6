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

/** Data binding of the sound pack page (activity_sound_content); SoundPreviewBinding binds it. */
public abstract class SoundPreviewBaseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final FrameLayout downloadView;
    @NonNull
    public final AppCompatImageView completeView;
    @NonNull
    public final AppCompatImageView primaryActionImage;
    @NonNull
    public final AppCompatImageView previewImage;
    @NonNull
    public final AppCompatImageView secondaryActionImage;
    @NonNull
    public final AppCompatImageView tertiaryActionImage;
    @NonNull
    public final ProgressBar progressView;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView appliedText;
    @NonNull
    public final AppCompatTextView primaryActionText;
    @NonNull
    public final AppCompatTextView secondaryActionText;
    @NonNull
    public final View dividerView;

    @Bindable
    public View.OnClickListener clickHandler;

    @Bindable
    public int progress;

    @Bindable
    public boolean loading;

    @Bindable
    public String subtitle;

    public SoundPreviewBaseBinding(Object bindingComponent, View root, FrameLayout adContainer,
                                   FrameLayout downloadView, AppCompatImageView completeView,
                                   AppCompatImageView primaryActionImage, AppCompatImageView previewImage,
                                   AppCompatImageView secondaryActionImage, AppCompatImageView tertiaryActionImage,
                                   ProgressBar progressView, AppCompatTextView subtitleText,
                                   AppCompatTextView appliedText, AppCompatTextView primaryActionText,
                                   AppCompatTextView secondaryActionText, View dividerView) {
        super(bindingComponent, root, 0);
        this.adContainer = adContainer;
        this.downloadView = downloadView;
        this.completeView = completeView;
        this.primaryActionImage = primaryActionImage;
        this.previewImage = previewImage;
        this.secondaryActionImage = secondaryActionImage;
        this.tertiaryActionImage = tertiaryActionImage;
        this.progressView = progressView;
        this.subtitleText = subtitleText;
        this.appliedText = appliedText;
        this.primaryActionText = primaryActionText;
        this.secondaryActionText = secondaryActionText;
        this.dividerView = dividerView;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    public abstract void setProgress(int progress);

    public abstract void setLoading(boolean loading);

    public abstract void setSubtitle(@Nullable String subtitle);

    /** Shows the "applied" label once the sound pack is the one in use. */
    public void setApplied(boolean applied) {
        appliedText.setVisibility(applied ? View.VISIBLE : View.GONE);
    }
}

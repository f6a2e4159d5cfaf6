/*
 * Shows a download-progress dialog whose state comes from a ThemeDownloadViewModel owned by the
 * host activity. Whoever runs the download writes progress, completion and dismiss values into
 * that shared model, and the dialog renders them through the observers registered in setListeners.
 * initViews puts the layout into its zero-percent state. The action text returns the fragment
 * result "request_code_download" with "apply_theme" and closes the dialog. A native ad is placed
 * in the dialog's container.
 */
package theme.detail3;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ikeyboard.theme.crystal.diamonds.R;

import ad.loader2.AdLoaderRegistry;

import base.BaseDialogFragment;

import app.click.ViewClicks.ThrottledClickListener;

import app.ui.binding.LoadingItemBinding;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.setup2.ViewClickListener;

import app.observer.UiProgressObserver;
import app.observer.ViewUpdateObserver;

import app.observers.ResultObserver;

import util.DensityUtils;

public final class DownloadProgressDialogFragment extends BaseDialogFragment {

    /**
     * Lazily resolved through the activity's store and factory, so it is built on first
     * getViewModel and must not be read before the fragment is attached.
     */
    public final Lazy viewModel$delegate;

    public static final Companion Companion = new Companion();

    @NonNull
    @Override
    public final ViewBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup viewGroup) {
        View view = getLayoutInflater().inflate(R.layout.download_progress_dialog_fragment, viewGroup, false);

        // i always holds the id being looked up, so when a lookup fails the exception below names
        // exactly that view.
        int i = R.id.adContainer;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = R.id.ivDownloadComplete;
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.loadingBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                if (progressBar != null) {
                    i = R.id.pbDownloadPercent;
                    ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(view, i);
                    if (progressBar2 != null) {
                        i = R.id.tvAction;
                        AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = R.id.tvDownloadPercent;
                            AppCompatTextView textView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                i = R.id.viewBlocking;
                                View findViewById = ViewBindings.findChildViewById(view, i);
                                if (findViewById != null) {
                                    // Reached only when all seven children were found; each nested
                                    // check is one required view.
                                    return new LoadingItemBinding(
                                            (LinearLayout) view,
                                            frameLayout,
                                            imageView,
                                            progressBar,
                                            progressBar2,
                                            textView,
                                            textView2,
                                            findViewById
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; i still holds the id of that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void setListeners() {
        // Observers use the view lifecycle owner, so they stop when the dialog's view is destroyed
        // and are not duplicated when a new view is created.
        getViewModel().completedData.observe(getViewLifecycleOwner(), new ResultObserver(this, 4));
        getViewModel().dismissData.observe(getViewLifecycleOwner(), new UiProgressObserver(this, 6));
        getViewModel().progressData.observe(getViewLifecycleOwner(), new ViewUpdateObserver(this, 7));

        ViewBinding binding1 = this.binding;
        Intrinsics.checkNotNull(binding1);
        View textView = ((LoadingItemBinding) binding1).titleText;
        // Click handler for the action text: it sends the result before dismissing, and the
        // listener for that request key reads "result_code_result".
        final class ApplyAction extends Lambda<Unit> implements Function1<View, Unit> {
            ApplyAction() {
                super(1);
            }

            @Override
            public final Unit invoke(View p1) {
                // The key "request_code_download" and the value "apply_theme" must match what the
                // receiving FragmentResultListener checks; ThemeDetailResultListener starts the
                // tryout only when the value equals "apply_theme".
                FragmentKt.setFragmentResult(
                        DownloadProgressDialogFragment.this,
                        "request_code_download",
                        BundleKt.bundleOf(new Pair<String, Object>("result_code_result", "apply_theme"))
                );
                DownloadProgressDialogFragment.this.dismiss();
                return Unit.INSTANCE;
            }
        }
        // Wrapped in ThrottledClickListener, so rapid repeated taps do not send the result more
        // than once.
        textView.setOnClickListener(new ThrottledClickListener(new ApplyAction()));

        ViewBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        FrameLayout frameLayout = ((LoadingItemBinding) binding2).frameContainer;
        FragmentActivity requireActivity = requireActivity();
        AdLoaderRegistry adLoaderRegistry = AdLoaderRegistry.instance;
        // The container view is created for placement "native5" before showOid is called with the
        // same placement key and the same activity.
        adLoaderRegistry.createViewFor(frameLayout, "native5", null, requireActivity);
        adLoaderRegistry.showOid(requireActivity, "native5", null);
    }

    @Override
    public final void initViews() {
        // Sets the starting look: the completion image is hidden, the primary progress bar is
        // shown, and the action text stays hidden.
        ViewBinding binding1 = this.binding;
        Intrinsics.checkNotNull(binding1);
        AppCompatImageView imageView = ((LoadingItemBinding) binding1).iconImage;
        DensityUtils.hide(imageView);

        ViewBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        ProgressBar progressBar = ((LoadingItemBinding) binding2).progressPrimary;
        DensityUtils.show(progressBar);

        ViewBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        AppCompatTextView textView = ((LoadingItemBinding) binding3).titleText;
        DensityUtils.hide(textView);
        // The secondary bar starts at 0 and the percent label at "0%", so a dialog opened again
        // does not show the previous download's value.
        ViewBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        ((LoadingItemBinding) binding4).progressSecondary.setProgress(0);
        ViewBinding binding5 = this.binding;
        Intrinsics.checkNotNull(binding5);
        ((LoadingItemBinding) binding5).subtitleText.setText("0%");

        ViewBinding binding6 = this.binding;
        Intrinsics.checkNotNull(binding6);
        ProgressBar progressBar2 = ((LoadingItemBinding) binding6).progressSecondary;
        DensityUtils.show(progressBar2);

        ViewBinding binding7 = this.binding;
        Intrinsics.checkNotNull(binding7);
        AppCompatTextView textView2 = ((LoadingItemBinding) binding7).subtitleText;
        DensityUtils.show(textView2);

        // The divider view takes clicks through ViewClickListener built with this fragment and the
        // argument 3.
        ViewBinding binding8 = this.binding;
        Intrinsics.checkNotNull(binding8);
        ((LoadingItemBinding) binding8).divider.setOnClickListener(new ViewClickListener(this, 3));
    }

    /**
     * Reading the delegate creates the model from the activity's store on the first call and
     * returns that same instance afterwards.
     */
    public final ThemeDownloadViewModel getViewModel() {
        return (ThemeDownloadViewModel) viewModel$delegate.getValue();
    }

    public static final class Companion {
    }

    public DownloadProgressDialogFragment() {
        // The view model is scoped to the activity rather than the fragment, so the code running
        // the download and this dialog see the same LiveData objects.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(ThemeDownloadViewModel.class),
                new ActivityViewModelStoreProvider(this),
                new ActivityViewModelFactoryProvider(this)
        );
    }
}

package observers;

import androidx.lifecycle.Observer;

import app.ui.binding.CardItemBinding;

import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import theme.detail3.DownloadProgressDialogFragment;

import util.DensityUtils;

// Decompiled observer lambdas of a page; the kind says which.
public final class FreeFlagObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public FreeFlagObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 6: {
                // the theme detail page's download started: the percent bar and text replace the buttons, and the
                // download dialog shows the progress (it follows the page's download view model)
                ThemeDetailActivity activity = (ThemeDetailActivity) target;
                if (Boolean.TRUE.equals(value)) {
                    CardItemBinding binding = (CardItemBinding) activity.getBinding();
                    DensityUtils.show(binding.progressB);
                    DensityUtils.show(binding.labelC);
                    DensityUtils.hide(binding.labelB);
                    DensityUtils.hide(binding.iconE);
                    new DownloadProgressDialogFragment().showDialog(activity.getSupportFragmentManager(), "download_progress");
                }
                return;
            }
            default:
                throw new IllegalStateException("no observer of kind " + kind);
        }
    }
}

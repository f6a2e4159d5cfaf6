/*
 * Implements ThemeItemBinding with a dirty-bit scheme: 0x1 progress, 0x2 unlocked, 0x4 click
 * listener, 0x8 title, 0x10 downloaded, 0x20 loading, 0x40 subtitle and 0x80 invalidate-all. The
 * setters and the title branch of setVariable set a bit under a lock on this and request a rebind.
 * executeBindings copies and clears the bits and turns each of the three booleans into VISIBLE or
 * GONE. It then updates only the views whose bit, or 0x80, is set. The constructor maps views from
 * the root, clears their tags and invalidates everything for a full first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.common.widgets.RatioImageView;

public final class ThemeItemBindingImpl extends ThemeItemBinding {

    /**
     * Slots 15 to 22 come from these layout ids. mapBindings fills slots 0 to 14 from the tagged
     * views, whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.view_action_divider, 15);
        VIEW_IDS.put(R.id.tv_ad_unlock, 16);
        VIEW_IDS.put(R.id.tv_theme_applied, 17);
        VIEW_IDS.put(R.id.adContainer, 18);
        VIEW_IDS.put(R.id.rl_content_container, 19);
        VIEW_IDS.put(R.id.view_author_name_placeholder, 20);
        VIEW_IDS.put(R.id.tv_theme_size, 21);
        VIEW_IDS.put(R.id.iv_download_complete, 22);
    }

    @NonNull
    public final Group groupAd;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Group groupUnlock;

    public ThemeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, VIEW_IDS));
    }

    private ThemeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The cast list follows the superclass parameter order, not slot order. Moving an entry
        // assigns a view to the wrong field, and a mismatched type throws ClassCastException at
        // construction.
        super(bindingComponent, root
                , (FrameLayout) bindings[18]
                , (RatioImageView) bindings[11]
                , (AppCompatImageView) bindings[12]
                , (AppCompatImageView) bindings[22]
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (ProgressBar) bindings[14]
                , (ProgressBar) bindings[8]
                , (RelativeLayout) bindings[19]
                , (AppCompatTextView) bindings[13]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[17]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[21]
                , (View) bindings[15]
                , (View) bindings[3]
                , (View) bindings[20]
        );
        this.previewImage.setTag(null);
        this.iconOne.setTag(null);
        this.iconTwo.setTag(null);
        this.iconFour.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // These three views live only in this class, and executeBindings drives their visibility.
        this.groupAd = ((Group) bindings[10]);
        this.groupAd.setTag(null);
        this.progressBar = ((ProgressBar) bindings[4]);
        this.progressBar.setTag(null);
        this.groupUnlock = ((Group) bindings[5]);
        this.groupUnlock.setTag(null);
        this.progressPrimary.setTag(null);
        this.progressSecondary.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionText.setTag(null);
        this.sizeText.setTag(null);
        this.unlockView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            // Example: setSubtitle then setLoading before the pass leaves 0x40 | 0x20 = 0x60. 0x60
            // & 0xc0 and 0x60 & 0xa0 are both nonzero, so one pass updates the subtitle and the
            // progress bar.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void setProgress(int progress) {
        this.progress = progress;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final void setLoading(boolean loading) {
        this.loading = loading;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x80 alone suffices because every mask in executeBindings includes it.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        int progressProgress = 0;
        int unlockedGoneVisible = 0;
        int downloadedGoneVisible = 0;
        int progressBarVisibleGoneLoadingJavaLangObjectNull = 0;

        synchronized (this) {
            // Copying and clearing together under the lock means a setter racing this pass leaves
            // its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        progressProgress = progress;
        boolean unlocked = this.unlocked;
        View.OnClickListener clickListener = this.clickListener;
        String titleTextValue = title;
        boolean downloaded = this.downloaded;
        boolean loading = this.loading;
        String subtitleValue = subtitle;
        // After construction the copy is 0x80, so this block and the next two run with the default
        // false booleans, and every toggled view starts GONE.
        if ((dirtyFlags & 0x82L) != 0) {
            if ((dirtyFlags & 0x82L) != 0) {
                if (unlocked) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }

            unlockedGoneVisible = ((unlocked) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x90L) != 0) {
            if ((dirtyFlags & 0x90L) != 0) {
                if (downloaded) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            downloadedGoneVisible = ((downloaded) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: setLoading(true) alone gives 0x20, and 0x20 & 0xa0 = 0x20, so progressBar
        // becomes VISIBLE while the 0x90 and 0x82 blocks are skipped.
        if ((dirtyFlags & 0xa0L) != 0) {
            if ((dirtyFlags & 0xa0L) != 0) {
                if (loading) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }

            progressBarVisibleGoneLoadingJavaLangObjectNull = loading ? View.VISIBLE : View.GONE;
        }
        // The same listener is set on all eight views, and a null listener replaces it on each of
        // them.
        if ((dirtyFlags & 0x84L) != 0) {
            this.previewImage.setOnClickListener(clickListener);
            this.iconOne.setOnClickListener(clickListener);
            this.iconTwo.setOnClickListener(clickListener);
            this.iconFour.setOnClickListener(clickListener);
            this.titleText.setOnClickListener(clickListener);
            this.actionText.setOnClickListener(clickListener);
            this.sizeText.setOnClickListener(clickListener);
            this.unlockView.setOnClickListener(clickListener);
        }
        // downloaded drives both groupAd and progressPrimary, so this pass shows and hides them
        // together.
        if ((dirtyFlags & 0x90L) != 0) {
            this.groupAd.setVisibility(downloadedGoneVisible);
            this.progressPrimary.setVisibility(downloadedGoneVisible);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.progressBar.setVisibility(progressBarVisibleGoneLoadingJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.groupUnlock.setVisibility(unlockedGoneVisible);
        }

        // Passes the raw int with no range check, and ProgressBar clamps it to its own minimum and
        // maximum.
        if ((dirtyFlags & 0x81L) != 0) {
            this.progressSecondary.setProgress(progressProgress);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
        }
    }

    /**
     * Declared after the methods, but as an instance field initializer it is set to -1 before the
     * constructor body runs. invalidateAll in the constructor body then replaces it with 0x80.
     */
    public long dirtyFlags = -1L;

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so there is never a field change to handle.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids: 1 title, 2 subtitle, 3 progress, 5 downloaded, 6 unlocked, 7 listener, 8 loading.
        // Any other id returns false. A null for 3, 5, 6 or 8 throws NullPointerException when it
        // is unboxed.
        boolean variableSet = true;
        if (3 == variableId) {
            setProgress((int) variable);
        } else if (6 == variableId) {
            setUnlocked((boolean) variable);
        } else if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (1 == variableId) {
            // the title has no setter of its own
            title = (String) variable;
            // Does by hand what the setters do: after the field is written, bit 0x8 marks the
            // title, and the 0x88 mask in executeBindings picks it up on the next pass.
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        } else if (5 == variableId) {
            setDownloaded((boolean) variable);
        } else if (8 == variableId) {
            setLoading((boolean) variable);
        } else if (2 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

/*
 * Binds four values, a click handler, a progress number, a loading flag and a subtitle, onto a
 * sound preview screen with the data-binding dirty-flag scheme. Each setter stores its value, sets
 * its own bit in dirtyFlags and requests a rebind; executeBindings then takes and clears the bits
 * under the lock and updates only the views whose inputs changed. Views are found once by
 * mapBindings in the constructor, from binding tags and the ids in viewIdMap.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.widget.RoundedRatioImageView;

/**
 * 声音包预览 DataBinding 类。
 */

public final class SoundPreviewBinding extends SoundPreviewBaseBinding {
    @NonNull
    public final Group loadingGroup;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Maps ids of views that have no binding expression to their slot in the bindings array;
     * tagged views take slots 0 to 9 and these take 10 to 17, so the array size given to
     * mapBindings must stay 18.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.fl_download_mode, 13);
        viewIdMap.put(R.id.iv_download_complete, 14);
        viewIdMap.put(R.id.tv_sound_applied, 11);
        viewIdMap.put(R.id.view_action_divider, 10);
        viewIdMap.put(R.id.iv_sound_preview_bg, 15);
        viewIdMap.put(R.id.iv_sound_icon, 16);
        viewIdMap.put(R.id.sv_content_container, 12);
        viewIdMap.put(R.id.ad_container, 17);
    }

    /**
     * Bits: 0x1 progress, 0x2 click handler, 0x4 loading, 0x10 subtitle, 0x20 everything. This
     * class touches it only inside synchronized(this).
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    public SoundPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 18 slots and passes null for included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIdMap));
    }

    private SoundPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base constructor in its parameter order; a cast that does not match the
        // view's type in the layout makes construction fail with ClassCastException.
        super(bindingComponent, root, ((FrameLayout) bindings[17]), (
                        (FrameLayout) bindings[13]), (
                        (androidx.appcompat.widget.AppCompatImageView) bindings[14]), (
                        (androidx.appcompat.widget.AppCompatImageView) bindings[1]), (
                        (androidx.appcompat.widget.AppCompatImageView) bindings[16]), (
                        (androidx.appcompat.widget.AppCompatImageView) bindings[9]), (
                        (androidx.appcompat.widget.AppCompatImageView) bindings[2]), (
                        (ProgressBar) bindings[5]), (
                        (androidx.appcompat.widget.AppCompatTextView) bindings[6]), (
                        (androidx.appcompat.widget.AppCompatTextView) bindings[11]), (
                        (androidx.appcompat.widget.AppCompatTextView) bindings[4]), (
                        (androidx.appcompat.widget.AppCompatTextView) bindings[3]),
                ((View) bindings[10]));
        // Clearing the tags removes the binding markers mapBindings used to find these views.
        this.primaryActionImage.setTag(null);
        this.secondaryActionImage.setTag(null);
        this.tertiaryActionImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.loadingGroup = (Group) bindings[7];
        this.loadingGroup.setTag(null);
        this.progressBar = (ProgressBar) bindings[8];
        this.progressBar.setTag(null);
        this.progressView.setTag(null);
        this.subtitleText.setTag(null);
        this.primaryActionText.setTag(null);
        this.secondaryActionText.setTag(null);
        RoundedRatioImageView iv_sound_preview_bg = (RoundedRatioImageView) bindings[15];
        NestedScrollView sv_content_container = (NestedScrollView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs: 0x20 alone matches every mask in executeBindings, so all
            // blocks run.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 7, 2, 3, 5 and 8 are accepted; a value of the wrong type for its id throws
        // ClassCastException, and any other id returns false.
        if (7 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else if (2 == variableId) {
            setSubtitle((String) variable);
        } else if (3 == variableId) {
            // Unboxing a null Integer here throws NullPointerException.
            setProgress((Integer) variable);
        } else if (5 == variableId) {
            setLoading((Boolean) variable);
        } else if (8 == variableId) {
            // 该变量只做拆箱，不影响绑定结果
            ((Boolean) variable).booleanValue();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Id 7 is the same one setVariable maps to this setter.
        notifyPropertyChanged(7);
        // Schedules executeBindings instead of running it now, so several setters in a row share
        // one update.
        super.requestRebind();
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing in one locked step means a setter that runs during this pass leaves
        // a fresh bit for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxProgressHorizontal = this.progress;
        View.OnClickListener clickHandler = this.clickHandler;
        boolean loading = this.loading;
        java.lang.String subtitle = this.subtitle;
        int androidxDatabindingViewDataBindingSafeUnboxLoadingViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxLoadingViewVISIBLEViewGONE1 = 0;

        // Example: after setLoading(true) the flags are 0x4; 0x4 & 0x24 is nonzero, so both views
        // become VISIBLE, while 0x4 & 0x22, 0x4 & 0x21 and 0x4 & 0x30 are zero and those blocks
        // are skipped.
        if ((dirtyFlags & 0x24L) != 0) {
            if (loading) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
            androidxDatabindingViewDataBindingSafeUnboxLoadingViewVISIBLEViewGONE = (loading) ? (View.VISIBLE) : (View.GONE);
            androidxDatabindingViewDataBindingSafeUnboxLoadingViewVISIBLEViewGONE1 = (loading) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // The same handler goes to all five views, so any of them fires one callback; a null
            // handler clears their listeners.
            this.primaryActionImage.setOnClickListener(clickHandler);
            this.secondaryActionImage.setOnClickListener(clickHandler);
            this.tertiaryActionImage.setOnClickListener(clickHandler);
            this.primaryActionText.setOnClickListener(clickHandler);
            this.secondaryActionText.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.loadingGroup.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoadingViewVISIBLEViewGONE);
            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoadingViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.progressView.setProgress(androidxDatabindingViewDataBindingSafeUnboxProgressHorizontal);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the text is unchanged.
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }
}

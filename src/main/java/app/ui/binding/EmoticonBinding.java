/*
 * Pushes four values onto the views of an inflated layout through AndroidX data binding: a
 * progress number, a click listener, a title and a shown flag. Each setter stores its value, sets
 * one bit in dirtyFlags under a lock, notifies observers and requests a rebind. executeBindings
 * then takes and clears those bits and updates only the views they cover. The view references live
 * in EmoticonBindingBase and are filled from the array mapBindings builds, while this class keeps
 * the group and a second progress bar.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class EmoticonBinding extends EmoticonBindingBase {
    /**
     * Bits of pending work: 0x1 progress, 0x2 click listener, 0x4 shown, 0x8 title and 0x10 full
     * rebind. The constructor's call to invalidateAll replaces the initial all-ones value with
     * 0x10.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final Group group;
    @NonNull
    public final ProgressBar progressBar3;
    // Maps view ids to their slots in the bindings array.
    @Nullable
    public static final SparseIntArray idToIndex = new SparseIntArray();

    static {
        // Slots 9 to 19 are found by view id. Slots 0 to 8, which the constructor also reads, are
        // filled from views that carry binding tags.
        idToIndex.put(R.id.view_action_divider, 9);
        idToIndex.put(R.id.tv_emoticon_added, 10);
        idToIndex.put(R.id.sv_content_container, 11);
        idToIndex.put(R.id.iv_download_complete, 12);
        idToIndex.put(R.id.view_emoticon_content_bg, 13);
        idToIndex.put(R.id.view_emoticon_content_placeholder, 14);
        idToIndex.put(R.id.rv_emoticon_content, 15);
        idToIndex.put(R.id.iv_emoticon_icon, 16);
        idToIndex.put(R.id.tv_emoticon_name, 17);
        idToIndex.put(R.id.view_emoticon_name_placeholder, 18);
        idToIndex.put(R.id.ad_container, 19);
    }

    public EmoticonBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Asks for 20 slots, one more than the highest index 19, with no included layouts.
        // mapBindings walks the root once to fill them before the private constructor casts each
        // slot.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(
                dataBindingComponent,
                root,
                20,
                null,
                idToIndex
        ));
    }

    private EmoticonBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root,
            Object[] result) {
        // Views go to the base class in its parameter order. A slot holding a view of another
        // class fails here with a ClassCastException.
        super(dataBindingComponent,
                root,
                (FrameLayout) result[19],
                (AppCompatImageView) result[12],
                (AppCompatImageView) result[1],
                (AppCompatImageView) result[16],
                (AppCompatImageView) result[2],
                (ProgressBar) result[5],
                (RecyclerView) result[15],
                (AppCompatTextView) result[6],
                (AppCompatTextView) result[4],
                (AppCompatTextView) result[10],
                (AppCompatTextView) result[3],
                (AppCompatTextView) result[17],
                (View) result[9],
                (View) result[13],
                (View) result[14],
                (View) result[18]);
        NestedScrollView scrollView = (NestedScrollView) result[11];
        // Each tagged view has its tag cleared once it has been found, so the binding markers do
        // not stay on the views.
        super.shareIcon.setTag(null);
        super.closeIcon.setTag(null);
        ConstraintLayout root2 = (ConstraintLayout) result[0];
        root2.setTag(null);
        group = (Group) result[7];
        group.setTag(null);
        progressBar3 = (ProgressBar) result[8];
        progressBar3.setTag(null);
        super.progressBar.setTag(null);
        super.nameText.setTag(null);
        super.statusText.setTag(null);
        super.actionText.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);

        // Sets the full-rebind bit and schedules the first pass, so every view gets its starting
        // value before any setter runs.
        this.invalidateAll();
    }

    @Override
    public final void setTitle(@Nullable String title) {

        this.title = title;
        // The flag update is locked so it cannot interleave with executeBindings reading and then
        // zeroing dirtyFlags.
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void setProgress(int progress) {

        this.progress = progress;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void setShown(boolean shown) {

        this.shown = shown;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        int progress;
        View.OnClickListener clickListener;
        boolean shown;
        String title;
        int visibility = 0;
        // Copying and clearing in one locked step means a setter that runs during this pass sets
        // its bit on the fresh zero and schedules another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        progress = this.progress;
        clickListener = this.clickListener;
        shown = this.shown;
        title = this.title;
        // Example: after setShown(false) the flags are 0x4, and 0x4 & 0x14 is nonzero, so
        // visibility becomes 8 (GONE). With shown true it is 0 (VISIBLE).
        long containerDirty = dirtyFlags & 0x14;
        if (containerDirty != 0) {
            visibility = shown ? 0 : 8;
            if (containerDirty != 0) {
                dirtyFlags |= shown ? 0x40L : 0x20L;
            }
        }
        long contentDirty = 0x18L & dirtyFlags;
        // A new listener (0x2) or a full rebind triggers this. All four clickable views share the
        // one listener.
        if ((dirtyFlags & 0x12L) != 0) {
            this.shareIcon.setOnClickListener(clickListener);
            this.closeIcon.setOnClickListener(clickListener);
            this.statusText.setOnClickListener(clickListener);
            this.actionText.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 0x14L) != 0) {
            this.group.setVisibility(visibility);
            this.progressBar3.setVisibility(visibility);
        }

        // Only the base progressBar receives the number. progressBar3 has its visibility driven
        // and nothing else.
        if ((dirtyFlags & 0x11L) != 0) {
            this.progressBar.setProgress(progress);
        }

        // Example: setTitle leaves 0x8, and 0x8 & 0x18 is 0x8, so the name text is written. A
        // progress change alone (0x1) gives 0 and skips it.
        if (contentDirty != 0) {
            TextViewBindingAdapter.setText(this.nameText, title);
        }
    }

    @Override
    public final void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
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
            // Assigning 0x10 instead of OR-ing it is enough, because 0x10 lies in every mask
            // executeBindings tests and so forces each view update.
            dirtyFlags = 0x10;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int longKey, Object outRemovedValue, int arrayCount) {
        // There are no observable fields to watch, since the base constructor was given a field
        // count of 0.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        // Ids 3, 7, 5 and 2 are the same ids the setters pass to notifyPropertyChanged. Any other
        // id returns false, telling the caller the variable does not belong to this binding.
        boolean result = true;
        if (3 == variableId) {
            setProgress((Integer) object);
        } else if (7 == variableId) {
            setClickListener((View.OnClickListener) object);
        } else if (5 == variableId) {
            setShown((Boolean) object);
        } else if (2 == variableId) {
            setTitle((String) object);
        } else {
            result = false;
        }
        return result;

    }
}

/*
 * Pushes four values onto the views of an inflated layout through AndroidX data binding: a text, a
 * count, a click listener and a selected flag. Each setter writes the inherited field, sets one
 * bit in dirtyFlags under a lock, notifies observers and requests a rebind. executeBindings then
 * takes and clears the bits and updates only the views they cover. The view references come from
 * mapBindings and go to PanelDataBinding, while this class keeps the group and a second progress
 * bar.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import com.ikeyboard.theme.crystal.diamonds.R;

public final class ZalleRioBinding extends PanelDataBinding {
    /**
     * Bits: 0x1 text, 0x2 count, 0x4 click listener, 0x8 selected and 0x10 full rebind. The bit
     * order differs from EmoticonBinding, so masks cannot be copied between the two.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final Group group;
    @NonNull
    public final ProgressBar progressBar2;
    // Maps view ids to their slots in the bindings array.
    @Nullable
    public static final SparseIntArray idToIndex = new SparseIntArray();

    static {
        // Slots 9 to 17 are found by view id. Slots 0 to 8 come from views that carry binding
        // tags.
        idToIndex.put(R.id.view_action_divider, 9);
        idToIndex.put(R.id.tv_cool_font_applied, 10);
        idToIndex.put(R.id.sv_content_container, 11);
        idToIndex.put(R.id.fl_download_mode, 12);
        idToIndex.put(R.id.iv_download_complete, 13);
        idToIndex.put(R.id.view_cool_font_content, 14);
        idToIndex.put(R.id.tv_cool_font_title, 15);
        idToIndex.put(R.id.tv_cool_font_content, 16);
        idToIndex.put(R.id.ad_container, 17);
    }

    public ZalleRioBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // The 18 slots cover indexes 0 through 17. mapBindings fills them by walking the root
        // once.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(
                dataBindingComponent,
                root,
                18,
                null,
                idToIndex
        ));
    }

    private ZalleRioBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root,
            Object[] result) {
        // Each cast must match the view's class. Two slots go in as plain TextView and the rest as
        // the types shown.
        super(
                dataBindingComponent,
                root,
                (FrameLayout) result[17],
                (FrameLayout) result[12],
                (AppCompatImageView) result[1],
                (AppCompatImageView) result[2],
                (AppCompatImageView) result[13],
                (ProgressBar) result[5],
                (AppCompatTextView) result[10],
                (AppCompatTextView) result[4],
                (TextView) result[16],
                (AppCompatTextView) result[3],
                (TextView) result[15],
                (AppCompatTextView) result[6],
                (View) result[9],
                (View) result[14]);
        NestedScrollView scrollView = (NestedScrollView) result[11];
        // Tags are cleared once the views have been found, so the binding markers do not stay on
        // them.
        super.iconStart.setTag(null);
        super.iconEnd.setTag(null);
        ConstraintLayout root2 = (ConstraintLayout) result[0];
        root2.setTag(null);
        group = (Group) result[7];
        group.setTag(null);
        progressBar2 = (ProgressBar) result[8];
        progressBar2.setTag(null);
        super.progressBar.setTag(null);
        super.subtitleText.setTag(null);
        super.actionText.setTag(null);
        super.badgeText.setTag(null);
        this.setRootTag(root);

        // Sets the full-rebind bit and schedules the first pass, so every view gets its starting
        // value.
        this.invalidateAll();
    }

    @Override
    public final void setText(@Nullable String text) {

        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Id 2 is the id setVariable routes to setText. In EmoticonBinding the same id belongs to
        // the title.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void setCount(int count) {

        this.count = count;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void setSelected(boolean selected) {

        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String text;
        int count;
        View.OnClickListener clickListener;
        boolean selected;
        int visibility = 0;
        // Copying and zeroing in one locked step keeps a concurrent setter's bit for the next pass
        // instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        text = this.text;
        count = this.count;
        clickListener = this.clickListener;
        selected = this.selected;
        // Example: setSelected(true) leaves 0x8, and 0x8 & 0x18 is nonzero, so visibility becomes
        // 0 (VISIBLE). false gives 8 (GONE).
        long containerDirty = dirtyFlags & 0x18;
        if (containerDirty != 0) {
            visibility = selected ? 0 : 8;
            if (containerDirty != 0) {
                dirtyFlags |= selected ? 0x40L : 0x20L;
            }
        }
        // A new listener (0x4) or a full rebind triggers this. All four views share the one
        // listener.
        if ((dirtyFlags & 0x14L) != 0) {
            this.iconStart.setOnClickListener(clickListener);
            this.iconEnd.setOnClickListener(clickListener);
            this.subtitleText.setOnClickListener(clickListener);
            this.actionText.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 0x18L) != 0) {
            this.group.setVisibility(visibility);
            this.progressBar2.setVisibility(visibility);
        }

        // Example: setCount(40) sets 0x2, and 0x2 & 0x12 is 0x2, so progressBar shows 40, while
        // the text branch (mask 0x11) is skipped.
        if ((dirtyFlags & 0x12L) != 0) {
            this.progressBar.setProgress(count);
        }

        // Text changes (0x1) go to badgeText only.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.badgeText, text);
        }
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
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x10 from invalidateAll, counts as pending work.
            if (dirtyFlags != 0) {

                return true;

            }

        }

        return false;

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in every mask executeBindings tests, so assigning it alone forces each
            // view update.
            dirtyFlags = 0x10;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int longKey, Object outRemovedValue, int arrayCount) {

        return false;

    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {

        boolean result = true;
        // Ids 2, 3, 7 and 5 match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false.
        if (2 == variableId) {

            setText((String) object);

        } else if (3 == variableId) {

            setCount((Integer) object);

        } else if (7 == variableId) {

            setClickListener((View.OnClickListener) object);

        } else if (5 == variableId) {

            setSelected((Boolean) object);

        } else {

            result = false;

        }

        return result;

    }
}

/*
 * Implements the sticker detail binding with a dirty-bit scheme. Each setter stores its value, ORs
 * one bit into dirtyFlags under a lock on this, fires notifyPropertyChanged and asks for a rebind.
 * executeBindings later copies and clears the bits in one locked step. It then touches only the
 * views whose bit, or the invalidate-all bit 0x10, is set. The constructor resolves views from the
 * inflated root into an array, clears their binding tags and calls invalidateAll, so the first
 * pass writes every bound view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class StickerDetailBindingImpl extends StickerDetailBinding {

    /**
     * Maps layout ids of views without binding expressions to their slot in the bindings array.
     * Slots 0 to 9 are not listed here: mapBindings fills them from tags on the tagged views, and
     * the constructor clears those tags afterwards.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.view_action_divider, 10);
        VIEW_IDS.put(R.id.tv_sticker2_applied, 11);
        VIEW_IDS.put(R.id.sv_content_container, 12);
        VIEW_IDS.put(R.id.iv_download_complete, 13);
        VIEW_IDS.put(R.id.view_sticker2_content_bg, 14);
        VIEW_IDS.put(R.id.view_sticker2_content_placeholder, 15);
        VIEW_IDS.put(R.id.rv_sticker2_content, 16);
        VIEW_IDS.put(R.id.tv_sticker2_name, 17);
        VIEW_IDS.put(R.id.view_sticker2_name_placeholder, 18);
        VIEW_IDS.put(R.id.ad_container, 19);
        VIEW_IDS.put(R.id.card_sticker_preview, 20);
        VIEW_IDS.put(R.id.iv_sticker_preview, 21);
    }

    @NonNull
    public final Group groupContent;
    @NonNull
    public final ProgressBar loadingBar;

    /**
     * The initial -1 sets every bit until the constructor's invalidateAll replaces it with 0x10.
     * Every mask tested in executeBindings contains 0x10, so that first pass writes all bound
     * views. Reads and writes go through synchronized (this).
     */
    public long dirtyFlags = -1L;

    public StickerDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, VIEW_IDS));
    }

    private StickerDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root
                , (FrameLayout) bindings[19]
                , (CardView) bindings[20]
                , (AppCompatImageView) bindings[13]
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[9]
                , (AppCompatImageView) bindings[2]
                , (ImageView) bindings[21]
                , (ProgressBar) bindings[5]
                , (RecyclerView) bindings[16]
                , (NestedScrollView) bindings[12]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[11]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[17]
                , (View) bindings[10]
                , (View) bindings[14]
                , (View) bindings[15]
                , (View) bindings[18]
        );
        // Clears the tags that mapBindings read from these views. setRootTag then records this
        // binding on the root view.
        this.iconOne.setTag(null);
        this.iconThree.setTag(null);
        this.iconTwo.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.groupContent = ((Group) bindings[7]);
        this.groupContent.setTag(null);
        this.loadingBar = ((ProgressBar) bindings[8]);
        this.loadingBar.setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        this.applyButton.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setTitle(@Nullable String title) {
        this.title = title;
        // Marking a bit instead of binding at once lets several setter calls made before the
        // scheduled rebind collapse into one executeBindings pass. The 2 passed to
        // notifyPropertyChanged is the same id that setVariable accepts for the title.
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
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void setVisible(boolean visible) {
        this.visible = visible;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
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
            // Assigns rather than ORs. 0x10 alone is enough because every mask in executeBindings
            // includes it, so any earlier individual bits add nothing.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        int progressJavaLangObjectNull = 0;
        int visibleGoneVisible = 0;

        // Copying and zeroing in one locked step means a setter that runs during this pass sets a
        // fresh bit and triggers a later pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int progressProgress = progress;
        View.OnClickListener clickListener = this.clickListener;
        boolean visible = this.visible;
        String contentTabTitleValue = title;
        progressJavaLangObjectNull = progressProgress;
        // 0x14 combines the visible bit with invalidate-all. Example: after setVisible(false)
        // alone the copy is 0x4, and 0x4 & 0x14 = 0x4, so the value becomes View.GONE.
        if ((dirtyFlags & 0x14L) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                if (visible) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            visibleGoneVisible = ((visible) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.iconOne.setOnClickListener(clickListener);
            this.iconThree.setOnClickListener(clickListener);
            this.iconTwo.setOnClickListener(clickListener);
            this.applyButton.setOnClickListener(clickListener);
            this.actionText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Both views take the same value, so groupContent and loadingBar are shown or hidden
            // together.
            this.groupContent.setVisibility(visibleGoneVisible);
            this.loadingBar.setVisibility(visibleGoneVisible);
        }

        // Example: setTitle("A") then setProgress(40) before the pass leaves 0x9. 0x9 & 0x11 = 0x1
        // sets progress 40 and 0x9 & 0x18 = 0x8 sets the text. 0x9 & 0x12 and 0x9 & 0x14 are both
        // 0, so the listeners and the visibility are left alone.
        if ((dirtyFlags & 0x11L) != 0) {
            this.progressBar.setProgress(progressJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, contentTabTitleValue);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local fields are observed (the count passed up is 0), so there
        // is never a field change to react to.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes generic variable ids to the typed setters: 3 progress, 7 listener, 5 visible, 2
        // title. Any other id returns false. A null progress or visible value throws
        // NullPointerException when it is unboxed.
        if (3 == variableId) {
            setProgress((int) variable);
        } else if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (5 == variableId) {
            setVisible((boolean) variable);
        } else {
            if (2 != variableId) {
                return false;
            }
            setTitle((String) variable);
        }
        return true;
    }

    /* flag mapping
        flag 0 (0x1L): progress
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): visible
        flag 3 (0x8L): title
        flag 4 (0x10L): null
    flag mapping end*/
}

/*
 * Pushes the base class's click handler and active flag onto an edit-box layout with the
 * dirty-flag scheme. setClickHandler and setActive each store a value, set one bit and request a
 * rebind; executeBindings takes and clears the bits and applies only the changed parts. The
 * constructor finds views with mapBindings, from binding tags and viewIdMap.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ikeyboard.theme.crystal.diamonds.R;

/**
 * 编辑框实现层 DataBinding。
 * <p>
 * 该类在 {@link TryoutEditBaseBinding} 的基础上，补齐 {@code DataBinding} 的生命周期细节：
 * <ul>
 *   <li>{@code executeBindings()}：数据变化时执行真正的 UI 更新；</li>
 *   <li>{@code setVariable()}：根据变量 id 映射到对应的 setter；</li>
 *   <li>{@code invalidateAll()/hasPendingBindings()}：标记与检查脏标志。</li>
 * </ul>
 * <p>
 * 点击事件会在 {@code executeBindings()} 中统一绑定，保证多个视图的点击逻辑一致。
 */
public final class TryoutEditBinding extends TryoutEditBaseBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bits: 0x1 click handler, 0x2 active, 0x4 everything; this class accesses it only inside
     * synchronized(this).
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    static {
        // Slot 4 becomes the base's dividerView, 5 inputEdit and 6 frameRoot, as the constructor's
        // casts show.
        viewIdMap.put(R.id.view_keyboard_try_edit_background, 4);
        viewIdMap.put(R.id.et_keyboard_try, 5);
        viewIdMap.put(R.id.adContainer, 6);
    }

    public TryoutEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private TryoutEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is actionImage, 2 titleText and 3 iconImage; a view of another type at any slot
        // throws ClassCastException.
        super(bindingComponent, root, ((FrameLayout) bindings[6]), ((AppCompatEditText) bindings[5]), ((AppCompatTextView) bindings[2]), ((ImageView) bindings[3]), ((AppCompatImageView) bindings[1]), ((View) bindings[4]));
        titleText.setTag(null);
        iconImage.setTag(null);
        actionImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone matches both masks in executeBindings, 0x5 and 0x6.
            dirtyFlags = 0x4L;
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
        // Id 7 is the click handler and 4 the active flag; any other id returns false, and a null
        // for id 4 throws NullPointerException on unboxing.
        if (7 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else if (4 == variableId) {
            setActive((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing in one locked step means a setter that runs during this pass leaves
        // a new bit for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickHandler = this.clickHandler;
        boolean active = this.active;
        int iconImageVisibility = 0;

        // Example: setActive(false) sets 0x2; 0x2 & 0x6 is nonzero, so iconImage becomes GONE,
        // while 0x2 & 0x5 is zero and the listeners stay as they were.
        if ((dirtyFlags & 0x6L) != 0) {
            if (active) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
            iconImageVisibility = active ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Only these three views get the handler; inputEdit and frameRoot keep whatever
            // listeners they had.
            this.titleText.setOnClickListener(clickHandler);
            this.iconImage.setOnClickListener(clickHandler);
            this.actionImage.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.iconImage.setVisibility(iconImageVisibility);
        }
    }
}

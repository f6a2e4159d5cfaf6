/*
 * Declares the view fields and two bindable values, a click handler and an active flag, for an
 * edit-box data binding; a subclass supplies the setters and the code that pushes those values to
 * the views. The constructor only stores the six views it is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * 编辑框基类 DataBinding。
 * <p>
 * <ul>
 *   <li><b>数据</b>：{@code active} 由实现类用来控制视图的显示状态。</li>
 *   <li><b>事件</b>：{@code clickHandler} 作为点击回调，由上层统一注入到多个 view。</li>
 * </ul>
 */
public abstract class TryoutEditBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameRoot;
    @NonNull
    public final AppCompatEditText inputEdit;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final AppCompatImageView actionImage;
    @NonNull
    public final View dividerView;
    @Bindable
    public View.OnClickListener clickHandler;
    /**
     * False until a setter changes it.
     */
    @Bindable
    public boolean active;
    /**
     * Passed to ViewDataBinding as its count of observed local fields, so zero means no observable
     * fields are tracked.
     */
    public static final int variableId = 0;

    public TryoutEditBaseBinding(Object bindingComponent, View root, FrameLayout frameRoot,
                                    AppCompatEditText inputEdit, AppCompatTextView titleText, ImageView iconImage, AppCompatImageView actionImage, View dividerView) {
        // The views are assigned after super returns, so the ViewDataBinding constructor cannot
        // see them.
        super(bindingComponent, root, variableId);
        this.frameRoot = frameRoot;
        this.inputEdit = inputEdit;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.actionImage = actionImage;
        this.dividerView = dividerView;
    }

    /**
     * 设置“激活”状态，由实现类决定对应视图的可见性。
     */
    public abstract void setActive(boolean active);

    /**
     * 设置统一的点击事件回调，用于上层复用同一套交互逻辑。
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}

/*
 * Keeps a linear-layout panel together with an icon and a RecyclerView; callers set up the list
 * through recyclerView and attach the panel through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 列表面板 ViewBinding 类。
 */

public final class ListPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * No views are created or looked up here; the caller supplies all three.
     */
    public ListPanelBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconImage,
                             @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

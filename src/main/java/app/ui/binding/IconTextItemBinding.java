/*
 * Holds a RelativeLayout root with one image view and one text view, so an item's icon and label
 * are set through fields. The constructor stores them, and getRoot returns the relative layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class IconTextItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView label;
    public IconTextItemBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

/*
 * Binds an existing RelativeLayout header to its more icon and toolbar title, and throws at once
 * when either child is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class HeaderBarBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    public HeaderBarBinding(@NonNull RelativeLayout root,
            @NonNull ImageView icon,
            @NonNull TextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static HeaderBarBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out of this block leaves it holding the first
        // missing view's id, which the exception then names.
        missingId: {
            id = R.id.app_more;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout, or this cast throws a ClassCastException.
            return new HeaderBarBinding((RelativeLayout) rootView, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

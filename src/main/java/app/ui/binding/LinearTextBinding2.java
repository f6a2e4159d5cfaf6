/*
 * Pairs a linear-layout root with one title text view, both stored as given, and returns the
 * layout from getRoot as the binding's root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatTextView titleText;

    public LinearTextBinding2(@NonNull LinearLayout rootLayout, @NonNull AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}

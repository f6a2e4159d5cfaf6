/*
 * Holds a LinearLayout root and two text views so their text can be set through fields. The
 * constructor stores them in order, and getRoot returns the linear layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    public LinearTextBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView titletext, @NonNull AppCompatTextView subtitletext) {
        this.root = root;
        this.titleText = titletext;
        this.subtitleText = subtitletext;
    }
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

/*
 * Binds the views of the setup dialog layout. inflate builds the view tree, checks that each of
 * ten required child ids is present, then looks each one up and passes them to the constructor
 * along with the root. The constructor only stores references, and getRoot returns the
 * ConstraintLayout root. Callers get either a complete binding or a NullPointerException naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ikeyboard.theme.crystal.diamonds.R;

public final class KeyboardSettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final View blocking;

    @NonNull
    public final AppCompatImageView ivStep1Finish;

    @NonNull
    public final AppCompatImageView ivStep2Finish;

    @NonNull
    public final LinearLayout llStep1;

    @NonNull
    public final LinearLayoutCompat llStep2;

    @NonNull
    public final AppCompatTextView step1;

    @NonNull
    public final AppCompatTextView step2;

    @NonNull
    public final View titleLine;

    @NonNull
    public final AppCompatTextView tvThemeName;

    public KeyboardSettingsBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout adContainer, @NonNull View blocking, @NonNull AppCompatImageView ivStep1Finish, @NonNull AppCompatImageView ivStep2Finish, @NonNull LinearLayout llStep1, @NonNull LinearLayoutCompat llStep2, @NonNull AppCompatTextView step1, @NonNull AppCompatTextView step2, @NonNull View titleLine, @NonNull AppCompatTextView tvThemeName) {
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.blocking = blocking;
        this.ivStep1Finish = ivStep1Finish;
        this.ivStep2Finish = ivStep2Finish;
        this.llStep1 = llStep1;
        this.llStep2 = llStep2;
        this.step1 = step1;
        this.step2 = step2;
        this.titleLine = titleLine;
        this.tvThemeName = tvThemeName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * The root is inflated with attachToParent false, so parent only supplies layout parameters.
     * It is added to parent afterwards only when attachToParent is true, and that case needs a
     * non-null parent.
     */
    @NonNull
    public static KeyboardSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_keyboard_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The check runs in array order. If blocking and step1 are both missing, the exception
        // names blocking because it comes first.
        int[] ids = {R.id.adContainer, R.id.blocking, R.id.ivStep1Finish, R.id.ivStep2Finish, R.id.llStep1, R.id.llStep2,
                R.id.step1, R.id.step2, R.id.titleLine, R.id.tvThemeName};
        for (int id : ids) {
            // findChildViewById searches among root's descendants. A null result means the id is
            // absent from the inflated layout.
            if (ViewBindings.findChildViewById(root, id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            }
        }
        // The cast requires the layout's root element to be a ConstraintLayout, or a
        // ClassCastException is thrown. Each findViewById here targets an id the loop above has
        // already confirmed.
        return new KeyboardSettingsBinding((ConstraintLayout) root, root.findViewById(R.id.adContainer), root.findViewById(R.id.blocking),
                root.findViewById(R.id.ivStep1Finish), root.findViewById(R.id.ivStep2Finish), root.findViewById(R.id.llStep1),
                root.findViewById(R.id.llStep2), root.findViewById(R.id.step1), root.findViewById(R.id.step2),
                root.findViewById(R.id.titleLine), root.findViewById(R.id.tvThemeName));
    }
}

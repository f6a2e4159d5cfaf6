package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ikeyboard.theme.crystal.diamonds.R;

/** Binding of layout tab_recycler: the back-pressed ("redeem") panel with its theme list and continue button. */
public final class TabRecyclerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView continueTV;

    public TabRecyclerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
                              @NonNull ProgressBar progressBar, @NonNull TextView continueTV) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.continueTV = continueTV;
    }

    @NonNull
    public static TabRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabRecyclerBinding bind(@NonNull View root) {
        int missingId = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, missingId);
        if (recyclerView != null) {
            missingId = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(root, missingId);
            if (progressBar != null) {
                missingId = R.id.continueTV;
                TextView continueTV = ViewBindings.findChildViewById(root, missingId);
                if (continueTV != null) {
                    return new TabRecyclerBinding((LinearLayout) root, recyclerView, progressBar, continueTV);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

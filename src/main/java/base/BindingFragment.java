package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.handlers.VisibilityAwareFragment;

/**
 * A fragment whose view is a view binding: createBinding() makes it, then initViews(), initObservers() and
 * initData() fill it. The binding is null while the fragment has no view.
 */
public abstract class BindingFragment<B extends ViewBinding> extends VisibilityAwareFragment {

    public B binding;

    public abstract B createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public void initViews() {
    }

    public void initObservers() {
    }

    public void initData() {
    }

    public final B getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initObservers();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

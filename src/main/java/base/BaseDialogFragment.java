package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

/**
 * A centred dialog whose content is a view binding: createBinding() makes it, then initViews() and setListeners() fill it.
 * The binding is null while the dialog has no view.
 */
public abstract class BaseDialogFragment<B extends ViewBinding> extends AppCompatDialogFragment implements dialog.DismissibleDialog {

    public B binding;

    public abstract B createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public void initViews() {
    }

    public void setListeners() {
    }

    public final B getBinding() {
        return binding;
    }

    /** Shows the dialog unless the manager has already saved its state or one is shown under this tag. */
    public void showDialog(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        if (fragmentManager.isStateSaved() || isAdded()
                || (tag != null && fragmentManager.findFragmentByTag(tag) != null)) {
            return;
        }
        show(fragmentManager, tag);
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
        setListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

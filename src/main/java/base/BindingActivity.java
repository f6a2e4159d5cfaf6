package base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralerix.ui.BaseActivity;

/** A page whose content is a view binding: inflateBinding() makes it, then initData() and initView() fill it. */
public abstract class BindingActivity<B extends ViewBinding> extends BaseActivity {

    public B binding;

    public abstract B inflateBinding();

    /** Reads what the page was opened with (intent extras) and starts loading; runs before initView(). */
    public void initData() {
    }

    /** Sets up the views and observers of the page. */
    public void initView() {
    }

    public final B getBinding() {
        return binding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding();
        setContentView(binding.getRoot());
        initData();
        initView();
    }
}

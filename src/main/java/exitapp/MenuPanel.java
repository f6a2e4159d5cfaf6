package exitapp;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ikeyboard.theme.crystal.diamonds.R;

import app.keyboard.module.MenuClickListener;
import base.BaseDialogFragment;
import databinding.TabRecyclerBinding;
import net.ellazo.ApiProvider;

/**
 * The panel Back opens on the home page ("redeem"): recommended themes (a card opens the theme), "continue" goes
 * back to the home tab, and Back here opens the exit dialog.
 */
public final class MenuPanel extends BaseDialogFragment<TabRecyclerBinding> {
    // read by the panel's callbacks; the panel has no other mode
    public static final int defaultFlag = 0;

    @Override
    public TabRecyclerBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return TabRecyclerBinding.inflate(inflater, container, false);
    }

    @Override
    public void initViews() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        String categoryKey = getString(R.string.theme_home_hot);
        ApiProvider.ApiProviderHolder.instance.getApi(requireContext().getApplicationContext())
                .getThemesByCategory(categoryKey).enqueue(new ExitAppThemesCallback(this));
    }

    @Override
    public void setListeners() {
        binding.continueTV.setOnClickListener(new MenuClickListener(this, 3));
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new ExitPageKeyListener(this));
        }
    }
}

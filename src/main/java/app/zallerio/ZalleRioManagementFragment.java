/*
 * Lists the fonts the user has added, with the font looked up by an empty id placed first, and
 * shows an empty view when no more than one entry remains. onCreateView finds the views, and
 * onViewCreated wires up the DownloadAdapter, whose callback sets the empty view's visibility.
 * onStart rebuilds the adapter's list from ZalleRioManager each time the fragment starts. Tapping
 * the find-more view opens the keyboard setup screen with the current theme's name and id through
 * a result launcher.
 */
package app.zallerio;

import a1.k_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.model.ZalleRioResouce;

import java.util.List;

import app.ui.handlers.BaseTrackedFragment;

import app.observer.ZalleRioManager;

import zallerio.ui.DownloadAdapter;

import launcher.LaunchUtils;

import util.DensityUtils;

import sticker.store.StickerSelectListener;

import theme3.BaseTheme;
import theme3.ThemeManager;

public class ZalleRioManagementFragment extends BaseTrackedFragment implements StickerSelectListener {

    public static final int DEFAULT_FLAG = 0;

    public RecyclerView recyclerView;
    public DownloadAdapter adapter;

    public View emptyView;
    public View findMoreView;
    public ViewGroup adContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_cool_font_management, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.llEmpty);
        findMoreView = view.findViewById(R.id.llFindMore);
        adContainer = view.findViewById(R.id.adContainer);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on the adapter created in onViewCreated, which the fragment lifecycle runs before
        // onStart.
        adapter.fonts.clear();
        List<ZalleRioResouce> items = ZalleRioManager.getInstance().getAddedFonts();
        ZalleRioResouce defaultFont = ZalleRioManager.getInstance().getFontById("");
        if (defaultFont != null) {
            adapter.fonts.add(0, defaultFont);
        }

        adapter.fonts.addAll(items);
        int visible = View.GONE;
        // A list of one item counts as empty: with only the default font and no added fonts the
        // size is 1, so the list is cleared and the empty view shown; two or more items hide it.
        if (adapter.fonts.size() == 1) {
            adapter.fonts.clear();
            visible = View.VISIBLE;
        }

        if (adapter.callback != null) {
            adapter.callback.onVisibilityChanged(visible);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisible) {
        if (adapter != null) {
            // Editing mode follows visibility, and the full rebind redraws every row in the new
            // mode.
            adapter.editing = isVisible;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new DownloadAdapter(getActivity(), new DownloadAdapter.Callback() {
            @Override
            public void onVisibilityChanged(int data) {
                emptyView.setVisibility(data);
            }
        });
        adapter.selectListener = this;
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);


        // Goes through onStickerSelected with no theme, because that method reads the current
        // theme itself.
        findMoreView.setOnClickListener(v -> {
            onStickerSelected(null);
        });
    }

    @Override
    public void onStickerSelected(@Nullable BaseTheme theme) {
        // Name and id come from ThemeManager's current theme and stay empty strings when no theme
        // is set.
        BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
        String themeName = "";
        String themeId = "";
        if (currentTheme != null) {
            themeName = currentTheme.themeName;
            themeId = currentTheme.themeId;
        }

        Bundle bundle = DensityUtils.buildBundle("my", themeName, themeId);
        Intent intent = SetupKeyboardActivity.newIntent(requireActivity(), bundle);
        LaunchUtils.launch(setupLauncher, intent);
    }

    /**
     * Registered in a field initializer so that it exists before the fragment is created, which
     * registerForActivityResult requires; onStickerSelected launches through it.
     */
    public final ActivityResultLauncher<Intent> setupLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            k_2.a);

    @Override
    public String getTrackName() {
        return null;
    }
}

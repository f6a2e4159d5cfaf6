package app.wallpaper.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.Item;
import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;

import app.observers2.ListUpdateObserver;
import app.ui.binding.FeedListBinding;
import app.ui.binding.HeaderBarBinding;
import base.BindingFragment;
import ui.panel.OnClickDispatcher;

/** The home screen's wallpaper tab: a 3-column grid of wallpapers with titles, native ads and endless paging. */
public final class WallpaperFragment extends BindingFragment<FeedListBinding> {
    public static final Companion Companion = new Companion();
    public static final int SPAN_COUNT = 3;

    public final ArrayList<Item> items = new ArrayList<>();
    public WallpaperDetailAdapter wallpaperAdapter;
    public WallpaperViewModel viewModel;

    public static final class Companion {
        public final WallpaperFragment newInstance() {
            return new WallpaperFragment();
        }
    }

    @Override
    public FeedListBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_wallpaper, container, false);
        HeaderBarBinding header = HeaderBarBinding.bind(root.findViewById(R.id.header_bar));
        return new FeedListBinding(root, (AppCompatImageView) root.findViewById(R.id.settingsIV),
                (FrameLayout) root.findViewById(R.id.content), (RecyclerView) root.findViewById(R.id.recyclerView), header);
    }

    @Override
    public void initViews() {
        FeedListBinding binding = getBinding();
        binding.itemBinding.title.setText(R.string.wallpaper);
        binding.iconImage.setOnClickListener(new OnClickDispatcher(this, 2));
        wallpaperAdapter = new WallpaperDetailAdapter(this, items);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new WallpaperSpanSizeLookup(this, SPAN_COUNT));
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(wallpaperAdapter);
        binding.recyclerView.addOnScrollListener(new WallpaperScrollListener(this));
    }

    @Override
    public void initObservers() {
        viewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(WallpaperViewModel.class);
        viewModel.getItems().observe(getViewLifecycleOwner(), list -> {
            items.clear();
            items.addAll(list);
            wallpaperAdapter.notifyDataSetChanged();
        });
        viewModel.getChanged().observe(getViewLifecycleOwner(), new ListUpdateObserver(this, 3));
    }

    @Override
    public void initData() {
        if (viewModel.getItems().getValue() == null) {
            viewModel.loadInitial();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.refreshStates();
    }

    /** The next page, once the list is scrolled near its end. */
    public final void loadMore() {
        viewModel.loadMore();
    }
}

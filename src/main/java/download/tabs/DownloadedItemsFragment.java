package download.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.common.FileUtils;
import app.ui.handlers.BaseTrackedFragment;

// A my-downloads page: lists what was downloaded of one kind (the entries of that kind's folder).
// In edit mode a tap deletes the tapped item.
public abstract class DownloadedItemsFragment extends BaseTrackedFragment {
    public final ArrayList<File> items = new ArrayList<>();
    public ArrayAdapter<String> listAdapter;
    public TextView emptyView;
    public boolean editMode;

    // the folder (under the app's files) the downloaded items of this kind are kept in
    public abstract String getFolderName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ListView listView = new ListView(inflater.getContext());
        emptyView = new TextView(inflater.getContext());
        emptyView.setText(R.string.my_download_empty);
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        listAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (editMode) {
                FileUtils.deleteRecursively(items.get(position));
                loadItems();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadItems();
    }

    public final void loadItems() {
        items.clear();
        File[] files = FileUtils.getSubDir(requireContext(), getFolderName()).listFiles();
        if (files != null) {
            Arrays.sort(files);
            items.addAll(Arrays.asList(files));
        }
        if (listAdapter != null) {
            listAdapter.clear();
            for (File file : items) {
                listAdapter.add(file.getName());
            }
        }
    }

    // my-downloads switches its current page into (true) or out of (false) edit mode
    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        this.editMode = isVisibleToUser;
    }
}

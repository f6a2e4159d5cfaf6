/*
 * Shows a five-column grid of button effects for the theme being built, with the list parsed from
 * a remote config JSON string. onCreateView inflates the layout. onViewCreated sizes the grid and
 * creates the adapter, seeded with the id of the effect restored from saved state or arguments.
 * onActivityCreated runs after onViewCreated, so it can fill that adapter under its lock, put the
 * manager's default item first and point the selection at the item with the matching id.
 * onSaveInstanceState writes the selection back under the key that onViewCreated reads.
 */
package app.theme.sound;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.tortaren.model.ButtonEffectItem;
import com.bralerix.ui.BaseActivity;
import com.bralerix.event.app.EventLogger;

import app.tortaren.ui.ButtonEffectAdapter;
import config.RemoteConfigHolder;
import app.grid.GridSpacingItemDecoration;
import theme.button.ButtonEffectManager;
import utils.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ButtonEffectFragment extends SoundPickerFragment {

    public RecyclerView recyclerView;
    public ButtonEffectAdapter adapter;
    public ButtonEffectCallback callback;

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ButtonEffectAdapter effectAdapter = adapter;
        final ButtonEffectManager effectManager = ButtonEffectManager.getInstance();
        List<ButtonEffectItem> items;
        try {
            // The JSON string from remote config is parsed into effect items; a parse failure
            // raises IOException and is handled below.
            items = LoganSquare.parseList(RemoteConfigHolder.getString("theme_creator_button_effect"), ButtonEffectItem.class);
            if (items != null && !items.isEmpty()) {
                // Only a non-empty parsed list loads item images from file; a null or empty result
                // falls through to the placeholder branch instead.
                for (ButtonEffectItem item : items) {
                    item.loadImagesFromFile();
                }
            } else {
                // With nothing parsed, nine items of type 100 fill the grid, so after the default
                // item is added the list holds ten entries.
                items = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    ButtonEffectItem item = new ButtonEffectItem();
                    item.setType(100);
                    items.add(item);
                }
            }
            // The default item always goes to index 0, ahead of parsed or placeholder items, for
            // example five parsed effects become six entries.
            items.add(0, effectManager.defaultItem);
        } catch (IOException e) {
            e.printStackTrace();
            // A null list makes the synchronized block below clear the adapter and add nothing, so
            // the grid is empty and has no default entry either.
            items = null;
        }
        // The adapter's list is replaced while holding its lock, and the notify call comes after
        // the lock is released.
        synchronized (effectAdapter.lock) {
            effectAdapter.effects.clear();
            if (items != null) {
                effectAdapter.effects.addAll(items);
                for (ButtonEffectItem item : items) {
                    // Null entries are skipped, and if several items share the id the last one
                    // wins. With no match, selectedEffect keeps whatever value it had before.
                    if (item != null && item.getId() == effectAdapter.selectedId) {
                        effectAdapter.selectedEffect = item;
                    }
                }
            }
        }
        effectAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onDestroy() {
        // The shared ButtonEffectManager instance field is set to null before the fragment's own
        // teardown runs.
        ButtonEffectManager.instance = null;
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request that was interrupted returns empty arrays, so there is no result to read.
        if (permissions.length == 0) {
            return;
        }
        // Only the first grant result is checked; a denial sends the user to the permission
        // settings through the hosting BaseActivity.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                ((BaseActivity) activity).jumpToPermissionSetting(null, null, null);
            }
            return;
        }
        // Request 148, once granted, replays a click on the holder the adapter marked as selected,
        // so that item's click handling runs again now that the permission is held.
        if (requestCode == 148) {
            if (adapter == null) {
                return;
            }
            final RecyclerView.ViewHolder holder = adapter.selectedHolder;
            if (holder != null) {
                holder.itemView.performClick();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // adapter is set in onViewCreated, so this assumes the view was created; nothing is
            // saved when no effect is selected.
            final ButtonEffectItem effectItem = adapter.selectedEffect;
            if (effectItem != null) {
                // Same key that onViewCreated reads on recreation.
                outState.putParcelable("key_button_effect_item", effectItem);
            }
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Logged each time the page becomes visible, not only the first time.
            EventLogger.logEvent("custom_button_effect", "show", "event", null);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_custom_theme_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        final ViewStub viewStub = view.findViewById(R.id.view_stub_resource_download_size);
        // The stub is inflated and its text set, then the surrounding container is set GONE, so
        // the tip takes no space in the layout.
        final View rootView = viewStub.inflate();
        final TextView titleTextView = rootView.findViewById(R.id.tv_resource_download_size);
        titleTextView.setText(R.string.resource_download_size_tips_under_50);
        view.findViewById(R.id.ll_resource_download_size).setVisibility(View.GONE);
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Detaching the adapter lets the RecyclerView recycle its holders before the view is
        // destroyed.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // equal gaps around and between the five columns across the screen width
        final int numColumns = 5;
        final int itemSize = getResources().getDimensionPixelSize(R.dimen.custom_theme_effect_item_size);
        final int svWidth = ScreenUtils.getScreenWidth(getContext());
        // Example: a 1080 px screen with 160 px items gives (1080 - 800) / 6 = 46 px after integer
        // division. If five items are wider than the screen, the result is negative.
        final int spacing = (svWidth - itemSize * numColumns) / (numColumns + 1);
        final RecyclerView.ItemDecoration itemDecoration = new GridSpacingItemDecoration(spacing);
        recyclerView.addItemDecoration(itemDecoration);
        final GridLayoutManager manager = new GridLayoutManager(view.getContext(), 5);
        recyclerView.setLayoutManager(manager);

        // disable item animation
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only vertical movement notifies; a dy of zero, such as a purely horizontal or
                // zero-distance scroll callback, is ignored.
                if (dy != 0) {
                    notifyListener();
                }
            }
        });

        ButtonEffectItem effectItem = null;
        // Saved state takes priority. Arguments are read only when there is no saved state, even
        // if the saved state lacks the key.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_button_effect_item")) {
                effectItem = savedInstanceState.getParcelable("key_button_effect_item");
            }
        } else if (getArguments() != null) {
            if (getArguments().containsKey("key_button_effect_item")) {
                effectItem = getArguments().getParcelable("key_button_effect_item");
            }
        }
        // -1 stands for no selection and is compared against item ids in onActivityCreated.
        adapter = new ButtonEffectAdapter(this, effectItem == null ? -1 : effectItem.getId());
        recyclerView.setAdapter(adapter);

    }


    public interface ButtonEffectCallback {

    }

}

/*
 * Shows a five-column grid of keyboard button styles. It starts with two built-in entries, flat
 * with id "0" and normal with id "1", followed by styles parsed from a remote config JSON array.
 * Each parsed style loads its ButtonInfo from a folder named after its id under the manager's
 * button directory. onViewCreated creates the adapter, and onActivityCreated, which runs later,
 * fills it and marks the style whose id equals the ButtonInfo id from arguments, saved state or
 * the default. Selections reaching this fragment are forwarded to listener2, and a granted
 * permission request 4 makes the adapter's held view holder apply or download its button.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.tortaren.model.ButtonInfo;
import com.bralerix.tortaren.model.ButtonItem;
import com.bralerix.ui.BaseActivity;

import app.tortaren.ui.ButtonListAdapter;
import config.RemoteConfigHolder;
import app.grid.GridSpacingItemDecoration;
import app.theme.custom.ButtonItemViewHolder;
import theme.button.ButtonManager;
import utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ButtonStyleFragment extends SoundPickerFragment implements ButtonListAdapter.OnButtonSelectedListener {

    public RecyclerView recyclerView;
    public ButtonListAdapter adapter;
    public ArrayList<ButtonItem> buttonItems;
    public ButtonListAdapter.OnButtonSelectedListener listener2;

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButtonInfo buttonInfo = null;
        if (savedInstanceState != null) {
            savedInstanceState.getInt("key_border_style", 0);
            // Saved state is read first. When arguments exist they are read next and replace it,
            // even with null if they lack the key.
            buttonInfo = savedInstanceState.getParcelable("button_info");
        }
        if (getArguments() != null) {
            getArguments().getInt("key_border_style", 0);
            buttonInfo = getArguments().getParcelable("button_info");
        }
        if (buttonInfo == null) {
            // Whatever source it came from, buttonInfo is non-null from here on, so the id
            // comparison below cannot hit a null info.
            buttonInfo = ButtonInfo.getDefault();
        }
        final ButtonManager buttonManager = ButtonManager.getInstance();
        buttonItems = new ArrayList<>();
        final ButtonItem flatNone = new ButtonItem("0", "", "#1E1E1E", "");
        final ButtonItem boxStyle = new ButtonItem("1", "", "#1E1E1E", "");
        boxStyle.setButtonInfo(ButtonInfo.getNormal());
        // The flat info goes to id "0" and the normal info to id "1", and they are added in that
        // order, so flat always occupies index 0.
        flatNone.setButtonInfo(ButtonInfo.getFlat());
        buttonItems.add(flatNone);
        buttonItems.add(boxStyle);
        final List<ButtonItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(RemoteConfigHolder.getString("theme_creator_button_styles"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                ButtonItem item = new ButtonItem(jsonObject);
                try {
                    // A style whose folder cannot be read still appears in the list, with a null
                    // ButtonInfo.
                    item.setButtonInfo(new ButtonInfo(new File(buttonManager.getButtonDir(), item.getId())));
                } catch (Exception e) {
                    item.setButtonInfo(null);
                }
                items.add(item);
            }
        } catch (Exception e) {
            // An exception partway through the array stops the loop, but the styles already added
            // to items are kept.
            e.printStackTrace();
        }
        buttonItems.addAll(items);
        // Exactly two entries means no remote style was added. Eight placeholders with id
        // "placeholder_id" then make ten entries in total.
        if (buttonItems.size() == 2) {
            // placeholder items when no styles were loaded
            for (int i = 0; i < 8; i++) {
                buttonItems.add(new ButtonItem("placeholder_id", "", "#FFF0F3F6", ""));
            }
        }
        // adapter comes from onViewCreated, which must have run first; its list is swapped while
        // holding its lock.
        synchronized (adapter.lock) {
            adapter.items.clear();
            adapter.items.addAll(buttonItems);
        }
        for (ButtonItem item : buttonItems) {
            // Matching compares id strings and stops at the first hit. notifyDataSetChanged runs
            // only inside the match, so the grid is refreshed here only when some item matches.
            if (buttonInfo.id.equals(item.getId())) {
                adapter.selectedButton = item;
                adapter.pendingButton = item;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) {
            return;
        }
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ((BaseActivity) getActivity()).jumpToPermissionSetting(null, null, null);
            return;
        }
        // Request 4, once granted, resumes the apply or download on the holder the adapter kept,
        // provided that holder has a button bound.
        if (requestCode == 4) {
            if (adapter != null) {
                final ButtonItemViewHolder holder = adapter.vh;
                if (holder != null && holder.button != null) {
                    holder.applyOrDownload();
                }
            }
        }
    }

    @Override
    public final void onButtonSelected(ButtonItem item) {
        if (listener2 != null) {
            // Selections are forwarded only when listener2 has been set; otherwise they are
            // dropped.
            listener2.onButtonSelected(item);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_custom_theme_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        final ViewStub viewStub = view.findViewById(R.id.view_stub_resource_download_size);
        final View rootView = viewStub.inflate();
        final TextView titleTextView = rootView.findViewById(R.id.tv_resource_download_size);
        // Same layout as the effect grid, but with the under-100 tip text; the container is still
        // set GONE.
        titleTextView.setText(R.string.resource_download_size_tips_under_100);
        view.findViewById(R.id.ll_resource_download_size).setVisibility(View.GONE);
        return view;
    }

    @Override
    public final void onDestroyView() {
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final int numColumns = 5;
        final int itemSize = getResources().getDimensionPixelSize(R.dimen.custom_theme_btn_item_size);
        final int svWidth = ScreenUtils.getScreenWidth(getContext());
        // Same equal-gap formula as the effect grid, using the button item size: (screen width - 5
        // × item size) / 6.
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
                // Vertical scrolling only.
                if (dy != 0) {
                    notifyListener();
                }
            }
        });
        // The adapter is built with this fragment, which also implements the button-selection
        // listener.
        adapter = new ButtonListAdapter(this);
        recyclerView.setAdapter(adapter);

    }

}

/*
 * Store page fragment that lists cool-font resources fetched by a request and can scroll to one of
 * them by its preview URL. onViewCreated sets up a linear list with a StoreAdapter, shows progress
 * and starts the request. ZalleRioRequestCallback then calls updateList, which fills the adapter
 * and retries any scroll held in pendingPreview while the list was not ready. Resume and unhide
 * events after the first one refresh each item's added state, and the show event is logged once
 * per instance.
 */
package app.zallerio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.event.app.EventLogger;
import com.bralerix.request.RequestManager;

import java.util.List;

import zallerio.ui.StoreAdapter;

import appcontext.AppContextHolder;

import sticker.store.CategoryFragment;

public class ZalleRioFragment extends CategoryFragment {

    public StoreAdapter adapter;
    public String from;
    public String pendingPreview;

    public boolean resumed = false;
    public boolean hasReportedShow = false;

    /**
     * When the URL is empty or the adapter has no data, the URL is saved in pendingPreview and
     * updateList scrolls later. Otherwise the target is the position of the first resource whose
     * mPreview equals the URL: a match on the third item gives index 2, which is scrolled to the
     * top with offset 0.
     */
    public void scrollToPreview(String previewUrl) {
        if (TextUtils.isEmpty(previewUrl)
                || adapter == null
                || adapter.getDataItemCount() <= 0) {
            this.pendingPreview = previewUrl;
            return;
        }

        List<ZalleRioResouce> list = adapter.fonts;
        int index = 0;
        if (list != null && !list.isEmpty()) {
            for (ZalleRioResouce resource : list) {
                if (previewUrl.equals(resource.mPreview)) {
                    break;
                }
                index++;
            }
        }
        if (index == 0) {
            return; // 已在顶部，无需滚动。
        }
        if (recyclerView == null) {
            return;
        }
        RecyclerView v = recyclerView.getRecyclerView();
        if (v == null) {
            return;
        }
        RecyclerView.LayoutManager lm = v.getLayoutManager();
        if (lm == null) {
            return;
        }
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(index, 0);
        }
        if (lm instanceof GridLayoutManager) {
            ((GridLayoutManager) lm).scrollToPositionWithOffset(index, 0);
        }
    }

    /**
     * Replaces the adapter's items inside its existing list instead of swapping the list; when
     * adapter is null the pending scroll only saves the URL again.
     */
    public void updateList(List<ZalleRioResouce> list) {
        if (adapter != null) {
            adapter.fonts.clear();
            adapter.fonts.addAll(list);
            adapter.refreshAddedState();
        }
        scrollToPreview(pendingPreview);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The first call after creation only sets resumed, and each later unhide refreshes
            // added states. onResume shares this flag, so whichever of the two runs first skips
            // the refresh.
            if (resumed) {
                if (adapter != null) {
                    adapter.refreshAddedState();
                }
            } else {
                resumed = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            if (adapter != null) {
                adapter.refreshAddedState();
            }
        } else {
            resumed = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // hasReportedShow limits the show event to the first time this instance becomes visible,
        // with the from value sent as a parameter.
        if (isVisibleToUser && !hasReportedShow) {
            EventLogger.EventParams params = new EventLogger.EventParams();
            params.put("from", from);
            AppContextHolder.getInstance().getContext();
            EventLogger.logEvent("app_cool_font", "show", "event", params);

            hasReportedShow = true;
        }
    }

    @Override
    public String getDefaultPageName() {
        return "zallerio";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_category, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new StoreAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.showProgress();

        // The result arrives in ZalleRioRequestCallback, which calls updateList on both success
        // and failure.
        RequestManager.getInstance().getApi().getCoolFonts("1").enqueue(new ZalleRioRequestCallback(this));
    }

    @Override
    public String getTrackName() {
        return "cool_font_page";
    }

}

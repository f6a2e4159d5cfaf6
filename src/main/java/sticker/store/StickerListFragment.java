/*
 * Lists store sticker groups page by page and marks those already installed. On start a
 * LoadGroupsTask reads the local groups; onResult stores them in StickerManager and marks them
 * selected before requesting the first page, so selection marks exist before rows arrive.
 * requestPage sends each page request with PageLoadCallback, which advances pageNum, and both
 * load-more and the empty-state button call it. Saves, detail results and broadcasts all end in
 * selectGroup, and removals in deselectGroup; EventBus registration lasts from onCreate to
 * onDestroy.
 */
package sticker.store;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.bralerix.widget.LoadMoreScrollListener;
import com.bralerix.widget.WrapLinearLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.EventMsg;
import app.ime.SubtypeSwitcher;
import app.keyboard.extras.StickerManager;
import listeners.StickerListActions;
import utils.ScreenUtils;

public class StickerListFragment extends BaseStickerFragment implements
        StickerManager.StickerGroupsCallback, AutoMoreRecyclerView.OnLoadMoreListener, StickerListActions {
    public StickerStoreAdapter2 stickerAdapter;
    /**
     * 当前page的索引
     */
    public int pageNum = 0;

    /**
     * Only one load task runs at a time, since onStart cancels the previous one and onDestroy
     * cancels the last.
     */
    public StickerManager.LoadGroupsTask loadTask;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sticker2_all_fragment_list_layout, container, false);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setBottomPadding(0) removes the category height added by the base onViewCreated.
        stickerAdapter = new StickerStoreAdapter2(getContext(), this);
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getContext());
        setBottomPadding(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(stickerAdapter);
        recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new StickerManager.LoadGroupsTask(getContext(), this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final void requestPage() {
        // pageNum 0, before any load, maps to page 1. The same number goes to the callback as its
        // first-page marker, so page 1 clears the list before appending; each request asks for 20
        // groups in the current keyboard language and is registered through addRequest.
        final int currentPageNum = Math.max(pageNum, 1);
        recyclerView.showProgress();
        RequestManager requestManager = RequestManager.getInstance();
        retrofit2.Call<ResultData<Sticker2.Stickers>> call = requestManager.getApi().getStickers(
                currentPageNum, 20, SubtypeSwitcher.instance.getLocale().getLanguage());
        call.enqueue(new PageLoadCallback(this, currentPageNum));
        addRequest(call);
    }

    @Override
    public final void onLoadMore() {
        requestPage();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rows are rebound to the current adapter state on resume; this is skipped while the list
        // is empty.
        if (stickerAdapter != null && stickerAdapter.getItemCount() > 0) {
            stickerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onResult(List<Sticker2.StickerGroup> groups) {
        // Local groups are stored and marked first, and only then is a page requested.
        StickerManager.getInstance().replaceGroups(groups);
        stickerAdapter.setSelectedGroups(groups);
        requestPage();
    }

    @Override
    public final void onStickerAdded(Sticker2.StickerGroup group) {
        stickerAdapter.selectGroup(group);
    }

    @Override
    public final void onStickerRemoved(Sticker2.StickerGroup group) {
        stickerAdapter.deselectGroup(group);
    }

    @Override
    public final void onLoadStart() {

    }

    @Override
    public final void onSuccess(Sticker2.StickerGroup group) {
        super.onSuccess(group);
        stickerAdapter.selectGroup(group);
        broadcastStickerAdded(group);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Open sticker2 detail and add result.
        if (requestCode == 12288 && resultCode == 32768) {
            Sticker2.StickerGroup group = data.getParcelableExtra("group");
            if (group != null) {
                stickerAdapter.selectGroup(group);
                // Send broadcast with a 300ms delay.
                Runnable task = new StickerAddRunnable(this, group);
                if (handler != null) {
                    handler.postDelayed(task, 300);
                }
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg msg) {
        // Events are ignored once detached or while the activity is finishing, since the view and
        // context may be gone.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }

        // Type 45 reattaches load-more only if pageNum is not 1, the list exists and the network
        // is up. The old listener is removed first so one scroll cannot fire two load-more
        // listeners.
        if (msg.type == 45) {
            if (pageNum != 1 && recyclerView != null
                    && ScreenUtils.isNetworkAvailable(getActivity())) {
                AutoMoreRecyclerView list = recyclerView.autoMoreRecyclerView;
                LoadMoreScrollListener listener = list.loadMoreScrollListener;
                if (listener != null) {
                    list.removeOnScrollListener(listener);
                }
                list.addOnScrollListener(list.loadMoreScrollListener = new LoadMoreScrollListener(list));
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final String getTrackName() {
        // A page_name argument sets the tracking name, with sticker2_store_all as the default.
        return getArguments() != null ?
                getArguments().getString("page_name", "sticker2_store_all") : "sticker2_store_all";
    }
}

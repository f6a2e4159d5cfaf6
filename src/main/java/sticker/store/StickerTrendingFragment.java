/*
 * Shows the trending sticker store as a paged list and marks which groups the user already has.
 * onViewCreated builds the adapter and list, then onActivityCreated runs
 * StickerManager.LoadGroupsTask on the thread pool. Its onResult stores the loaded groups in
 * StickerManager, marks them selected and requests a page. Each page is fetched 20 items at a
 * time, and StickerPageCallback2 appends the results and updates nextPage. Adds and removes
 * reported from elsewhere keep the adapter's selection in step.
 */
package sticker.store;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.keyboard.extras.StickerManager;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.widget.AutoMoreRecyclerView;
import retrofit2.Call;

import java.util.List;

public class StickerTrendingFragment extends BaseStickerFragment
        implements AutoMoreRecyclerView.OnLoadMoreListener, StickerManager.StickerGroupsCallback {

    public StickerStoreAdapter2 adapter;

    /**
     * Set from each response's page number; -1 is what the callback treats as the end of the list.
     */
    public int nextPage = 0;
    public StickerManager.LoadGroupsTask loadTask;

    @Override
    public final void onStickerAdded(Sticker2.StickerGroup group) {
        adapter.selectGroup(group);
    }

    @Override
    public final void onStickerRemoved(Sticker2.StickerGroup group) {
        this.adapter.deselectGroup(group);
    }

    public final void loadPage(int page) {
        recyclerView.showProgress();
        Call<ResultData<Sticker2.Stickers>> call = RequestManager.getInstance()
                .getApi().getTrendingStickers(page, 20);
        StickerPageCallback2 callback = new StickerPageCallback2(this, page);
        call.enqueue(callback);
        addRequest(call);
    }

    @Override
    public final void onResult(List results) {
        StickerManager.getInstance().replaceGroups(results);
        adapter.setSelectedGroups(results);
        this.requestPage();
    }

    @Override
    public final void requestPage() {
        // After the end was reached, a new request starts over from page 0, which the callback
        // treats as a refresh.
        int page = nextPage;
        if (nextPage == -1) {
            page = 0;
        }
        loadPage(page);
    }

    @Override
    public final void onFirstVisible() {

    }

    @Override
    public final void onLoadMore() {
        // Called by the list when it nears its end; it loads nextPage as it currently stands.
        loadPage(nextPage);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onDestroy also cancels the task, so no load is left running once the fragment is gone.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new StickerManager.LoadGroupsTask(getContext(), this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        recyclerView.showProgress();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exact pair of request code 12288 and result code 32768 is handled; a group in
        // the group extra is selected and broadcast as added, and a missing extra is ignored.
        if (requestCode == 12288 &&
                resultCode == 32768) {
            Sticker2.StickerGroup group = data.getParcelableExtra("group");
            if (group != null) {
                adapter.selectGroup(group);
                broadcastStickerAdded(group);
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, before onActivityCreated starts the group load whose
        // onResult uses it.
        adapter = new StickerStoreAdapter2(getContext(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        // Resets paging whenever the view is built, so the first request after it loads page 0.
        nextPage = 0;
    }

    @Override
    public final void onSuccess(Sticker2.StickerGroup sticker) {
        // After the base class handles a successful add, the group is shown as selected and
        // broadcast.
        super.onSuccess(sticker);
        adapter.selectGroup(sticker);
        broadcastStickerAdded(sticker);
    }

    @Override
    public final String getTrackName() {
        return "sticker2_store_trending";
    }
}

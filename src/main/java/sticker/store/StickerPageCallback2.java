/*
 * Receives the response for one trending page requested by StickerTrendingFragment and writes it
 * into that fragment's adapter and paging state. Server, generic, network and exception failures
 * all show a retry message, while a client error shows the empty state.
 */
package sticker.store;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import retrofit2.Response;

import java.io.IOException;

/**
 * Callback that handles one page of trending stickers
 */
public final class StickerPageCallback2 extends RequestManager.RequestCallback<ResultData<Sticker2.Stickers>> {
    public final int pageIndex;
    public final StickerTrendingFragment owner;

    public StickerPageCallback2(StickerTrendingFragment fragment, int page) {
        super();
        this.owner = fragment;
        this.pageIndex = page;
    }

    @Override
    public final void onServerError(Response<ResultData<Sticker2.Stickers>> call, String message) {
        owner.showRetryError("Server Error!");
    }

    @Override
    public final void onSuccess(Response<ResultData<Sticker2.Stickers>> call, ResultData<Sticker2.Stickers> resultData) {
        // The list is marked finished when the page is empty, when the next page is -1, or when it
        // equals the page just requested; the stickers are still added below.
        if (resultData.data.stickers.size() == 0 || resultData.data.pageNum == -1 ||
                resultData.data.pageNum == pageIndex) {
            owner.recyclerView.showNoMore();
        }
        // Page 0 replaces what the adapter holds instead of appending.
        if (pageIndex == 0) {
            owner.adapter.clearGroups();
        }
        owner.adapter.addGroups(resultData.data.stickers);
        int size = resultData.data.stickers.size();
        owner.nextPage = resultData.data.pageNum;
        // The range starts at the new count minus this page's size: 20 new items bringing the
        // count to 60 gives start 40, count 20.
        owner.adapter.notifyItemRangeInserted(
                owner.adapter.getDataItemCount() - size, size);
    }

    @Override
    public final void onError(RequestManager.Error error, String message) {
        owner.showRetryError(message);
    }

    @Override
    public final void onNetworkError(IOException exception) {
        owner.showRetryError(exception.getMessage());
    }

    @Override
    public final void onException(Throwable error) {
        owner.showRetryError(error.getMessage());
    }

    @Override
    public final void onClientError(Response<ResultData<Sticker2.Stickers>> call) {
        owner.showEmptyState();
    }
}

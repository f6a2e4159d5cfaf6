/*
 * Handles the response for one sticker page on behalf of StickerListFragment. It updates the
 * paging state, resets the list on the first page, appends the groups and notifies the insert,
 * then may open the first group's detail once. On failure, later pages keep their rows and show a
 * toast, while the first page shows the empty state.
 */
package sticker.store;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.ui.Sticker2StoreActivity;

import java.util.List;

import app.keyboard.ui.PanelAccess;
import utils.ScreenUtils;

public final class PageLoadCallback extends RequestManager.RequestCallback<ResultData<Sticker2.Stickers>> {
    public final StickerListFragment owner;
    /**
     * Holds the page number that was requested, not a flag; 1 marks the first page, which clears
     * existing rows.
     */
    public final int isRefresh;

    public PageLoadCallback(StickerListFragment owner, int isRefresh) {
        this.owner = owner;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(retrofit2.Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> result) {
        // A page shorter than the 20 requested is treated as the last: load-more is hidden, the
        // bottom padding restored and pageNum reset to 1. A full page sets pageNum to the server's
        // pageNum plus one, e.g. 2 becomes 3.
        if (result.data.stickers.size() < 20) {
            owner.recyclerView.hideLoadMore();
            owner.setBottomPadding(owner.getResources().getDimensionPixelSize(R.dimen.category_bottom_btn_height));
            owner.pageNum = 1;
        } else {
            owner.stickerAdapter.hasMore = true;
            owner.pageNum = result.data.pageNum + 1;
        }
        // 第一页，刷新
        if (isRefresh == 1) {
            owner.stickerAdapter.clearGroups();
            owner.recyclerView.setOnLoadMoreListener(owner);
            owner.setBottomPadding(0);
        }
        List<Sticker2.StickerGroup> list = result.data.stickers;
        owner.stickerAdapter.addGroups(list);
        int count = result.data.stickers.size();
        // The insert range starts at the new total minus this page, so 40 items after adding 20
        // notifies positions 20 to 39.
        owner.stickerAdapter.notifyItemRangeInserted(owner.stickerAdapter.getDataItemCount() - count, count);

        FragmentActivity activity = owner.getActivity();
        // Open sticker detail after sticker list loaded.
        if (list.size() > 0 && activity instanceof Sticker2StoreActivity) {
            Sticker2StoreActivity stickerActivity = (Sticker2StoreActivity) activity;
            // One-shot: the flag is cleared before opening, so later pages do not open it again;
            // the unlock argument is whether the group is already selected.
            if (stickerActivity.showFirstDetail) {
                stickerActivity.showFirstDetail = false;
                Sticker2.StickerGroup group = list.get(0);
                Intent intent = Sticker2ContentActivity.Companion.newIntent(owner.getContext(),
                        group, owner.stickerAdapter.mSelectedSet.contains(group.key));
                owner.startActivityForResult(intent, 12288);
            }
        }
    }

    @Override
    public void onFailure() {
        showError();
        owner.showEmptyState();
    }

    public final void showError() {
        // Any page other than the first keeps its rows, stops load-more and toasts the internet or
        // server message, chosen by connectivity.
        if (isRefresh != 1) {
            if (owner.recyclerView != null) {
                owner.recyclerView.hideLoadMore();
            }
            int msg = ScreenUtils.isNetworkAvailable(owner.getActivity()) ? R.string.server_error_text
                    : R.string.error_internet;
            PanelAccess.showToastRes(msg);
        } else {
            owner.showEmptyState();
        }
    }
}

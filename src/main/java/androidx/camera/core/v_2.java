package androidx.camera.core;

import android.view.ViewGroup;

import androidx.lifecycle.ViewModelKt;

import com.bralerix.data.model.Item;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.ui.detail.WallpaperDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.detail.ItemListViewModel;
import app.theme.panel.ClipboardPanelHolder;
import app.detail.LoadMoreWallpapersTask;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Decompiled lambdas that run later with one captured value; the kind says which. */
public final class v_2 implements Runnable {
    public final Object target;
    public final int kind;

    public v_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                // the wallpaper detail list reached its end: load the next page behind a loading row
                WallpaperDetailActivity activity = (WallpaperDetailActivity) target;
                ItemListViewModel viewModel = activity.getDetailViewModel();
                if (!viewModel.canLoadMore || viewModel.isLoading) {
                    return;
                }
                viewModel.isLoading = true;
                List<Item> items = viewModel.itemsLiveData.getValue();
                if (items != null && !items.contains(LoadingItem.INSTANCE)) {
                    ArrayList<Item> withLoading = new ArrayList<>(items);
                    withLoading.add(LoadingItem.INSTANCE);
                    viewModel.itemsLiveData.setValue(withLoading);
                }
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, continuation) -> new LoadMoreWallpapersTask(viewModel).execute(continuation));
                return;
            }
            case 6: {
                // a clipboard row, once its text is laid out: its swipe buttons take the row's height
                ClipboardPanelHolder.ClipboardViewHolder holder = (ClipboardPanelHolder.ClipboardViewHolder) target;
                ViewGroup.LayoutParams params = holder.slideView.getLayoutParams();
                params.height = holder.contentView.getHeight();
                holder.slideView.setLayoutParams(params);
                return;
            }
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}

/*
 * Runs when a card's delete is triggered with a Wallpaper. It reaches the fragment's view model
 * through the adapter, which must be a ManagerAdapter. From a copy of the current list it removes
 * every item whose wallpaper key matches, then publishes the new list and whether it is now empty.
 * It then starts a coroutine that deletes the wallpaper, and returns Unit.
 */
package wallpapermanager;

import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperManagerItem;

import coroutines.AppCoroutines;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


import app.wallpaper3.DeleteWallpaperCoroutine;
import app.wallpaper3.WallpaperLocalSource;

public final class WallpaperDeleteHandler extends Lambda implements Function1 {
    public final WallpaperAdapter $adapter;

    public WallpaperDeleteHandler(WallpaperAdapter wallpaperAdapter) {
        super(1);
        this.$adapter = wallpaperAdapter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        Wallpaper wallpaper = (Wallpaper) o;
        Intrinsics.checkNotNullParameter(wallpaper, "it");
        // This cast throws ClassCastException for a plain WallpaperAdapter, so the handler works
        // only for adapters created as ManagerAdapter.
        WallpaperManagerFragment.ManagerAdapter managerAdapter = (WallpaperManagerFragment.ManagerAdapter) this.$adapter;
        Objects.requireNonNull(managerAdapter);
        final int initialIndex = WallpaperManagerFragment.INITIAL_INDEX;
        final WallpaperManagerViewModel viewModel = managerAdapter.fragment.getViewModel();
        Objects.requireNonNull(viewModel);
        List<WallpaperManagerItem> list = viewModel.items.getValue();
        // A null list, meaning nothing has been published yet, skips both the removal and the
        // background delete.
        if (list != null) {
            // Drop the wallpaper from the shown list, then delete it in the background.
            List it = CollectionsKt.toMutableList(list);
            // Removes every item with a matching key, so duplicates of the same key all go.
            CollectionsKt.removeAll(it, new WallpaperKeyMatcher(wallpaper));
            viewModel.items.setValue(it);
            // Becomes true when the last item is removed, which the fragment observes through
            // emptyLiveData.
            viewModel.emptyFlag.setValue(it.isEmpty());
            WallpaperLocalSource wallpaperLocalSource = WallpaperLocalSource.INSTANCE;
            // Runs on AppCoroutines.scope rather than the view model's scope, so clearing the view
            // model does not cancel the delete.
            kotlinx.coroutines.BuildersKt.launch(AppCoroutines.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteWallpaperCoroutine(wallpaper).invoke(continuation));
        }
        return Unit.INSTANCE;
    }
}

/*
 * Screen that shows managed wallpapers in a three-column grid. The constructor sets up a view
 * model, created on first use and stored in the fragment's own ViewModelStore, and one
 * ManagerAdapter. createBinding inflates the layout and checks its views. initViews attaches the
 * grid. initObservers places an ad and watches the view model's empty flag and item list. Each
 * onStart launches LoadWallpapersCoroutine in the view model scope. setAllDeletable turns the
 * delete flag on or off for every item.
 */
package wallpapermanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ad.loader2.AdLoaderRegistry;

import base.BindingFragment;

import app.ui.binding.LayoutRecyclerBinding;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.data.model.wallpaper.WallpaperManagerItem;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.observer.ActivityObserver2;
import app.observer.ViewUpdateObserver;

import kotlinx.coroutines.BuildersKt;

public final class WallpaperManagerFragment extends BindingFragment {
    /**
     * Read by WallpaperDeleteHandler.
     */
    public static final int INITIAL_INDEX = 0;
    /**
     * The view model is created or found when getValue is first called, not when the fragment is
     * constructed.
     */
    public final Lazy viewModel$delegate;
    public final ManagerAdapter adapter;

    // Adapter tied to this fragment, so a delete from a card reaches the fragment's view model.
    public final class ManagerAdapter extends WallpaperAdapter {
        public final WallpaperManagerFragment fragment = WallpaperManagerFragment.this;
    }

    public final void setAllDeletable(boolean deletable) {
        WallpaperManagerViewModel viewModel = getViewModel();
        // Items are changed in place and the same list is set back. LiveData.setValue still
        // notifies observers even when the instance is the same.
        List<WallpaperManagerItem> list = (List) viewModel.items.getValue();
        // If nothing has been published yet, nothing changes.
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((WallpaperManagerItem) it.next()).setHasDelete(deletable);
            }
            viewModel.items.setValue(list);
        }
    }

    @Override // base.BindingFragment
    public void initObservers() {
        ViewBinding viewBinding = this.binding;
        // Throws if the binding is null, so this must run only while the fragment's view exists.
        Intrinsics.checkNotNull(viewBinding);
        FrameLayout frameLayout = ((LayoutRecyclerBinding) viewBinding).frame;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.adContainer");
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        AdLoaderRegistry adLoaderRegistry = AdLoaderRegistry.instance;
        // The ad view for slot "native6" is placed in the frame before that slot is shown.
        adLoaderRegistry.createViewFor(frameLayout, "native6", null, requireActivity);
        adLoaderRegistry.showOid(requireActivity, "native6", null);
        // Observers are tied to the view's lifecycle, so they stop when the view is destroyed and
        // are not duplicated when it is created again.
        getViewModel().emptyLiveData.observe(getViewLifecycleOwner(), new ViewUpdateObserver(this, 5));
        getViewModel().itemsLiveData.observe(getViewLifecycleOwner(), new ActivityObserver2(this, 5));
    }

    @Override // base.BindingFragment
    public void initViews() {
        ViewBinding viewBinding = this.binding;
        Intrinsics.checkNotNull(viewBinding);
        RecyclerView recyclerView = ((LayoutRecyclerBinding) viewBinding).recycler;
        // Three cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        // Tells RecyclerView that adapter changes do not change its own size, so it skips a full
        // relayout.
        recyclerView.setHasFixedSize(true);
        final ManagerAdapter managerAdapter = this.adapter;
        ManagerAdapter managerAdapter2 = managerAdapter;
        recyclerView.setAdapter(managerAdapter2);
        ViewBinding viewBinding2 = this.binding;
        Intrinsics.checkNotNull(viewBinding2);
        ((LayoutRecyclerBinding) viewBinding2).listB.setOnClickListener(new com.google.android.exoplayer2.ui.j_2(this, 5));
    }

    public WallpaperManagerFragment() {
        final FragmentOwnerProducer ownerProducer = new FragmentOwnerProducer(this);
        // The owner supplier returns this fragment, so the view model lives in the fragment's
        // store, not the activity's. A null factory producer means the default factory is used.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(WallpaperManagerViewModel.class), new ViewModelStoreProducer(ownerProducer), null);
        // One adapter per fragment instance, reused if the view is created again.
        this.adapter = new ManagerAdapter();
    }

    public final WallpaperManagerViewModel getViewModel() {
        // Reading the lazy value reaches the fragment's ViewModelStore, which throws
        // IllegalStateException before the fragment is attached.
        return (WallpaperManagerViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void onStart() {
        super.onStart();
        WallpaperManagerViewModel viewModel = getViewModel();
        Objects.requireNonNull(viewModel);
        // Runs on every start, so coming back to the screen loads the list again. The view model
        // scope cancels the coroutine when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new LoadWallpapersCoroutine(viewModel).invoke(continuation));
    }

    @Override // base.BindingFragment
    public ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_wallpaper_management, viewGroup, false);
        // missingId follows the view being checked, so the exception names the first missing one.
        // tvFindMore is only checked for presence and is not kept in the binding.
        int missingId = R.id.adContainer;
        FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.adContainer);
        if (adContainer != null) {
            missingId = R.id.llEmpty;
            LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llEmpty);
            if (emptyLayout != null) {
                missingId = R.id.llFindMore;
                LinearLayout findMoreLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llFindMore);
                if (findMoreLayout != null) {
                    missingId = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                    if (recyclerView != null) {
                        missingId = R.id.tvFindMore;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.tvFindMore) != null) {
                            // The inflated root is cast to ConstraintLayout.
                            return new LayoutRecyclerBinding((ConstraintLayout) view, adContainer, emptyLayout, findMoreLayout, recyclerView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

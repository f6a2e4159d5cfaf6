/*
 * Shows a two-column grid of themes backed by ThemeListViewModel, keyed by a request string taken
 * from the arguments or from a default resource. The constructor prepares the lazy view model and
 * the adapter. createBinding inflates the layout and checks that both required child views exist.
 * initViews sets the keyword, starts loading and wires the grid, span lookup and scroll listener.
 * initObservers binds view-model LiveData to observers, card clicks to the detail screen and
 * status-page retries to a reload.
 */
package app.zalnovex;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.data.model.Theme;
import com.bralerix.data.model.ThemeItem;
import com.bralerix.plugin.manager.App;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;
import com.bralerix.ui.weiget.StatusPageView;

import kotlin.Lazy;
import kotlin.Unit;

import app.ui.binding.StatusPageBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import adapter.ThemeHomeAdapter;
import analytics2.EventTracker;
import analytics.AnalyticsHelper;
import base.BindingFragment;
import com.bralerix.event.app.EventLogger;

import app.observer.SwitchActivityObserver;
import app.observers2.ListUpdateObserver;
import app.observers2.ViewStateObserver;

public final class ZalnoVexFragment extends BindingFragment {
    /**
     * newInstance stores the request key in the arguments, which initViews reads back under
     * "request_api_key".
     */
    public static final Companion factory = new Companion();
    /**
     * Resolved from this fragment's own ViewModelStore through FragmentProducer and
     * ViewModelStoreProducer the first time getViewModel is called.
     */
    public final Lazy viewModelLazy;
    /**
     * One adapter per fragment instance. ThemeSpanSizeLookup and ThemeScrollListener read its
     * items list directly.
     */
    public final ThemeHomeAdapter adapter;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.fragment_theme_home, group, false);
        // missingId tracks which lookup failed so the exception names the right view. It moves to
        // statusPage only after recyclerList has been found.
        int missingId = R.id.recyclerList;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerList);
        if (list != null) {
            missingId = R.id.statusPage;
            StatusPageView statusView = (StatusPageView) ViewBindings.findChildViewById(view, R.id.statusPage);
            if (statusView != null) {
                return new StatusPageBinding((FrameLayout) view, list, statusView);
            }
        }
        // If either child view is absent, the method ends here with a NullPointerException naming
        // that resource; a missing list reports the recyclerList entry.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initObservers() {
        // Observers are bound to the view lifecycle owner, so they stop receiving updates when the
        // view is destroyed, even if the fragment remains.
        getViewModel().loadingStateView.observe(getViewLifecycleOwner(), new SwitchActivityObserver(this, 5));
        getViewModel().emptyStateView.observe(getViewLifecycleOwner(), new ViewStateObserver(this, 3));
        getViewModel().itemsView.observe(getViewLifecycleOwner(), new ListUpdateObserver(this, 2));
        // Opens the theme detail page for a clicked card and logs the click
        final class ThemeClickAction extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                // Items delivered through onItemClick are cast to ThemeItem, so another item type
                // would throw here.
                ThemeItem themeItem = (ThemeItem) o;
                Fragment fragment = ZalnoVexFragment.this;
                Theme theme = themeItem.getTheme();
                ThemeDetailActivity.IntentFactory detailFactory = ThemeDetailActivity.factory;
                FragmentActivity activity = fragment.requireActivity();
                Intent intent = detailFactory.createIntent(activity, theme.getItem(), "keyboard_page", "more_apps", 0, "");
                // With FLAG_ACTIVITY_CLEAR_TOP, if a detail activity is already in the task, the
                // activities above it are closed instead of another copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.requireActivity().startActivity(intent);
                Context context = fragment.requireContext();
                // The click event is logged after the activity starts, with the theme's name under
                // "name" and its package name under "key".
                EventLogger.EventParams params = AnalyticsHelper.createParams(context);
                params.put("name", theme.getName());
                params.put("key", theme.getPackageName());
                EventLogger.logEvent(fragment.requireActivity(), "keyboard_page", "card_click", params);
                return Unit.INSTANCE;
            }

            public ThemeClickAction() {
                super(1);
            }
        }
        // The adapter keeps this callback and calls it with the clicked item; each run of
        // initObservers installs a fresh instance.
        adapter.onItemClick = new ThemeClickAction();
        // Clears the state flag and reloads when the status page asks for a retry
        final class RetryAction extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                // The empty-state flag is reset to FALSE before loadInitial runs.
                ThemeListViewModel viewModel = ZalnoVexFragment.this.getViewModel();
                viewModel.emptyState.setValue(Boolean.FALSE);
                viewModel.loadInitial();
                return Unit.INSTANCE;
            }

            public RetryAction() {
                super(0);
            }
        }
        ((StatusPageBinding) binding).statusView.setRetryListener(new RetryAction());
    }

    @Override
    public final void initViews() {
        BaseBundle arguments = getArguments();
        String requestApiKey;
        // The default theme_home_feature string is used when there are no arguments or the key is
        // absent. The assignment inside the condition runs only when arguments exist.
        if (arguments == null || (requestApiKey = arguments.getString("request_api_key")) == null) {
            requestApiKey = App.getContext().getString(R.string.theme_home_feature);
        }
        ThemeListViewModel viewModel = getViewModel();
        // The keyword is assigned before loadInitial is called, so the initial load is started
        // with this value in place.
        viewModel.keyword = requestApiKey;
        viewModel.loadInitial();
        RecyclerView list = ((StatusPageBinding) binding).list;
        // The grid has 2 spans, orientation 1 (RecyclerView.VERTICAL), and is not reversed.
        list.setLayoutManager(new GridLayoutManager(requireActivity(), 2, 1, false));
        list.setAdapter(adapter);
        // The layout manager is read back and type-checked before span setup. ThemeSpanSizeLookup
        // gives a ThemeItem 1 of the 2 spans, half a row, and any other item 2 spans, a full row.
        RecyclerView.LayoutManager layoutManager = ((StatusPageBinding) binding).list.getLayoutManager();
        GridLayoutManager manager;
        if (layoutManager instanceof GridLayoutManager) {
            manager = (GridLayoutManager) layoutManager;
        } else {
            manager = null;
        }
        if (manager != null) {
            manager.setSpanCount(2);
            manager.setSpanSizeLookup(new ThemeSpanSizeLookup(this));
        }
        ((StatusPageBinding) binding).list.addOnScrollListener(new ThemeScrollListener(this));
    }

    public ZalnoVexFragment() {
        FragmentProducer producer = new FragmentProducer(this);
        // The producer returns this fragment, so the view model is stored in this fragment's own
        // store. Passing null as the factory producer leaves the choice of factory to the library
        // default.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ThemeListViewModel.class),
                new ViewModelStoreProducer(producer), null);
        adapter = new ThemeHomeAdapter();
    }

    public final ThemeListViewModel getViewModel() {
        // The first call creates or fetches the view model, and later calls return that same
        // instance.
        return (ThemeListViewModel) viewModelLazy.getValue();
    }

    public static final class Companion {
        /**
         * A null key is stored as well; getString then returns null, and initViews falls back to
         * the default string.
         */
        public final ZalnoVexFragment newInstance(String requestApiKey) {
            Bundle arguments = new Bundle();
            arguments.putString("request_api_key", requestApiKey);
            ZalnoVexFragment fragment = new ZalnoVexFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}

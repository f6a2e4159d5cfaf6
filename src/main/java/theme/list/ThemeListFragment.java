/*
 * Shows hot keyboard themes in a two-column grid that loads lazily. The list is fetched only when
 * the fragment becomes visible with no items, and pending requests are cancelled when it is
 * hidden. The empty layout switches between a loading state, a content state and an empty state.
 * The request callback and showError drive those switches. The static companion builds instances
 * that carry a request key argument.
 */
package theme.list;

import android.view.View;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.model.app.ResultData;
import com.bralerix.plugin.manager.App;
import com.bralerix.request.RequestManager;
import com.bralerix.widget.EmptyLayout;

import sticker.store.BaseLazyFragment;

import app.theme3.ThemeAdapter;

import retrofit2.Call;

import kotlin.Pair;

/**
 * Hot Theme
 */

public final class ThemeListFragment extends BaseLazyFragment {

    /**
     * A factory holder, so callers create fragments through newInstance.
     */
    public static final Companion companion = new Companion();
    public ThemeAdapter adapter;
    public EmptyLayout emptyLayout;
    public RecyclerView recyclerView3;
    public TextView emptyTitle;
    public TextView emptyButton;

    @Override
    public final void bindView(View view) {
        emptyLayout = view.findViewById(R.id.emptyLayout);
        if (emptyLayout != null) {
            // The listener is registered before init so it is already in place while init runs.
            emptyLayout.setEmptyLifeCycle(new EmptyLayoutListener(this));
        }
        if (emptyLayout != null) {
            emptyLayout.init();
        }
        recyclerView3 = view.findViewById(R.id.contentContainer);
        // The span count of 2 gives the grid two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        if (recyclerView3 != null) {
            recyclerView3.setLayoutManager(gridLayoutManager);
        }
        ThemeAdapter themeAdapter = new ThemeAdapter(getContext());
        adapter = themeAdapter;
        if (recyclerView3 != null) {
            recyclerView3.setAdapter(themeAdapter);
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onBecomeVisible() {
        int itemCount = 0;
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        }
        // Loading only when the adapter is empty keeps already loaded themes when the fragment
        // becomes visible again.
        if(itemCount == 0) {
            loadHotThemes();
        }
    }

    /**
     * Shows only the loading state; ThemeListCallback later switches to content or to the error
     * view.
     */
    public final void loadHotThemes() {
        if (emptyLayout != null) {
            emptyLayout.setContentVisible(false);
        }
        if (emptyLayout != null) {
            emptyLayout.setEmptyVisible(false);
        }
        if (emptyLayout != null) {
            emptyLayout.setLoadingVisible(true);
        }
        // The list is requested with the localized theme_home_hot string as its argument.
        String string = App.getContext().getString(R.string.theme_home_hot);
        Call<ResultData<ThemeList>> mCall = RequestManager.getInstance().getApi().getThemeList(string);
        mCall.enqueue(new ThemeListCallback(this));
        // The call is tracked so that cancelAllRequests in onBecomeHidden can cancel it.
        addRequest(mCall);
    }

    /**
     * Hides the content and loading views and shows the empty view with s as its title. It does
     * nothing when the fragment is detached or not added.
     */
    public static final void showError(ThemeListFragment fragment, String s) {
        if (fragment.isDetached() || !fragment.isAdded()) {
            return;
        }
        if (fragment.emptyLayout != null) {
            fragment.emptyLayout.setContentVisible(false);
        }
        if (fragment.emptyLayout != null) {
            fragment.emptyLayout.setEmptyVisible(true);
        }
        if (fragment.emptyLayout != null) {
            fragment.emptyLayout.setLoadingVisible(false);
        }
        if (fragment.emptyTitle != null) {
            fragment.emptyTitle.setText(s);
        }
    }

    @Override
    public final void onBecomeHidden() {
        cancelAllRequests();
        disposeAll();
    }

    public static final class Companion {
        public final ThemeListFragment newInstance(String key) {
            ThemeListFragment fragment = new ThemeListFragment();
            // The key goes into the fragment's arguments under "key_request_theme".
            fragment.setArguments(BundleKt.bundleOf(new Pair<>("key_request_theme", key)));
            return fragment;
        }
    }
}

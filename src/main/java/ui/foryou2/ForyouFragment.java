/*
 * Loads the For You theme list page by page into a two-column grid, and switches an empty layout
 * between loading, content and message states. bindView builds the views and calls refresh, which
 * resets paging, attaches the scroll listener and shows the loading state before posting further
 * work to the layout. loadThemes requests the current page. Its callback either appends themes
 * that are neither installed as apps nor held by ThemeManager, or shows a message. The page
 * counter and the adapter's items, isLoading and hasFooter are read and changed by the callback,
 * refresh and the event handler alike.
 */
package ui.foryou2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.camera.core.j0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.bralerix.model.app.ResultData;
import com.bralerix.plugin.manager.App;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.store.foryou.model.ForyouThumb;
import com.bralerix.widget.EmptyLayout;

import app.event.EventMsg;
import com.bralerix.request.ApiService;
import retrofit2.Call;
import retrofit2.Response;
import sticker.store.BaseLazyFragment;
import appcontext.AppContextHolder;
import theme3.ThemeManager;
import ui.foryou.ForyouAdapter;
import kotlin.jvm.internal.Intrinsics;
import util.PackageChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ForyouFragment extends BaseLazyFragment {
    static {
        START_INDEX = 0;
    }

    public static final int START_INDEX;
    public EmptyLayout emptyLayout;
    public TextView emptyTitle;
    public TextView emptyButton;
    public RecyclerView recyclerView2;
    public ForyouAdapter adapter;
    public ForyouScrollListener scrollListener;
    /**
     * Next page to request. It starts at 1, grows by one after each non-empty response, and is set
     * back to 1 by refresh and by event type 47.
     */
    public int page = 1;

    @Override
    public final void initData() {

    }

    @Override
    public final void bindView(View rootView) {
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        if (emptyLayout != null) {
            // The lifecycle listener is set before init is called, so it is in place for whatever
            // init triggers.
            emptyLayout.setEmptyLifeCycle(new EmptyStateListener(this));
        }

        if (emptyLayout != null) {
            emptyLayout.init();
        }


        recyclerView2 = rootView.findViewById(R.id.contentContainer);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Span widths depend on the adapter's view type at each position; see
        // ForyouSpanSizeLookup.
        gridLayoutManager.setSpanSizeLookup(new ForyouSpanSizeLookup(this));
        adapter = new ForyouAdapter(getContext());

        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(gridLayoutManager);
        }

        if (recyclerView2 != null) {
            recyclerView2.setAdapter(adapter);
        }


        // Created here but only attached by refresh, which clears earlier scroll listeners first.
        scrollListener = new ForyouScrollListener(this);

        // The first load starts as soon as the views exist.
        refresh();
    }


    @Override
    public final void onBecomeVisible() {
        // Reloads only when the list is empty, for example after a failed first load; a tab that
        // already has items keeps them.
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        if (itemCount == 0) {
            refresh();
        }
    }

    @Override
    public final void onBecomeHidden() {
        cancelAllRequests();
        disposeAll();
    }


    /**
     * Starts over from page 1 unless data past the first page is already shown. Example: page 3
     * with 40 items returns at once, while page 3 with 0 items resets to page 1. With page equal
     * to 1 it always proceeds.
     */
    public final void refresh() {
        if (page > 1) {
            int count = adapter != null ? adapter.getItemCount() : 0;
            if (count > 0) return;
        }
        page = 1;

        if (recyclerView2 != null) {
            // Clearing first keeps repeated refreshes from stacking the same listener. It also
            // re-adds the listener if the end-of-list branch in loadThemes removed it.
            recyclerView2.clearOnScrollListeners();
        }

        if (scrollListener != null) {
            if (recyclerView2 != null) {
                recyclerView2.addOnScrollListener(scrollListener);
            }
        }

        if (emptyLayout != null) {
            emptyLayout.setContentVisible(false);
        }
        if (emptyLayout != null) {
            emptyLayout.setEmptyVisible(false);
        }
        if (emptyLayout != null) {
            emptyLayout.setLoadingVisible(true);
        }
        if (emptyLayout != null) {
            // The next step runs later from the layout's message queue, after the loading state
            // above has been applied.
            emptyLayout.post(new j0_2(this, 8));
        }
    }

    /**
     * Requests the page held in page for the R.string.theme_home_foryou category. Every callback
     * returns early if the activity is gone or finishing or the fragment is not attached, so no
     * view is touched once the screen is torn down.
     */
    public final void loadThemes() {
        ApiService cloudApi = RequestManager.getInstance().getApi();
        String curCity = App.getContext().getString(R.string.theme_home_foryou);
        Intrinsics.checkNotNullExpressionValue(curCity, "getContext().getString(R.string.theme_home_foryou)");
        final Call<ResultData<ThemeList>> call = cloudApi.getThemesByPage(curCity, page);
        call.enqueue(new RequestManager.RequestCallback<ResultData<ThemeList>>() {
            @Override
            public final void onNetworkError(IOException e) {
                Intrinsics.checkNotNullParameter(e, "e");
                if (getActivity() == null) return;
                Activity activity = getActivity();
                if (activity != null && activity.isFinishing()) return;
                if (ForyouFragment.this.isDetached() || !ForyouFragment.this.isAdded()) return;
                String errorMsg = getString(R.string.server_error_text);
                Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(R.string.server_error_text)");
                showMessage(ForyouFragment.this, errorMsg);
            }

            @Override
            public final void onError(RequestManager.Error error, String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                if (getActivity() == null) return;
                Activity activity = getActivity();
                if (activity != null && activity.isFinishing()) return;
                if (ForyouFragment.this.isDetached() || !ForyouFragment.this.isAdded()) return;

                showMessage(ForyouFragment.this, message);
            }

            @Override
            public final void onSuccess(Response<ResultData<ThemeList>> requestCall, ResultData<ThemeList> resultData) {
                if (getActivity() == null) return;
                Activity activity = getActivity();
                if (activity != null && activity.isFinishing()) return;
                if (isDetached() || !isAdded()) return;


                ResultData<ThemeList> listResultData = resultData;
                ThemeList themeList = (listResultData != null) ? listResultData.data : null;
                // True when the wrapper, its data or its theme list is null, or when the list has
                // no entries. The short-circuit order keeps the final isEmpty call from ever
                // running on null.
                boolean emptyThemeList = (themeList == null ? true : false) ||
                        ((themeList != null ? themeList.themeList : null) == null ? true : false) ||
                        themeList.themeList.isEmpty();


                if (emptyThemeList) {
                    // An empty first page means there is nothing to show, so the message view is
                    // used. An empty later page marks the end of the list.
                    if (page == 1) {
                        String errorMsg = getString(R.string.empty_data);
                        Intrinsics.checkNotNullExpressionValue(errorMsg, "getString(R.string.empty_data)");
                        showMessage(ForyouFragment.this, errorMsg);
                    } else {
                        if (adapter != null) {
                            adapter.isLoading = false;
                            // End of list: the footer and the loading state are dropped.
                            adapter.hasFooter = false;
                            adapter.notifyDataSetChanged();
                        }


                        if (adapter != null && adapter.isLoading) {
                            adapter.isLoading = false;
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        }


                        if (scrollListener != null && recyclerView2 != null) {
                            // Removing the listener stops further page loads until refresh
                            // attaches it again.
                            recyclerView2.removeOnScrollListener(scrollListener);
                        }
                    }
                    return;
                }

                if (adapter != null) {
                    adapter.hasFooter = true;
                }

                // Incremented before the body is read, so the next load asks for the following
                // page even if no items end up being added below.
                page++;

                ThemeList data = null;
                // Items come from the raw response body, not from the resultData argument checked
                // above. A null body returns below without adding anything, with page already
                // advanced.
                ResultData<ThemeList> body = requestCall != null ? requestCall.body() : null;
                if (body != null) {
                    data = body.data;
                }

                if (ForyouFragment.this.isDetached() || !ForyouFragment.this.isAdded()) return;

                if (data == null) return;

                List<Theme> items = data.themeList;

                // 显示数据
                if (emptyLayout != null) {
                    emptyLayout.setContentVisible(true);
                }
                if (emptyLayout != null) {
                    emptyLayout.setEmptyVisible(false);
                }
                if (emptyLayout != null) {
                    emptyLayout.setLoadingVisible(false);
                }

                List<ForyouThumb> sources = new ArrayList<>();

                ListIterator<Theme> iterator = items.listIterator();
                while (iterator.hasNext()) {
                    Theme obj = iterator.next();


                    boolean appExist = PackageChecker.isAppInstalled(AppContextHolder.getInstance().getContext(), obj.pkg_name);


                    // A theme that is installed as an app, or that ThemeManager holds as a pack
                    // theme, is left out; only themes missing on both counts are listed.
                    if (!appExist && !ThemeManager.SingletonHolder.INSTANCE.hasPackTheme(obj.pkg_name)) {



                        String cover = obj.icon;
                        // The compressed preview is used as the cover when it is non-empty; when
                        // previewCompress is empty or null, the icon is used.
                        if (!TextUtils.isEmpty(obj.previewCompress)) {
                            cover = obj.previewCompress;
                        }
                        // Each entry carries the label "GET" plus the package, download URL, key
                        // and name for the adapter.
                        sources.add(new ForyouThumb(cover, "GET", obj.pkg_name
                                , obj.download_url, obj.key, obj.name));
                    }
                }


                if (adapter != null) {
                    // New rows go after the existing ones. With 20 items and 8 new, positions 20
                    // to 27 are announced as inserted.
                    int insertStart = adapter.items.size();
                    adapter.items.addAll(sources);
                    adapter.notifyItemRangeInserted(insertStart, sources.size());
                }


                // Clears the loading state and rebinds the last adapter position so it reflects
                // the change.
                if (adapter != null && adapter.isLoading) {
                    adapter.isLoading = false;
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }

            }

            @Override
            public final void onServerError(Response<ResultData<ThemeList>> requestCall, String s) {
                if (getActivity() == null) return;
                Activity activity = getActivity();
                if (activity != null && activity.isFinishing()) return;
                if (ForyouFragment.this.isDetached() || !ForyouFragment.this.isAdded()) return;
                showMessage(ForyouFragment.this, "Server Error!");
            }
        });
        addRequest(call);


    }

    /**
     * Helper shared by every error path: it hides content and loading, shows the empty view and
     * puts the message into emptyTitle. Returns without changes when the fragment is detached or
     * not added.
     */
    public static final void showMessage(ForyouFragment fragment, String message) {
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
            fragment.emptyTitle.setText(message);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Registered here and unregistered in onDestroyView, so each view lifetime holds one
        // registration; greenrobot EventBus throws if an object is registered twice.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(EventMsg eventMsg) {
        Intrinsics.checkNotNullParameter(eventMsg, "eventMsg");
        // Type 46 prunes rows whose theme is now installed or held by ThemeManager, using the same
        // test as loadThemes.
        if (eventMsg.type == 46) {
            if (adapter != null && (adapter.items != null) && !adapter.items.isEmpty()) {

                ListIterator iterator = adapter.items.listIterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    // Items that are not ForyouThumb are kept as they are.
                    if (!(next instanceof ForyouThumb)) continue;

                    boolean appExists = PackageChecker.isAppInstalled(AppContextHolder.getInstance().getContext(), ((ForyouThumb) next).getPackageName());
                    if (appExists || ThemeManager.SingletonHolder.INSTANCE.hasPackTheme(((ForyouThumb) next).getPackageName())) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the list.
                        iterator.remove();
                    }
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (eventMsg.type == 47) {
            if (adapter != null) {
                adapter.items.clear();
                adapter.hasFooter = true;
                adapter.notifyDataSetChanged();
            }
            page = 1;
            refresh();
        }
    }

}

/*
 * Shows a two-column grid of category entries fetched from a remote layout endpoint, and switches
 * an EmptyLayout between its loading, content and empty states. onViewCreated reads the optional
 * "source" argument, wires the EmptyLayout listener (which fills emptyTitle and emptyButton),
 * builds the adapter and a 2-span grid whose span lookup asks the adapter for view types, shows
 * loading and calls loadCategories. The request callback turns type 17 layout items into one
 * horizontal colour-group row each and type 18 items into thumbnails. It pads the thumbnails to an
 * even count, tags the corner cells and replaces the adapter's items. Errors and empty bodies go
 * through setEmptyState.
 */
package app.store.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import store.category.adapter.CategoryThumbAdapter;


import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.model.app.Item;
import com.bralerix.model.app.LayoutItem;
import com.bralerix.model.app.LayoutList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.store.category.model.CategoryThumb;
import com.bralerix.ui.store.category.model.ColorGroup;
import com.bralerix.ui.store.category.model.ColorGroupHorizontalContainer;
import com.bralerix.widget.EmptyLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import retrofit2.Response;


public class CategoryListFragment extends Fragment {
    public EmptyLayout emptyLayout;
    public RecyclerView recyclerView;
    public CategoryThumbAdapter adapter;
    /**
     * Assigned by EmptyLayoutListener when the empty view is created. setEmptyState writes through
     * emptyTitle with no null check, so that callback must have run before any empty state is
     * shown.
     */
    public TextView emptyTitle, emptyButton;

    public static final int DEFAULT_VALUE;
    /**
     * Read from the "source" argument in onViewCreated and passed to the adapter constructor. It
     * stays null when the fragment has no arguments or the key is absent.
     */
    public String source;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view itself. The
        // container is passed only so the root gets proper layout params.
        return inflater.inflate(R.layout.category_fragment_categorylist_new, container, false);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            source = args.getString("source");
        }

        emptyLayout = (EmptyLayout) view.findViewById(R.id.emptyLayout);
        // The listener is registered before init, so it is in place when init runs. It is what
        // assigns emptyTitle and emptyButton.
        emptyLayout.setEmptyLifeCycle(new EmptyLayoutListener(this));
        emptyLayout.init();
        recyclerView = (RecyclerView) view.findViewById(R.id.contentContainer);
        adapter = new CategoryThumbAdapter(getContext(), source);
        // Two spans per row. CategorySpanSizeLookup gives view type 1 items one span (half width)
        // and every other type both spans (a full row).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new CategorySpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Only the loading indicator shows until the request callback switches to content or to
        // the empty view.
        emptyLayout.setContentVisible(false);
        emptyLayout.setEmptyVisible(false);
        emptyLayout.setLoadingVisible(true);
        loadCategories();
    }

    /**
     * Does nothing once the fragment is detached or no longer added, because network callbacks can
     * arrive after the fragment has left its activity. Otherwise it hides content and loading and
     * shows the message in the empty view.
     */
    public static void setEmptyState(CategoryListFragment fragment, String message) {
        if (!fragment.isDetached() && fragment.isAdded()) {
            fragment.emptyLayout.setContentVisible(false);
            fragment.emptyLayout.setEmptyVisible(true);
            fragment.emptyLayout.setLoadingVisible(false);
            fragment.emptyTitle.setText(message);
        }
    }

    /**
     * The request is enqueued and answered asynchronously. The retry button set up in
     * EmptyLayoutListener calls this again after resetting the view to loading.
     */
    public final void loadCategories() {
        RequestManager.getInstance().getApi().getCategoryLayouts().enqueue(new RequestManager.RequestCallback() {
            @Override
            public void onSuccess(Response response, Object result) {
                ResultData resultData = (ResultData) result;
                // If the activity is gone or finishing, or the fragment is not attached, the
                // result is dropped and the view stays in whatever state it was.
                if (CategoryListFragment.this.getActivity() != null && !CategoryListFragment.this.getActivity().isFinishing() && !CategoryListFragment.this.isDetached() && CategoryListFragment.this.isAdded()) {
                    // A success callback with a null response or body falls through to the
                    // empty_data message below.
                    if (response != null && response.body() != null) {
                        CategoryListFragment categoryFragment = CategoryListFragment.this;
                        LayoutList data = (LayoutList) resultData.data;
                        int defaultValue = CategoryListFragment.DEFAULT_VALUE;
                        if (categoryFragment.isDetached() || !categoryFragment.isAdded()) {
                            return;
                        }
                        // With no emptyLayout the method returns without touching the adapter, so
                        // the old items stay.
                        if (categoryFragment.emptyLayout != null) {
                            categoryFragment.emptyLayout.setContentVisible(true);
                            categoryFragment.emptyLayout.setEmptyVisible(false);
                            categoryFragment.emptyLayout.setLoadingVisible(false);
                            // Rows are collected in order: every colour-group row in layout order
                            // first, then all thumbnails appended at the end, wherever the type 18
                            // items appeared in the layout list.
                            ArrayList<Object> containers = new ArrayList<>();
                            List<LayoutItem> list = data.layoutList;
                            ArrayList<CategoryThumb> thumbs = new ArrayList<>();
                            for (LayoutItem layoutItem : list) {
                                // Null layout items and items without an item list are skipped.
                                // Types other than 17 and 18 add nothing.
                                if (layoutItem != null && layoutItem.items != null) {
                                    ArrayList<ColorGroup> colorGroups = new ArrayList<>();
                                    if (layoutItem.type == 17) {
                                        for (Item item : layoutItem.items) {
                                            colorGroups.add(new ColorGroup(item.key, item.name, item.image, item.url));
                                        }
                                        containers.add(new ColorGroupHorizontalContainer(colorGroups));
                                    } else if (layoutItem.type == 18) {
                                        for (int i = 0; i < layoutItem.items.size(); i++) {
                                            Item item = layoutItem.items.get(i);
                                            CategoryThumb thumb = new CategoryThumb(item.key, item.name, item.image, item.url, i % 2 == 0);
                                            thumbs.add(thumb);
                                        }
                                    }
                                }
                            }
                            // Pads to an even count so the last grid row is full. For example, 5
                            // thumbnails get one blank CategoryThumb, making 6.
                            if (thumbs.size() % 2 == 1) {
                                thumbs.add(new CategoryThumb());
                            }
                            if (!thumbs.isEmpty()) {
                                CategoryThumb displayCategoryInfo1;
                                CategoryThumb displayCategoryInfo2;
                                int size = thumbs.size();
                                try {
                                    int i = 0;
                                    for (CategoryThumb thumb : thumbs) {
                                        int next = i + 1;
                                        if (i < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        // The left flag is recomputed over the combined list
                                        // because the flag set above counts from zero within each
                                        // layout item. With a first item of 3 thumbnails, the next
                                        // item's first thumbnail sits at combined index 3, which
                                        // is a right-hand cell.
                                        thumb.setLeft(i % 2 == 0);
                                        i = next;
                                    }
                                    // The count is even and non-zero here, so size 2 is a single
                                    // row: it gets types 9 and 19. For larger sizes the four
                                    // corners are tagged. With 4 thumbnails, index 0 gets 1, index
                                    // 1 gets 3, index 3 gets 16 and index 2 gets 8.
                                    if (size == 2) {
                                        displayCategoryInfo1 = (CategoryThumb) CollectionsKt.getOrNull(thumbs, 0);
                                        if (displayCategoryInfo1 != null) {
                                            displayCategoryInfo1.setPositionType(9);
                                        }
                                        displayCategoryInfo2 = (CategoryThumb) CollectionsKt.getOrNull(thumbs, 1);
                                        if (displayCategoryInfo2 != null) {
                                            displayCategoryInfo2.setPositionType(19);
                                        }
                                    } else {
                                        displayCategoryInfo1 = (CategoryThumb) CollectionsKt.getOrNull(thumbs, 0);
                                        if (displayCategoryInfo1 != null) {
                                            displayCategoryInfo1.setPositionType(1);
                                        }
                                        displayCategoryInfo2 = (CategoryThumb) CollectionsKt.getOrNull(thumbs, 1);
                                        if (displayCategoryInfo2 != null) {
                                            displayCategoryInfo2.setPositionType(3);
                                        }
                                        displayCategoryInfo1 = (CategoryThumb) CollectionsKt.getOrNull(thumbs, CollectionsKt.getLastIndex(thumbs));
                                        if (displayCategoryInfo1 != null) {
                                            displayCategoryInfo1.setPositionType(16);
                                        }
                                        displayCategoryInfo1 = (CategoryThumb) CollectionsKt.getOrNull(thumbs, CollectionsKt.getLastIndex(thumbs) - 1);
                                        if (displayCategoryInfo1 != null) {
                                            displayCategoryInfo1.setPositionType(8);
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                            containers.addAll(thumbs);
                            CategoryThumbAdapter mAdapter = categoryFragment.adapter;
                            // The adapter's item list is replaced wholesale with a mix of
                            // ColorGroupHorizontalContainer and CategoryThumb objects, followed by
                            // a full change notification.
                            mAdapter.items.clear();
                            mAdapter.items.addAll(containers);
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                    CategoryListFragment categoryFragment = CategoryListFragment.this;
                    // The request succeeded but carried nothing to show, so the localized
                    // empty_data text is used.
                    CategoryListFragment.setEmptyState(categoryFragment, categoryFragment.getString(R.string.empty_data));
                }
            }

            @Override
            public void onError(RequestManager.Error error, String message) {
                // The server-supplied message is shown as is. setEmptyState applies its own
                // attachment check.
                CategoryListFragment.setEmptyState(CategoryListFragment.this, message);
            }

            @Override
            public void onNetworkError(IOException e) {
                // getContext is also checked here because getString needs an attached context to
                // resolve the resource.
                if (CategoryListFragment.this.getActivity() != null && !CategoryListFragment.this.getActivity().isFinishing() && !CategoryListFragment.this.isDetached() && CategoryListFragment.this.isAdded() && CategoryListFragment.this.getContext() != null) {
                    CategoryListFragment categoryFragment = CategoryListFragment.this;
                    CategoryListFragment.setEmptyState(categoryFragment, categoryFragment.getString(R.string.server_error_text));
                }
            }
        });
    }

}

/*
 * Binds a tabbed fun-content panel that shows categories in a tab indicator and a view pager.
 * onBind wires the child views and adapters, shows a spinner and asks the model for categories.
 * The answer arrives in onFetchCategoryFinish, which fills both adapters and picks the starting
 * page, or in onFetchCategoryError. Pages are built lazily by FunPagerAdapter; each one fetches
 * its own items through an ItemFetchCallback, which shows data, an empty state or an error with a
 * RetryListener. The categories list and currentPosition are shared by the adapters, the
 * callbacks, refresh and onPageSelected, and they index the same positions.
 */
package panel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentPageView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.KikaRecyclerView;
import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.widget.rtlviewpager.NoneScrollViewPager;
import com.bralerix.widget.viewpagerindicator.RecyclerViewIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import braratix.BraraTixController;
import app.event.EventMsg;
import app.keystate.KeyStateRegistry;
import app.listeners.EmojiCategoryLoader;
import app.common.CameraTaskUtils;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import ime.session.InputSession;
import view.binding.ItemBinding;
import widget.tab.TabItem;

public final class FunPanelPresenter extends ItemBinding implements FunContainerView.FunPanel, FunContentModel.OnFetchCategoriesFinishListener, ViewPager.OnPageChangeListener, ErrorView.OnRetryListener, com.bralerix.widget.viewpagerindicator.IndicatorAdapter.OnTabSelectedListener {
    public Context context;
    public FunContentView contentView;
    public FunContentModel model;

    // Fun Content Panel (per instance) components
    public NoneScrollViewPager viewPager;
    public CategoryAdapter categoryAdapter;
    public FunPagerAdapter pagerAdapter;
    /**
     * The category list mirrored into the pager's pages; currentPosition and the callbacks'
     * positions are indexes into it.
     */
    public  ArrayList categories = new ArrayList();
    public RecyclerViewIndicator indicator;
    /**
     * Attached to the voice button in onBind, although the button is then hidden.
     */
    public VoiceButtonListener voiceListener = new VoiceButtonListener();
    /**
     * True after a tab click and false after any page selection; instantiateItem reads it to
     * decide whether to show a spinner early.
     */
    public boolean tabClicked = false;
    /**
     * -1 means no page has been chosen; onFetchCategoryFinish then picks a default, and refresh
     * does nothing.
     */
    public int currentPosition = -1;

    @Override
    public final void onBind(Object input) {
        context = holder.getContext();

        // Registration has the same condition as the unregister in onUnbind, so the two calls stay
        // paired.
        if(BraraTixController.getInstance().isSupported()) {
            EventBus.getDefault().register(this);
        }

        model = (FunContentModel) input;

        contentView = (FunContentView) holder.currentView;
        ImageButton voiceButton = (ImageButton) holder.childAt(R.id.fun_voice_button).currentView;
        if(voiceButton != null) {
            voiceButton.setOnClickListener(voiceListener);
            voiceButton.setVisibility(View.GONE);
        }

        viewPager = (NoneScrollViewPager) holder.childAt(R.id.fun_content_view_pager).currentView;
        indicator = (RecyclerViewIndicator) holder.childAt(R.id.fun_content_tab).currentView;

        categoryAdapter = new CategoryAdapter();
        // The indicator gets the tab adapter now, but the pager gets its adapter only once
        // categories arrive.
        indicator.setAdapter(categoryAdapter);
        categoryAdapter.listener = this;

        pagerAdapter = new FunPagerAdapter();
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }

        // The spinner stays up until one of the category callbacks replaces it with content or an
        // error view.
        this.contentView.showLoading();
        model.fetchCategories(this);
    }

    @Override
    public final void onUnbind() {
        // Cancelled first, so a pending category result does not arrive after the views are
        // released.
        this.model.cancelFetchCategories();

        if(BraraTixController.getInstance().isSupported()) {
            EventBus.getDefault().unregister(this);
        }

        // Emptying pages before the adapter is detached leaves the pager with a count of zero.
        if (this.pagerAdapter != null && this.pagerAdapter.pages != null) {
            this.pagerAdapter.pages.clear();
        }
        if (this.viewPager != null) {
            this.viewPager.setAdapter(null);
        }
        if (this.indicator != null) {
            this.indicator.setAdapter(this.categoryAdapter);
        }
    }

    @Override
    public final void refresh() {
        // Nothing to refresh until a page has been chosen and at least one category is loaded.
        if (this.currentPosition == -1 || this.categories.size() <= 0) return;

        // A stale index is reset to the first page; for example, position 5 with 3 categories
        // becomes 0.
        if (this.currentPosition >= this.categories.size() || this.currentPosition < 0) {
            this.currentPosition = 0;
        }

        // While the emoji service is still loading, the panel shows a spinner instead of moving
        // pages.
        if (!((EmojiCategoryLoader) ServiceManager.getService(ServiceType.SERVICE_EMOJI)).loaded) {
            this.contentView.showLoading();
            return;
        }

        this.viewPager.setCurrentItem(this.currentPosition);
        this.indicator.setCurrentItem(this.currentPosition);

        // loadCategory tags each page with its category key, so this lookup finds the current page
        // only if the pager has already built it.
        String s = ((FunCategoryModel) this.categories.get(this.currentPosition)).getKey();
        View v = this.viewPager.findViewWithTag(s);
        if (v != null && v instanceof FunContentPageView) {
            FunCategoryModel category = (FunCategoryModel) this.categories.get(this.currentPosition);
            ItemFetchCallback callback = new ItemFetchCallback((FunContentPageView) v, this.currentPosition);
            // The items are refreshed through a callback bound to this page and index, so the
            // result lands on the page that asked for it.
            this.model.refreshItems(category, callback);
        }
    }

    @Override
    public final void onFetchCategoryFinish(List<FunCategoryModel> categories) {
        if (categories != null && categories.size() > 0) {
            // hide spinner loader
            FunContentView kvFunContentView = this.contentView;
            // Views are touched only when the content view reports them ready.
            if (kvFunContentView.viewsReady) {
                View view = kvFunContentView.errorView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                kvFunContentView.loadingView.setVisibility(View.GONE);
                kvFunContentView.contentLayout.setVisibility(View.VISIBLE);
            }

            CategoryAdapter kvCategoryAdapter = this.categoryAdapter;
            // noinspection ConstantConditions
            if (categories.size() != 0) {
                // The tab list is cleared and notified before the new categories are added, so the
                // indicator never binds stale rows together with new ones.
                kvCategoryAdapter.items.clear();
                kvCategoryAdapter.notifyDataSetChanged();
                kvCategoryAdapter.items.addAll(categories);
                kvCategoryAdapter.notifyDataSetChanged();
            }

            this.categoryAdapter.notifyDataSetChanged();
            this.categories.clear();
            this.categories.addAll(categories);
            // For the emoticon type the last category gets no page, while the tab adapter above
            // keeps the full list.
            if (this.model.getFunType() == FunModel.FunType.FUN_TYPE_EMOTICON) {
                this.categories.remove(this.categories.size() - 1);
            }
            // With a single category the position is reset to -1, so the default choice below runs
            // again.
            if (this.categories.size() == 1) {
                this.currentPosition = -1;
            }

            FunPagerAdapter pagerAdapter = this.pagerAdapter;
            if (pagerAdapter.pages != null) {
                pagerAdapter.pages.clear();
            }

            // The pager first receives its adapter here, after pages were emptied, and the new
            // list is then copied in.
            this.viewPager.setAdapter(this.pagerAdapter);
            FunPagerAdapter kvFunPagerAdapter1 = this.pagerAdapter;
            ArrayList arraylist1 = this.categories;
            // noinspection ConstantConditions
            if (arraylist1 != null && arraylist1.size() != 0) {
                kvFunPagerAdapter1.pages.clear();
                kvFunPagerAdapter1.pages.addAll(arraylist1);
                kvFunPagerAdapter1.notifyDataSetChanged();
            }
            this.pagerAdapter.notifyDataSetChanged();
        } else {
            FunContentView kvFunContentView1 = this.contentView;
            if (kvFunContentView1.viewsReady) {
                kvFunContentView1.loadingView.setVisibility(View.GONE);
                kvFunContentView1.contentLayout.setVisibility(View.INVISIBLE);
                kvFunContentView1.errorView.setVisibility(View.VISIBLE);
                kvFunContentView1.errorView.showEmpty();
            }
        }

        // Default choice: when the model supports a recent page and there are at least two
        // categories, page 1 is picked so the recent page at 0 is skipped; otherwise page 0. For
        // example, 4 categories with recent support give 1, and 1 category gives 0.
        if (this.currentPosition == -1) {
            this.currentPosition = (this.model.isSupportRecentPage() && this.categories.size() > 1) ? 1 : 0;
        }
        // This also runs after the empty branch, where categories may hold no pages.
        this.viewPager.setCurrentItem(this.currentPosition);
        this.indicator.setCurrentItem(this.currentPosition);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}
    @Override
    public final void onPageScrolled(int pageArg, float offset, int offsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
        // Any selection clears the tab-click flag, whether it came from a swipe or from
        // setCurrentItem.
        this.tabClicked = false;
        this.currentPosition = position;
        CategoryAdapter tabAdapter = this.categoryAdapter;
        // Both the old and the new tab are redrawn only when the selection actually moves.
        if (tabAdapter.selectedPosition != position) {
            tabAdapter.notifyItemChanged(position);
            tabAdapter.notifyItemChanged(tabAdapter.selectedPosition);
            tabAdapter.selectedPosition = position;
        }
        this.indicator.setCurrentItem(this.currentPosition);

        // Records the selected index globally, then adds one to a global per-index count and to a
        // count for the current app package.
        KeyStateRegistry.nextIndex = this.currentPosition;

        int globalCount = KeyStateRegistry.sharedCodes.get(KeyStateRegistry.nextIndex);
        KeyStateRegistry.sharedCodes.put(KeyStateRegistry.nextIndex, globalCount + 1);

        String pkgName = InputSession.instance.currentPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            // The per-package slot is created on first use and stored, so later selections in that
            // package add to it.
            KeyStateRegistry.Slot slot = KeyStateRegistry.entries.get(pkgName);
            if (slot == null) {
                slot = new KeyStateRegistry.Slot();
                KeyStateRegistry.entries.put(pkgName, slot);
            }

            int count = slot.codes.get(KeyStateRegistry.nextIndex);
            slot.codes.put(KeyStateRegistry.nextIndex, count + 1);
        }

        // The page may not be built yet; in that case it gets its items when instantiateItem
        // builds it.
        View view = this.viewPager.findViewWithTag(((FunCategoryModel) this.categories.get(position)).getKey());
        if (view == null || !(view instanceof FunContentPageView)) return;

        // The recent page at position 0 is fetched again on every selection, so it reflects recent
        // use; other pages only redraw their existing adapter.
        if (position == 0 && this.model.isSupportRecentPage()) {
            this.model.fetchRecentData((FunCategoryModel) this.categories.get(position), new ItemFetchCallback((FunContentPageView) view, position));
        } else {
            RecyclerView.Adapter adapter = ((FunContentPageView) view).adapter;
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCategorySelected(TabItem item, int position) {
        // Setting the flag before moving the pager keeps instantiateItem from showing its early
        // spinner for pages built during the jump.
        this.tabClicked = true;
        this.viewPager.setCurrentItem(position);
        this.indicator.setCurrentItem(position);
    }

    public static void loadCategory(FunPanelPresenter instance, int position, FunContentPageView pageView) {
        // Ignores a missing page or an index past the list, which can happen once categories have
        // shrunk.
        if(pageView == null) return;
        if(instance.categories == null || position >= instance.categories.size()) return;
        final FunCategoryModel category = (FunCategoryModel) instance.categories.get(position);
        pageView.showLoading();
        // The tag is the category key that refresh and onPageSelected look up with
        // findViewWithTag.
        pageView.setTag(category.getKey());
        // The callback keeps this page and index, and ErrorView retries reuse them through
        // RetryListener.
        instance.model.fetchItems(category, instance.new ItemFetchCallback(pageView, position));
    }

    @Override
    public final void onFetchCategoryError() {
        // show error view
        FunContentView kvFunContentView = this.contentView;
        if (kvFunContentView.viewsReady) {
            kvFunContentView.loadingView.setVisibility(View.GONE);
            kvFunContentView.contentLayout.setVisibility(View.INVISIBLE);
            kvFunContentView.errorView.setVisibility(View.VISIBLE);
            // The presenter itself is the retry listener, so a retry goes to onRetry and reloads
            // the whole category list.
            kvFunContentView.errorView.showError(this); // set retry listener to error view
        }
    }

    @Override
    public final void onHide() {}

    @Override
    public final void onRetry(ErrorView anErrorView) {
        this.contentView.showLoading();
        this.model.fetchCategories(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg msg) {
        switch (msg.type) {
            case 39:
                if(this.viewPager != null) {
                    // Pager swiping is turned off while the controller reports it is running and
                    // turned back on otherwise.
                    this.viewPager.setScroll(!BraraTixController.getInstance().isRunning());
                }
                break;
        }
    }

    public final class CategoryAdapter extends com.bralerix.widget.viewpagerindicator.IndicatorAdapter {
        public final FunCategoryModel getCategory(int i) {
            // An index past the loaded tabs gives null instead of throwing.
            return i < this.items.size() ? (FunCategoryModel) this.items.get(i) : null;
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
            // Tab views start as bare frames built with the presenter's context, so onBind must
            // already have set that context.
            return new com.bralerix.widget.viewpagerindicator.IndicatorAdapter.TabViewHolder(new FrameLayout(FunPanelPresenter.this.context));
        }
    }

    public final class FunPagerAdapter extends PagerAdapter {

        /**
         * Before a page is removed, its adapter is emptied and the removal is announced for the
         * old range; for example, a page with 12 items sends notifyItemRangeRemoved(0, 12). The
         * camera task then runs, and last the view leaves the container.
         */
        public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
            View view = (View)obj;
            if (view instanceof FunContentPageView) {
                KikaRecyclerView.KikaAdapter kvAdapter = ((FunContentPageView) view).adapter;
                if(kvAdapter != null) {
                    if (kvAdapter.items != null) {
                        int removedCount = kvAdapter.items.size();
                        kvAdapter.items.clear();
                        kvAdapter.notifyItemRangeRemoved(0, removedCount);
                    }
                    CameraTaskUtils.runCameraTask();
                }
            }
            viewgroup.removeView(view);
        }

        public final int getCount() {
            // The count follows the pages list, so clearing pages in onUnbind or
            // onFetchCategoryFinish empties the pager.
            return (pages == null) ? 0 : pages.size();
        }

        public final Object instantiateItem(ViewGroup viewgroup, int i) {
            FunContentPageView pageView = (FunContentPageView) LayoutInflater.from(context).inflate(R.layout.fun_content_page_view, viewPager, false);
            // Pages away from the current one show a spinner at once, unless a tab click caused
            // the build.
            if (currentPosition != i && !tabClicked) {
                pageView.showLoading();
            }
            pageView.setRecyclerViewAdapter(((FunCategoryModel) pages.get(i)).getAdapter());
            // One pool is shared across all pages, so item views can move between categories'
            // lists.
            pageView.setRecyclerViewPool(recycledViewPool);
            // Each page starts fetching its items when the pager builds it.
            loadCategory(FunPanelPresenter.this, i, pageView);
            viewgroup.addView(pageView);
            return pageView;
        }

        public final boolean isViewFromObject(View view, Object obj) {
            // The page view is its own key object, as returned from instantiateItem.
            return view == obj;
        }

        public RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        public ArrayList pages = new ArrayList();
    }

    /**
     * Ties one fetch to the page and category index it was made for, and updates only that page's
     * views.
     */
    public final class ItemFetchCallback implements FunContentModel.OnItemFetchedListener {
        @Override
        public void onFetchError() {
            FunContentPageView kvFunContentPageView = pageView;
            RetryListener retryListener = new RetryListener(this.position, this.pageView);
            // The error view is inflated from its stub on first need and reused afterward.
            if (kvFunContentPageView.errorStub != null && kvFunContentPageView.errorView == null) {
                kvFunContentPageView.errorView = (ErrorView) kvFunContentPageView.errorStub.inflate();
            }
            kvFunContentPageView.hideLoading();
            kvFunContentPageView.hideContent();
            ErrorView errorView = kvFunContentPageView.errorView;
            if (errorView != null) {
                // A retry reloads only this page's category, not the whole category list.
                errorView.showError(retryListener);
                kvFunContentPageView.errorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFetchFinish(List<FunItemModel> data) {
            FunContentPageView kvFunContentPageView = pageView;
            kvFunContentPageView.hideLoading();
            if(kvFunContentPageView.contentView != null) {
                kvFunContentPageView.contentView.setVisibility(View.VISIBLE);
            }
            if(kvFunContentPageView.errorView != null) {
                kvFunContentPageView.errorView.setVisibility(View.GONE);
            }

            kvFunContentPageView.setDataList(data);
            // The layout manager comes from the category at the stored index, given the fetched
            // data, so categories must not have been reordered since the request.
            kvFunContentPageView.setRecyclerViewLayoutManager(((FunCategoryModel) categories.get(this.position)).getLayoutManager(kvFunContentPageView.getContext(), data));
            if (kvFunContentPageView.adapter != null) {
                kvFunContentPageView.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResultEmpty() {
            FunContentPageView kvFunContentPageView = pageView;
            // Empty results use the same lazy inflation as errors, but show the empty state and
            // offer no retry.
            if (kvFunContentPageView.errorStub != null && kvFunContentPageView.errorView == null) {
                kvFunContentPageView.errorView = (ErrorView) kvFunContentPageView.errorStub.inflate();
            }
            kvFunContentPageView.hideLoading();
            kvFunContentPageView.hideContent();
            ErrorView errorView = kvFunContentPageView.errorView;
            if (errorView != null) {
                errorView.showEmpty();
                kvFunContentPageView.errorView.setVisibility(View.VISIBLE);
            }
        }

        public final FunContentPageView pageView;
        public final int position;

        public ItemFetchCallback(FunContentPageView pageView, int position) {
            this.pageView = pageView;
            this.position = position;
        }
    }

    /**
     * Retry handler for one page; it reruns loadCategory, which shows a spinner again and
     * refetches that page's items.
     */
    public final class RetryListener implements ErrorView.OnRetryListener {
        @Override
        public final void onRetry(ErrorView anErrorView) {
            loadCategory(FunPanelPresenter.this, this.position, this.pageView);
        }

        public FunContentPageView pageView;
        public int position;

        public RetryListener(int position, FunContentPageView pageView) {
            this.position = position;
            this.pageView = pageView;
        }
    }
}

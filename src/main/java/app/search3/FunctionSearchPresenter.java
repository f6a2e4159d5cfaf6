package app.search3;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.search.SearchActivity;
import com.bralerix.inputmethod.keyboard.search.SearchWord;
import com.bralerix.inputmethod.keyboard.ui.view.function.model.FunctionSearchModel;
import com.bralerix.widget.SuggestedWordSearchEditText;

import java.util.ArrayList;
import java.util.Locale;

import app.search.SearchEngineUtils;
import search2.BackClickListener;
import search2.ClearClickListener;
import app.search2.CollapseAnimatorListener;
import search2.EnterClickListener;
import app.search2.ExpandAnimatorListener;
import search2.HistoryItemListener;
import search2.RtlBackClickListener;
import search2.RtlClearClickListener;
import app.search2.ScaleDownUpdateListener;
import app.search2.ScaleUpUpdateListener;
import app.search2.SearchView;
import app.common.RtlUtils;
import app.ime.SubtypeSwitcher;
import ui.ViewUtils;

import text.TextBuilder;

import org.greenrobot.eventbus.EventBus;

import contract.SearchContract;

/**
 * Presenter for the function-panel search flow.
 * Handles the panel animations, the history list and launching searches.
 */
public final class FunctionSearchPresenter {

    public static final class PostSearchEventRunnable implements Runnable {
        @Override
        public void run() {
            TextBuilder.postEvent(5, null, EventBus.getDefault());
        }
    }

    public class SearchHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1024: {
                    SearchView search = (SearchView) FunctionSearchPresenter.this.view;
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    animator.setDuration(100L);
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.addListener(new CollapseAnimatorListener(search));
                    animator.addUpdateListener(new ScaleDownUpdateListener(search));
                    animator.start();
                    return;
                }
                case 1025: {
                    SearchView search = (SearchView) FunctionSearchPresenter.this.view;
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    animator.setDuration(100L);
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.addListener(new ExpandAnimatorListener(search));
                    animator.addUpdateListener(new ScaleUpUpdateListener(search));
                    animator.start();
                    return;
                }
                default:
                    return;
            }
        }
    }

    public ArrayList<SearchWord> history;
    public boolean hasSearchHistory;
    public boolean isRtl;
    public FunctionSearchModel model;
    public String searchQuery;
    public SearchHandler searchHandler;
    public SearchContract view;
    public Context context;

    public FunctionSearchPresenter(Context context, SearchContract search, FunctionSearchModel model) {
        this.view = search;
        this.model = model;
        this.context = context;
        this.history = new ArrayList<SearchWord>();
        this.searchHandler = new SearchHandler();
    }

    public void performSearch() {
        String keyword = ((SearchView) this.view).getSearchContent();
        this.model.reportClickSearch(this.context);
        this.model.reportSearchContent(true, keyword, this.context);
        if (!TextUtils.isEmpty(keyword)) {
            this.model.saveUserHistory(keyword);
            ((SearchView) this.view).reset();
            Intent intent = new Intent(this.context, SearchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("search_engine", SearchEngineUtils.getDefaultSearchUrl());
            intent.putExtra("search_keyword", keyword);
            this.context.startActivity(intent);
        }
    }

    public void hideSearch() {
        this.model.reportClickBack(this.context);
        if (!isRtl) {
            SearchView search = (SearchView) this.view;
            search.searchContainer.setTranslationX(-search.contentWidth);
            search.searchContainer.setScaleX(0.0f);
        }
        this.searchHandler.post(new PostSearchEventRunnable());
    }

    public void initViews() {
        View searchView = (SearchView) this.view;
        Locale locale = SubtypeSwitcher.instance.getLocale();
        this.isRtl = RtlUtils.isRtlLocale(searchView.getContext(), locale);
        if (isRtl) {
            SearchView search = (SearchView) this.view;
            ViewUtils.resetContainer(search);
            View root = LayoutInflater.from(search.getContext()).inflate(R.layout.function_search_view_rtl, search);
            ((ImageView) root.findViewById(R.id.blur_bg)).setImageDrawable(search.getBlurBackground());
            search.searchContainer = (RelativeLayout) root.findViewById(R.id.search_container_bg);
            search.editText = (SuggestedWordSearchEditText) root.findViewById(R.id.search_edit_text);
            ((AppCompatImageView) root.findViewById(R.id.search_back)).setOnClickListener(new RtlBackClickListener(search));
            (search.clearButton = (AppCompatImageView) root.findViewById(R.id.search_clear)).setOnClickListener(new RtlClearClickListener(search));
            search.historyList = (RecyclerView) root.findViewById(R.id.history_rv);
        } else {
            SearchView search = (SearchView) this.view;
            ViewUtils.resetContainer(search);
            View root = (RelativeLayout) LayoutInflater.from(search.getContext()).inflate(R.layout.function_search_view, search);
            root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            ((ImageView) root.findViewById(R.id.blur_bg)).setImageDrawable(search.getBlurBackground());
            search.searchContainer = (RelativeLayout) root.findViewById(R.id.search_container_bg);
            search.searchIcon = (AppCompatImageView) root.findViewById(R.id.search_icon);
            search.editText = (SuggestedWordSearchEditText) root.findViewById(R.id.search_edit_text);
            ((AppCompatImageView) root.findViewById(R.id.search_back)).setOnClickListener(new BackClickListener(search));
            (search.clearButton = (AppCompatImageView) root.findViewById(R.id.search_clear)).setOnClickListener(new ClearClickListener(search));
            (search.enterButton = (AppCompatImageView) root.findViewById(R.id.search_enter)).setOnClickListener(new EnterClickListener(search));
            search.historyList = (RecyclerView) root.findViewById(R.id.history_rv);
        }
        this.refreshHistory();
    }

    /**
     * Refreshes the displayed history entries from the model-backed history list.
     */
    public void refreshHistory() {
        this.history.clear();
        SearchWord[] historyArray = this.model.initDefaultHistory();
        this.history.addAll(this.model.getDisplayHistory(historyArray));
        SearchView search = (SearchView) this.view;
        if (search.historyList != null) {
            SearchView.HistoryAdapter adapter = search.historyAdapter;
            if (adapter == null) {
                // First refresh: create the adapter and attach it to the list
                SearchView.HistoryAdapter created = search.new HistoryAdapter(new HistoryItemListener(search));
                search.historyAdapter = created;
                created.items.clear();
                created.items.addAll(this.history);
                created.notifyDataSetChanged();
                LinearLayoutManager manager = new LinearLayoutManager(search.getContext());
                search.historyList.setLayoutManager(manager);
                search.historyList.setAdapter(search.historyAdapter);
            } else {
                adapter.items.clear();
                adapter.items.addAll(this.history);
                adapter.notifyDataSetChanged();
            }
        }
    }
}

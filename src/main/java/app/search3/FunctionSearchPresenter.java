/*
 * Drives a search panel held by a SearchContract, which every method casts to SearchView, so the
 * object passed in must be one. initViews picks an RTL or LTR layout from the subtype locale,
 * wires its controls and fills the history list. refreshHistory rebuilds history from the model
 * into a lazily created adapter. performSearch reports the query and, if it is non-empty, saves it
 * and opens SearchActivity. hideSearch reads the isRtl flag set by initViews, so initViews should
 * run first.
 */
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
import app.search2.PrimaryClickListener;
import app.search2.ToolbarClickListener;
import app.search2.CollapseAnimatorListener;
import app.search2.SecondaryClickListener;
import app.search2.ExpandAnimatorListener;
import app.search2.PanelCallbackAdapter;
import app.search2.FoldClickListener;
import app.search2.ToolbarActionClickListener;
import app.search2.ScaleDownUpdateListener;
import app.search2.ScaleUpUpdateListener;
import app.search2.SearchView;
import app.common.RtlUtils;
import app.ime.SubtypeSwitcher;
import ui.ViewUtils;

import text.TextBuilder;

import org.greenrobot.eventbus.EventBus;

import app.searchcontract.SearchContract;

/**
 * Presenter for the function-panel search flow.
 * Handles the panel animations, the history list and launching searches.
 */
public final class FunctionSearchPresenter {

    /**
     * Hands event code 5, a null payload and the default EventBus to TextBuilder.postEvent.
     * hideSearch schedules it through the handler.
     */
    public static final class PostSearchEventRunnable implements Runnable {
        @Override
        public void run() {
            TextBuilder.postEvent(5, null, EventBus.getDefault());
        }
    }

    /**
     * Message 1024 attaches CollapseAnimatorListener and ScaleDownUpdateListener, and message 1025
     * attaches ExpandAnimatorListener and ScaleUpUpdateListener. Both run a 0-to-1 animator for
     * 100 ms with an accelerating curve, and any other what value is ignored.
     */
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
    public boolean contentEmpty;
    public boolean isRtl;
    public FunctionSearchModel model;
    public String searchQuery;
    public SearchHandler searchHandler;
    public SearchContract view;
    public Context context;

    /**
     * The no-argument Handler constructor used by SearchHandler binds to the constructing thread's
     * Looper, so the presenter must be created on a thread that has one.
     */
    public FunctionSearchPresenter(Context context, SearchContract search, FunctionSearchModel model) {
        this.view = search;
        this.model = model;
        this.context = context;
        this.history = new ArrayList<SearchWord>();
        this.searchHandler = new SearchHandler();
    }

    /**
     * The click and content reports go to the model before the emptiness check, so an empty or
     * null query is still reported and then nothing else happens. The keyword is read before reset
     * is called, so reset cannot change the launched query.
     */
    public void performSearch() {
        String keyword = ((SearchView) this.view).getSearchContent();
        this.model.reportClickSearch(this.context);
        this.model.reportSearchContent(true, keyword, this.context);
        if (!TextUtils.isEmpty(keyword)) {
            this.model.saveUserHistory(keyword);
            ((SearchView) this.view).reset();
            Intent intent = new Intent(this.context, SearchActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity launch from a Context that is not an
            // Activity, which Android otherwise rejects.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("search_engine", SearchEngineUtils.getDefaultSearchUrl());
            intent.putExtra("search_keyword", keyword);
            this.context.startActivity(intent);
        }
    }

    /**
     * In LTR, the container is shifted left by contentWidth and scaled to zero horizontally. In
     * RTL, no transform is applied.
     */
    public void hideSearch() {
        this.model.reportClickBack(this.context);
        if (!isRtl) {
            SearchView search = (SearchView) this.view;
            search.searchContainer.setTranslationX(-search.contentWidth);
            search.searchContainer.setScaleX(0.0f);
        }
        // post defers the event to a later pass of the handler's queue, so it is delivered after
        // hideSearch and the current callback return.
        this.searchHandler.post(new PostSearchEventRunnable());
    }

    public void initViews() {
        View searchView = (SearchView) this.view;
        Locale locale = SubtypeSwitcher.instance.getLocale();
        this.isRtl = RtlUtils.isRtlLocale(searchView.getContext(), locale);
        if (isRtl) {
            // The RTL layout wires only back and clear, through FoldClickListener and
            // ToolbarActionClickListener; searchIcon and actionIcon are not assigned in this
            // branch.
            SearchView search = (SearchView) this.view;
            ViewUtils.resetContainer(search);
            // inflate with a non-null parent attaches the layout and returns that parent, so root
            // is the SearchView and the lookups below search within it.
            View root = LayoutInflater.from(search.getContext()).inflate(R.layout.function_search_view_rtl, search);
            ((ImageView) root.findViewById(R.id.blur_bg)).setImageDrawable(search.getBlurBackground());
            search.searchContainer = (RelativeLayout) root.findViewById(R.id.search_container_bg);
            search.searchInput = (SuggestedWordSearchEditText) root.findViewById(R.id.search_edit_text);
            ((AppCompatImageView) root.findViewById(R.id.search_back)).setOnClickListener(new FoldClickListener(search));
            (search.clearIcon = (AppCompatImageView) root.findViewById(R.id.search_clear)).setOnClickListener(new ToolbarActionClickListener(search));
            search.historyList = (RecyclerView) root.findViewById(R.id.history_rv);
        } else {
            SearchView search = (SearchView) this.view;
            ViewUtils.resetContainer(search);
            View root = (RelativeLayout) LayoutInflater.from(search.getContext()).inflate(R.layout.function_search_view, search);
            // Forcing LTR keeps this layout from being mirrored when the surrounding direction is
            // RTL.
            root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            ((ImageView) root.findViewById(R.id.blur_bg)).setImageDrawable(search.getBlurBackground());
            search.searchContainer = (RelativeLayout) root.findViewById(R.id.search_container_bg);
            search.searchIcon = (AppCompatImageView) root.findViewById(R.id.search_icon);
            search.searchInput = (SuggestedWordSearchEditText) root.findViewById(R.id.search_edit_text);
            ((AppCompatImageView) root.findViewById(R.id.search_back)).setOnClickListener(new PrimaryClickListener(search));
            (search.clearIcon = (AppCompatImageView) root.findViewById(R.id.search_clear)).setOnClickListener(new ToolbarClickListener(search));
            (search.actionIcon = (AppCompatImageView) root.findViewById(R.id.search_enter)).setOnClickListener(new SecondaryClickListener(search));
            search.historyList = (RecyclerView) root.findViewById(R.id.history_rv);
        }
        this.refreshHistory();
    }

    /**
     * Refreshes the displayed history entries from the model-backed history list.
     */
    public void refreshHistory() {
        // history is cleared and refilled from the model's default history, passed through
        // getDisplayHistory. When historyList is null, the list is still updated but nothing is
        // shown.
        this.history.clear();
        SearchWord[] historyArray = this.model.initDefaultHistory();
        this.history.addAll(this.model.getDisplayHistory(historyArray));
        SearchView search = (SearchView) this.view;
        if (search.historyList != null) {
            SearchView.HistoryAdapter adapter = search.historyAdapter;
            if (adapter == null) {
                // First refresh: create the adapter and attach it to the list
                SearchView.HistoryAdapter created = search.new HistoryAdapter(new PanelCallbackAdapter(search));
                search.historyAdapter = created;
                created.words.clear();
                created.words.addAll(this.history);
                created.notifyDataSetChanged();
                LinearLayoutManager manager = new LinearLayoutManager(search.getContext());
                search.historyList.setLayoutManager(manager);
                search.historyList.setAdapter(search.historyAdapter);
            } else {
                adapter.words.clear();
                adapter.words.addAll(this.history);
                adapter.notifyDataSetChanged();
            }
        }
    }
}

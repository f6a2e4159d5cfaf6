/*
 * Shows search results for a keyword in a WebView that slides up over the screen, with a spinning
 * search overlay while the first load starts. onCreate resolves the keyword and engine template
 * from the arguments, and onViewCreated configures the WebView, attaches SearchChromeClient and
 * SearchWebViewClient and starts the first load; those two clients write back into this fragment's
 * public fields. When the engine is not the Google template, a timeout runnable reloads the query
 * with Google if the page has not finished in time. The send button broadcasts the title and URL
 * as pending input text, and closing slides the panel down and finishes the host activity.
 */
package app.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import debug.AdDebugConfig;

import app.ads.core.FeatureConfigManager;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;

import java.util.concurrent.ExecutorService;

import ime.util.GuideLayoutListener;

import app.util.Logger;

import ui.animation.OrbitAnimation;

public class SearchFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    public View blankView;
    public View closeView;
    public View sendView;
    public View searchLayout;
    public ProgressBar progressBar;
    public WebView webView;

    /**
     * Raw query text; never null after onCreate, which turns a missing argument into an empty
     * string.
     */
    public String keyword;
    /**
     * pageTitle and currentUrl together make up the shared text; the WebView clients keep both
     * current.
     */
    public String pageTitle;
    public String currentUrl;
    /**
     * A format template with one %s; the timeout switches it to the Google template, after which
     * no further timeouts are scheduled.
     */
    public String searchEngineUrl;
    public OrbitAnimation searchAnimation;
    public View searchIconView;
    /**
     * True from each load request until onPageFinished; onReceivedError only attempts a retry
     * while this is set.
     */
    public boolean loading = true;
    /**
     * Set by onReceivedError and cleared by onPageStarted; while set, onPageFinished leaves the
     * queued timeout in place so the fallback still runs.
     */
    public boolean hasError = false;
    public Handler timeoutHandler = new Handler();
    /**
     * Allows one page-view event per fragment; SearchChromeClient clears it at the first 100
     * percent progress.
     */
    public boolean pendingReport = true;

    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Without a keyword or an engine there is nothing to retry.
            if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(searchEngineUrl)) {
                return;
            }
            // Switching to Google before reloading makes the scheduleTimeout inside loadQuery
            // return early, so the fallback happens at most once.
            searchEngineUrl = "https://www.google.com/search?q=%s";
            int n = AdDebugConfig.level;
            loadQuery(keyword);
        }
    };

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Tapping the dimmed area or the close icon closes the panel the same way.
        if (id == R.id.view_blank || id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_send) {
            final Context applicationContext = this.getContext().getApplicationContext();

            // Broadcast the page title and URL as pending input text
            final Intent intent = new Intent("ACTION_UPDATE_PENDING_INPUT_TEXT");
            // For example, keyword "cats" before any page title arrives gives "cats " followed by
            // the current URL.
            intent.putExtra("PENDING_INPUT_TEXT", this.pageTitle + " " + this.currentUrl);


            // Sent through the application context; the panel then closes and a share click is
            // logged.
            applicationContext.sendBroadcast(intent);
            this.dismiss();
            this.getContext();
            EventLogger.logEvent("keyboard_toolbar", "search_result_share", "click", null);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.keyword = arguments.getString("search_keyword");
            this.searchEngineUrl = arguments.getString("search_engine");
        }

        // Missing arguments fall back to an empty keyword and the configured default template;
        // getDefaultSearchUrl also logs an enter event.
        if (this.keyword == null) {
            this.keyword = "";
        }

        if (this.searchEngineUrl == null) {
            this.getContext().getApplicationContext();
            this.searchEngineUrl = SearchEngineUtils.getDefaultSearchUrl();
        }

        // The title starts as the keyword and the URL as the filled template, so sending works
        // before the page reports its own values.
        String search_page = this.pageTitle = this.keyword;
        this.currentUrl = SearchEngineUtils.buildSearchUrl(this.searchEngineUrl, search_page);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onDestroy() {
        // The clients are detached first so no callback reaches this fragment during teardown, and
        // the view leaves its parent before it is destroyed.
        if (this.webView != null) {
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            ViewGroup parent = (ViewGroup) this.webView.getParent();
            if (parent != null) {
                parent.removeView(this.webView);
            }

            this.webView.stopLoading();
            this.webView.removeAllViews();
            this.webView.destroy();
        }

        // Drops any pending timeout so the fallback cannot reload a destroyed WebView.
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacksAndMessages(null);
        }

        // Stops the overlay animation and releases it.
        if (this.searchAnimation != null) {
            this.searchAnimation.cancel();
            this.searchAnimation = null;
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        this.blankView = view.findViewById(R.id.view_blank);
        this.closeView = view.findViewById(R.id.iv_close);
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.webView = view.findViewById(R.id.search_result_webview);
        this.sendView = view.findViewById(R.id.iv_send);
        this.searchLayout = view.findViewById(R.id.fl_search);
        this.searchIconView = view.findViewById(R.id.iv_search);
        this.searchAnimation = new OrbitAnimation(this.searchIconView);
        this.searchAnimation.setInterpolator(new LinearInterpolator());
        this.searchAnimation.setDuration(2000);
        this.searchAnimation.setRepeatMode(Animation.INFINITE);
        this.searchAnimation.setRepeatCount(100);
        this.blankView.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
        this.sendView.setOnClickListener(this);
        // The overlay and its spinning icon are shown only if not already visible; the chrome
        // client hides them after 30 percent progress, and the error path hides them too.
        if (this.searchLayout != null && this.searchLayout.getVisibility() != View.VISIBLE) {
            this.searchLayout.setVisibility(View.VISIBLE);
            this.searchIconView.startAnimation(this.searchAnimation);
        }

        WebSettings settings = this.webView.getSettings();
        // JavaScript is on for the result pages while content and file access are off; mixed
        // content mode 1 is MIXED_CONTENT_NEVER_ALLOW.
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(1);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAppCacheEnabled(false);
        // Both clients hold this fragment and update its fields and views directly, so they are
        // attached before the first loadUrl.
        this.webView.setWebChromeClient(new SearchChromeClient(this));
        this.webView.setWebViewClient(new SearchWebViewClient(this));
        // The first load follows the same steps as loadQuery: mark loading, load the filled
        // template, start the timeout.
        this.loading = true;
        this.webView.loadUrl(SearchEngineUtils.buildSearchUrl(this.searchEngineUrl, this.keyword));
        this.scheduleTimeout();
        // Only a fresh creation slides in; a fragment restored from saved state appears in place.
        if (savedInstanceState == null) {
            Runnable slideIn = new Runnable() {
                @Override
                public void run() {
                    // Starts one full height below and animates to 0 over the platform's medium
                    // animation time; the height is read when the runnable runs, not when it is
                    // created.
                    rootView.setTranslationY(rootView.getHeight());
                    rootView.animate().translationY(0)
                            .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                            .setInterpolator(new FastOutSlowInInterpolator())
                            .start();
                }
            };
            view.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(view, slideIn));
        }
    }

    /**
     * Does nothing before the WebView exists; otherwise it stores the new keyword, loads it and
     * schedules another timeout.
     */
    public void loadQuery(@NonNull String newKeyword) {
        if (this.webView != null) {
            this.loading = true;
            this.keyword = newKeyword;
            this.webView.loadUrl(SearchEngineUtils.buildSearchUrl(this.searchEngineUrl, newKeyword));
            scheduleTimeout();
            String url = SearchEngineUtils.buildSearchUrl(this.searchEngineUrl, this.keyword);
            int n1 = AdDebugConfig.level;
        }
    }

    public void scheduleTimeout() {
        // No timer is set for an empty engine or for Google itself, since Google is the fallback
        // target.
        if (TextUtils.isEmpty(this.searchEngineUrl) || "https://www.google.com/search?q=%s".equals(this.searchEngineUrl)) {
            return;
        }
        ExecutorService executor = FeatureConfigManager.executor;
        // The configured delay is in milliseconds; a non-numeric value such as "abc" is logged and
        // the 5000 default stays.
        String configured = FeatureConfigManager.InstanceHolder.instance.getString("search_engine_timeout", "5000");
        long timeout = 5000;
        try {
            timeout = Integer.parseInt(configured);
        } catch (Exception e) {
            Logger.logException(e);
        }

        // Each call queues another run; onPageFinished removes every queued run when the load ends
        // without error.
        this.timeoutHandler.postDelayed(this.timeoutTask, timeout);
    }

    public void dismiss() {
        // Slides down by its own height, then finishes the host activity once the animation ends;
        // if the fragment has no activity by then, nothing is finished.
        this.rootView.animate()
                .translationY(this.rootView.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.supportFinishAfterTransition();
                    }
                })
                .setDuration(getResources()
                        .getInteger(android.R.integer.config_mediumAnimTime))
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();

    }

    /**
     * Static so both WebView clients can call it; it only acts while the overlay is visible, and
     * it stops the icon animation too.
     */
    public static void hideSearchLayout(SearchFragment fragment) {
        if (fragment.searchLayout != null && fragment.searchLayout.getVisibility() == View.VISIBLE) {
            fragment.searchLayout.setVisibility(View.GONE);
            fragment.searchIconView.clearAnimation();
        }
    }
}

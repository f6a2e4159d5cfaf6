/*
 * Forwards WebView load progress and page titles into the owning SearchFragment: it drives the
 * progress bar, hides the searching overlay once loading is under way, logs one page-view event
 * per fragment, and records the latest non-empty title for sharing.
 */
package app.search;


import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bralerix.event.app.EventLogger;

public final class SearchChromeClient extends WebChromeClient {
    public SearchChromeClient(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final SearchFragment fragment;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        fragment.progressBar.setProgress(newProgress);

        // Above 30 percent the overlay is hidden; hideSearchLayout does nothing once it is already
        // gone, so repeated calls have no effect.
        if (newProgress > 30) {
            SearchFragment.hideSearchLayout(fragment);
        }

        // pendingReport is cleared first, so only the first load reaching 100 is logged, a
        // fallback reload included.
        if (newProgress == 100 && fragment.pendingReport) {
            fragment.pendingReport = false;
            String searchdRelevant;
            // The engine template must be a substring of the fixed template, so an equal template
            // gives "searchturbo" and anything else, the Google template included, gives "google".
            if ("http://web.start.fyi/search?rtag=kka&q=%s".contains(fragment.searchEngineUrl)) {
                searchdRelevant = "searchturbo";
            }
            else {
                searchdRelevant = "google";
            }

            String tag = EventLogger.TAG;
            final EventLogger.EventParams params = new EventLogger.EventParams();
            params.put("searchEngine", searchdRelevant);
            EventLogger.logEvent("search_page", "view", "page", params);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Empty titles are skipped so the shared text keeps the previous title, which starts as
        // the keyword.
        if (!TextUtils.isEmpty(title)) {
            fragment.pageTitle = title;
        }
    }
}

/*
 * Chooses the search URL template from remote configuration and fills a template with a query.
 */
package app.search;



import androidx.annotation.NonNull;

import app.ads.core.FeatureConfigManager;

import com.bralerix.event.app.EventLogger;

import java.util.concurrent.ExecutorService;

public final class SearchEngineUtils {
    @NonNull
    public static String getDefaultSearchUrl() {
        ExecutorService executor = FeatureConfigManager.executor;
        String searchGoogle;
        String searchdRelevant;
        // Only the exact config value "1" picks the alternate template; the default "0", a missing
        // key or any other value gives Google. Each call also logs an enter event, so two calls
        // log twice.
        if("1".equals(FeatureConfigManager.InstanceHolder.instance.getString("toolbar_search_engine", "0"))) {
            searchGoogle = "http://web.start.fyi/search?rtag=kka&q=%s";
            searchdRelevant = "searchturbo";
        }
        else {
            searchGoogle = "https://www.google.com/search?q=%s";
            searchdRelevant = "google";
        }

        String tag = EventLogger.TAG;
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("searchEngine", searchdRelevant);
        EventLogger.logEvent("search_page", "enter", "page", params);
        return searchGoogle;
    }

    public static String buildSearchUrl(@NonNull String base, @NonNull String keyword) {
        // The template's single %s receives the keyword as given; for example "cats" with the
        // Google template gives the Google search URL ending in q=cats.
        return String.format(base, keyword);
    }
}

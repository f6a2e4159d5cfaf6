/*
 * Tracks WebView page loads for SearchFragment, keeping its current URL, send button, progress bar
 * and loading flags in step with each page. On a load error it first tries a retry through the
 * fragment's timeout runnable, which switches to the Google template; only when no retry applies
 * does it build a localized error page from an HTML asset on a background thread and load it back
 * into the WebView on the UI thread.
 */
package app.search;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import app.common.AsyncTaskExecutor;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class SearchWebViewClient extends WebViewClient {
    public SearchWebViewClient(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final SearchFragment fragment;

    @Override
    public void onPageFinished(WebView view, String url) {
        final SearchFragment current = this.fragment;
        current.currentUrl = url;
        // Sharing is allowed only for real page URLs; empty URLs and data: URLs, such as the error
        // page loaded with loadData, disable the send button.
        current.sendView.setEnabled(!TextUtils.isEmpty(url) && !url.startsWith("data:"));
        this.fragment.progressBar.setVisibility(8);
        // After an error the queued retry is kept so the fallback still fires; a clean finish
        // cancels the pending timeout.
        if (!this.fragment.hasError) {
            this.fragment.timeoutHandler.removeCallbacksAndMessages(null);
        }

        this.fragment.loading = false;
    }

    @Override
    public void onPageStarted(WebView view, final String url, Bitmap favicon) {
        final SearchFragment current = this.fragment;
        // Each new load starts with no error recorded.
        current.hasError = false;
        current.currentUrl = url;
        current.sendView.setEnabled(!TextUtils.isEmpty(url) && !url.startsWith("data:"));
        this.fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, String description, final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        fragment.hasError = true;
        boolean retrying = true;
        // While a load is still running on a non-Google engine, a retry is queued 200 ms later and
        // no error page is built; Google or an empty engine falls through to the error page.
        if (this.fragment.loading) {
            if (TextUtils.isEmpty(this.fragment.searchEngineUrl) || ("https://www.google.com/search?q=%s".equals(this.fragment.searchEngineUrl))) {
                retrying = false;
            } else {
                this.fragment.timeoutHandler.postDelayed(this.fragment.timeoutTask, 200);
            }

            if (retrying) {
                return;
            }
        }

        // For example "net::ERR_NAME_NOT_RESOLVED" becomes "ERR_NAME_NOT_RESOLVED".
        if (description.startsWith("net::")) {
            description = description.substring(5);
        }
        // Escape the values before they are placed into the error page's HTML
        description = TextUtils.htmlEncode(description);
        String safeUrl = failingUrl == null ? null : TextUtils.htmlEncode(failingUrl);

        String[] messages = null;
        String pagePath = null;
        // -6 and -2 are WebViewClient.ERROR_CONNECT and ERROR_HOST_LOOKUP, which get the
        // no-internet page with six values; all other codes get the generic page with five.
        if ((errorCode == -6) || (errorCode == -2)) {
            pagePath = "search/search_no_internet.html";
            // The array order must match the order of the %s placeholders in the asset, because
            // the array becomes String.format's argument list.
            messages = new String[6];
            messages[0] = this.fragment.getString(R.string.search_no_internet_title);
            messages[1] = this.fragment.getString(R.string.search_generic_error_suggestions);
            messages[2] = this.fragment.getString(R.string.search_no_internet_suggestion1);
            messages[3] = this.fragment.getString(R.string.search_no_internet_suggestion2);
            messages[4] = this.fragment.getString(R.string.search_no_internet_suggestion3);
            messages[5] = description;


        } else {
            pagePath = "search/search_generic_error.html";
            messages = new String[5];
            messages[0] = this.fragment.getString(R.string.search_generic_error_title);
            messages[1] = this.fragment.getString(R.string.search_generic_error_suggestions);
            messages[2] = this.fragment.getString(R.string.search_generic_error_suggestion1, safeUrl);
            messages[3] = this.fragment.getString(R.string.search_generic_error_suggestion2, safeUrl);
            messages[4] = description;

        }
        // Effectively final copies, since the anonymous runnable cannot capture the reassigned
        // locals.
        String[] messagesCopy = messages;
        String path = pagePath;
        AsyncTaskExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                final FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }

                final AssetManager assets = activity.getAssets();
                final StringBuilder sb = new StringBuilder();
                String html = null;
                try {
                    InputStream stream = assets.open(path);
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                        String line;
                        while (true) {
                            if ((line = reader.readLine()) == null) break;
                            // Lines are joined with no separator between them.
                            sb.append(line);
                        }
                        reader.close();
                        String formatted = String.format(sb.toString(), messagesCopy);
                        stream.close();
                        html = formatted;
                    } catch (Throwable localThrowable) {
                        stream.close();
                    }
                } catch (IOException e) {
                    // the error page stays empty when the asset cannot be read
                }
                final String result = html;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while the asset was read, so the
                        // page is loaded only if it is still added.
                        if (fragment.isAdded()) {
                            view.loadData(result, "text/html", "UTF-8");
                        }

                    }
                });
            }
        });

        // These run at once, before the error page arrives: sharing is disabled, the progress bar
        // is hidden (8 is View.GONE) and the overlay is removed.
        this.fragment.sendView.setEnabled(false);
        this.fragment.progressBar.setVisibility(8);
        SearchFragment.hideSearchLayout(this.fragment);
    }
}

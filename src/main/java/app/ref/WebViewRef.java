/*
 * Weak handle to a WebView, so it can be garbage collected; get() then returns null.
 */
package app.ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewRef extends WeakReference<WebView> {

    public WebViewRef(WebView referent) {
        super(referent);
    }
}

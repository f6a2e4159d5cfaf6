package com.bralerix.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.event.app.EventLogger;

/** Shows a web page a push message points at (extras "page_url", "page_title", "pub_id", "key_source"). */
public class WebPageActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String title = getIntent().getStringExtra("page_title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra("page_url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("pub_id", String.valueOf(getIntent().getIntExtra("pub_id", 0)));
        params.put("source", String.valueOf(getIntent().getStringExtra("key_source")));
        EventLogger.logEvent("web_page", "show", "event", params);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}

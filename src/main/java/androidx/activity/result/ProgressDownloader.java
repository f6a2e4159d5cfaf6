package androidx.activity.result;

import java.io.IOException;

import com.bralerix.request.RequestManager;

import app.download.progress.ProgressCallback;
import app.download.progress.ProgressInterceptor;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a URL on the app's HTTP client with its body wrapped by ProgressInterceptor, so reading the body reports
 * the percentage read to the callback (ThemeBackgroundTask: a DIY background's download progress on its tile).
 */
public final class ProgressDownloader {

    public static Response download(String url, ProgressCallback callback) throws IOException {
        Request request = new Request.Builder().url(url).build();
        return RequestManager.getInstance().getHttpClient().newBuilder()
                .addInterceptor(new ProgressInterceptor(callback))
                .build()
                .newCall(request)
                .execute();
    }
}

/*
 * Serves bundled JSON from the app's assets in place of a network response for a few known request
 * URLs. assetPaths maps a URL prefix to an asset path. Given an OkHttp interceptor chain,
 * loadFromAssets finds a prefix that the request URL starts with, reads that asset into memory and
 * wraps it in a synthetic 200 application/json response. It returns null when no prefix matches or
 * the asset cannot be read.
 */
package offline;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import okio.Buffer;
import okhttp3.Interceptor;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import app.common.FileUtils;
import app.util.Logger;

/**
 *  启用本地数据
 */
public final class LocalDataFallback  {
    /**
     * key=请求地址前缀 value=assets的相对路径
     */
    public static HashMap<String, String> assetPaths = new HashMap<>();
    static {
        assetPaths.put("https://api.keyboard.example/v1/home/page", "error/Kika2019/home.json");
        assetPaths.put("https://api.keyboard.example/v1/home/theme/page", "error/Kika2019/theme.json");
    }

    /**
     *  读取assets文件
     */
    public static Response loadFromAssets(Context context, Interceptor.Chain chain) {
        String relativePath = null;
        // Each matching prefix overwrites relativePath, so if several match, the one reached last
        // in HashMap iteration order wins, and that order is unspecified.
        for (String url : assetPaths.keySet()) {
            if (chain.request().url().toString().startsWith(url)) {
                relativePath = assetPaths.get(url);
            }
        }

        // With no matching prefix the caller gets null instead of a response.
        if (TextUtils.isEmpty(relativePath)) {
            return null;
        }

        InputStream is = null;
        try {
            is = context.getAssets().open(relativePath);
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            // Copies the asset in 100-byte chunks until read returns -1; a 250-byte asset takes
            // reads of 100, 100 and 50.
            byte[] b = new byte[100];
            int len = 0;
            while ((len = is.read(b, 0, b.length)) > 0) {
                byteOut.write(b, 0, len);
            }
            byte[] content = byteOut.toByteArray();

            Response.Builder builder = new Response.Builder();
            builder.code(200);
            MediaType contentType = MediaType.parse("application/json");
            Buffer buffer = new Buffer();
            buffer.write(content);
            // The content length is the exact number of bytes read, and the buffer holds those
            // same bytes.
            builder.body(ResponseBody.create(contentType, content.length, buffer));
            builder.request(chain.request());
            builder.message("local data");
            // Code, request, message and protocol are all set because OkHttp's
            // Response.Builder.build rejects a response missing any of them.
            builder.protocol(Protocol.HTTP_2);
            return builder.build();
        } catch (Exception e) {
            // Any failure, including a missing asset, is logged and reported to the caller as
            // null.
            Logger.error("open error strategy error", e);
            return null;
        } finally {
            // Runs on success and failure alike, so the asset stream is closed on both paths.
            FileUtils.closeQuietly(is);
        }
    }
}

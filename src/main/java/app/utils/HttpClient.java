/*
 * Sends blocking HTTP requests: httpGet returns the response text, and httpPost uploads raw bytes
 * and returns the status code. Both first append the query string from the nested RequestParams
 * map to the URL, using '&' when the URL already holds a '?' and '?' otherwise. They log under the
 * kk.Request tag only when verbose logging is enabled for it. Neither throws: failures become null
 * or -1, and the readers and streams they open are closed in finally blocks.
 */
package app.utils;

import text.TextBuilder;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class HttpClient {
    protected static final String TAG = "kk.Request";

    /**
     * Must run off the main thread, since it connects and reads synchronously for up to 30 s to
     * connect and 50 s per read. params must be non-null because its map decides whether a query
     * is appended.
     */
    @WorkerThread
    @Nullable
    public static String httpGet(String url, RequestParams params) {
        BufferedReader reader = null;
        // Example: "host/p?x=1" with {a: b} becomes "host/p?x=1&a=b"; an empty map leaves the url
        // untouched.
        if (params.params.size() > 0) {
            url = TextBuilder.create(url + (url.contains("?") ? "&" : "?"))
                    .append(params.toQueryString()).toString();
        }
        // Level 2 is Log.VERBOSE, so the URL is logged only when that level is enabled for the
        // tag.
        if (Log.isLoggable(TAG, 2)) {
            Log.v(TAG, java.lang.String.format("Request->get url[%1$s]", url));
        }
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(50000);
            conn.connect();

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder strBuilder = new StringBuilder();
            String line;

            // A newline is written before every line, so the text starts with one: lines "a" and
            // "b" give "\na\nb", and an empty body gives an empty string.
            while ((line = reader.readLine()) != null) {
                strBuilder.append("\n");
                strBuilder.append(line);
            }
            return strBuilder.toString();
        } catch (Exception e) {
            // Any failure, from a malformed URL to a read timeout, ends in null, and it is logged
            // only when verbose logging is on.
            if (Log.isLoggable(TAG, 2)) {
                Log.e(TAG, java.lang.String.format("Request->get exception url[%1$s]", url), e);
            }
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {

            }
        }
    }

    /**
     * Posts requestData as an octet-stream body with a 15 s read timeout and returns the HTTP
     * status code. It returns -1 when requestData is null, the url is empty, or any step throws.
     */
    public static int httpPost(String url, RequestParams params, byte[] requestData) {
        HttpURLConnection connection = null;
        if (requestData != null && !url.isEmpty()) {
            if (params.params.size() > 0) {
                url = TextBuilder.create(url + (url.contains("?") ? "&" : "?"))
                        .append(params.toQueryString()).toString();
            }
            if (Log.isLoggable(TAG, 2)) {
                Log.v(TAG, java.lang.String.format("Request->post url[%1$s]", url));
            }
            DataOutputStream dos = null;
            int res = -1;
            BufferedReader reader = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setReadTimeout(15000);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");

                connection.setRequestProperty("connection", "keep-alive");
                connection.setRequestProperty("Charsert", "UTF-8");
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                dos = new DataOutputStream(connection.getOutputStream());
                dos.write(requestData);
                dos.flush();
                // The status is kept in res before the body is read. If reading then throws, as
                // getInputStream does for error statuses, the catch returns -1 instead of that
                // status.
                res = connection.getResponseCode();

                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder str = new StringBuilder();
                String line;
                // Lines are joined without separators, and the body serves only the verbose log;
                // callers get just the status code.
                while ((line = reader.readLine()) != null) {
                    str.append(line);
                }

                if (Log.isLoggable(TAG, 2)) {
                    Log.v(TAG, java.lang.String.format("Request->Post url[%1$s]%n\tresponse[%2$s]", url, str.toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            } finally {
                // Each close has its own try, so one failure cannot skip the others.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (Exception e) {
                    }
                }
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                    }
                }
            }
            return res;
        }
        return -1;
    }

    public static final class RequestParams {
        /**
         * Being a HashMap, a repeated key keeps only its last value, and the order of pairs in the
         * query is unspecified.
         */
        public HashMap<String, String> params = new HashMap();

        /**
         * Joins URL-encoded key=value pairs with '&' using UTF-8 form encoding, so {q: "a b"}
         * yields "q=a+b". An empty map yields an empty string.
         */
        public final String toQueryString() {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (Map.Entry entry : params.entrySet()) {
                // i counts the entries already visited, so '&' goes before every pair except the
                // first.
                if (i > 0) sb.append("&");
                try {
                    sb.append(URLEncoder.encode((String)entry.getKey(), "UTF-8"));
                    sb.append("=");
                    sb.append(URLEncoder.encode((String)entry.getValue(), "UTF-8"));
                } catch (Exception e) {
                    if (Log.isLoggable("AgentService", 2)) {
                        Log.e("AgentService", "url encode failed!", e);
                    }
                }
                i++;
            }
            return sb.toString();
        }

        /**
         * Returns this so calls chain, e.g. new RequestParams().addParam("a", "1").addParam("b",
         * "2").
         */
        public final RequestParams addParam(String key, String value) {
            this.params.put(key, value);
            return this;
        }
    }
}

/*
 * Performs the remote half of a config load: a blocking GET with an install_age query parameter,
 * run on the manager's executor thread. A 2xx JSON body whose errorCode is 0 yields its data
 * object re-serialized as a string. A non-zero or missing errorCode throws ConfigException, while
 * a non-2xx status, an empty body or an unparseable body returns null. Network failures are logged
 * and rethrown as IOException.
 */
package app.ads.core;

import android.text.TextUtils;
import android.util.Log;

import com.bralerix.request.RequestManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.agent.AgentHelper;
import appcontext.AppContextHolder;

public final class FeatureListRequest {

    public static String fetchFeatureList() throws ConfigException, IOException {
        String url = null;
        if (!TextUtils.isEmpty(url)) {
            url = null;
        } else {
            // The returned value is unused; the call throws if configSettings has not been set.
            FeatureConfigManager.InstanceHolder.instance.getConfigSettings();
            url = "https://api.service.example/v1/utils/feature_list";
        }
        Map<String, String> params = new HashMap<>();
        params.put("install_age", String.valueOf(installAge()));
        OkHttpClient client = RequestManager.getInstance()
                .getHttpClient();
        HttpUrl.Builder requestUrlBuilder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        HttpUrl requestUrl = requestUrlBuilder.build();
        if (Log.isLoggable("FC.Request", Log.VERBOSE)) {
            Log.v("FC.Request", "Request.get request url is " + requestUrl);
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.method("GET", null);
        requestBuilder.url(requestUrlBuilder.build());
        String result = null;
        Call call = client.newCall(requestBuilder.build());
        Response response;
        try {
            // Synchronous execute, so this must not run on the main thread.
            response = call.execute();
        } catch (IOException e) {
            if (Log.isLoggable("FC.Request", Log.ERROR)) {
                Log.e("FC.Request", "execute request failed", e);
            }
            throw e;
        }
        if (response.code() >= 200 && response.code() < 300) {
            result = response.body().string();
            if (Log.isLoggable("FC.Request", Log.VERBOSE)) {
                Log.v("FC.Request", "Request.get result is\n\t" + result);
            }
        }
        String featureResult = null;
        if (!TextUtils.isEmpty(result)) {
            JSONObject json = null;
            try {
                json = new JSONObject(result);
            } catch (JSONException e) {
                return null;
            }
            // A missing errorCode reads as -1 and is treated as a server error; for example,
            // {"errorCode":5,"errorMsg":"x"} throws with code 5.
            int errno = json.optInt("errorCode", -1);
            if (errno != 0) {
                throw new ConfigException(errno, json.optString("errorMsg", "unknown"));
            } else {
                JSONObject data = json.optJSONObject("data");
                // A success reply without a data object returns null, which the manager treats
                // like an empty reply.
                featureResult = data != null ? data.toString() : null;
            }
        }
        return featureResult;
    }

    /**
     * Seconds since the stored session timestamp, read as epoch millis and clamped at 0; a
     * timestamp 90000 ms old gives 90, and a missing one gives 0.
     */
    private static long installAge() {
        String sessionTs = AgentHelper.loadSessionToken(AppContextHolder.getInstance().getContext());
        if (!TextUtils.isEmpty(sessionTs)) {
            long t_last = Long.parseLong(AgentHelper.loadSessionToken(AppContextHolder.getInstance().getContext()));
            int s_age = (int) ((System.currentTimeMillis() - t_last) / 1000);
            return s_age > 0 ? s_age : 0;
        }
        return 0;
    }
}

package app.ads.core;

import android.text.TextUtils;
import android.util.Log;

import com.bralerix.request.RequestManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kl.a0_2;
import kl.e0_2;
import kl.u_2;
import kl.y_2;

import org.json.JSONException;
import org.json.JSONObject;

import app.agent.AgentHelper;
import app.AppContextHolder;

public final class FeatureListRequest {

    public static String fetchFeatureList() throws ConfigException, IOException {
        String url = null;
        if (!TextUtils.isEmpty(url)) {
            url = null;
        } else {
            FeatureConfigManager.InstanceHolder.instance.getConfigSettings();
            url = "https://api.service.example/v1/utils/feature_list";
        }
        Map<String, String> params = new HashMap<>();
        params.put("install_age", String.valueOf(installAge()));
        y_2 client = RequestManager.getInstance()
                .getHttpClient();
        u_2.a_2 requestUrlBuilder = u_2.h(url).f();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestUrlBuilder.c(entry.getKey(), entry.getValue());
        }
        u_2 requestUrl = requestUrlBuilder.d();
        if (Log.isLoggable("FC.Request", Log.VERBOSE)) {
            Log.v("FC.Request", "Request.get request url is " + requestUrl);
        }
        a0_2.a_2 requestBuilder = new a0_2.a_2();
        requestBuilder.e("GET", null);
        requestBuilder.a = requestUrlBuilder.d();
        String result = null;
        kl.e call = client.a(requestBuilder.b());
        e0_2 response;
        try {
            response = call.execute();
        } catch (IOException e) {
            if (Log.isLoggable("FC.Request", Log.ERROR)) {
                Log.e("FC.Request", "execute request failed", e);
            }
            throw e;
        }
        if (response.e >= 200 && response.e < 300) {
            result = response.h.j();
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
            int errno = json.optInt("errorCode", -1);
            if (errno != 0) {
                throw new ConfigException(errno, json.optString("errorMsg", "unknown"));
            } else {
                JSONObject data = json.optJSONObject("data");
                featureResult = data != null ? data.toString() : null;
            }
        }
        return featureResult;
    }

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

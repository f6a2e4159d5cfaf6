package app.upload;

import android.content.Context;
import android.util.Log;

import app.agent.AgentHelper;
import app.config.CacheFileWriter;
import app.config.TaskExecutor;

import com.bralerix.request.RequestManager;

import core.AgentUtil;
import core.PacketOptions;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Sends the analytics agent's records: packed and posted to the agent endpoint, or kept in a cache file when that fails. */
public final class DataReporter {
    public static final String TAG = "DataReporter";
    public static final String AGENT_URL = RequestManager.SERVICE_BASE_URL + "agent/";
    public static final MediaType OCTET = MediaType.parse("application/octet-stream");
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private DataReporter() {
    }

    /** Header (agent version, app, device) followed by the wrapped record, as kept in cache files and sent. */
    public static byte[] pack(String category, String json) {
        PacketOptions options = new PacketOptions();
        byte[] body = AgentHelper.wrapToBytes(category, json, options);
        if (body == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!AgentHelper.writeFlags(out, options) || !AgentHelper.writeAppInfo(out, category)) {
            return null;
        }
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /** Posts packed bytes of a category; true when the server took them. */
    public static boolean post(String category, byte[] data) {
        return send(AGENT_URL + category, RequestBody.create(data, OCTET));
    }

    public static boolean send(String url, RequestBody body) {
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = RequestManager.getInstance().getHttpClient().newCall(request).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            if (AgentUtil.isLogEnabled()) {
                AgentUtil.logError(TAG, "post " + url + " failed: " + e);
            }
            return false;
        }
    }

    /** Sends one record now; when that fails it is kept in the category's cache file for the next upload. */
    public static boolean postData(Context context, String category, String json) {
        if (json == null) {
            return false;
        }
        String sendCategory = category.endsWith("_realtime") ? category.substring(0, category.length() - 9) : category;
        byte[] data = pack(sendCategory, json);
        if (data == null) {
            return false;
        }
        AgentHelper.updateCounter(sendCategory, data.length);
        AgentUtil.countDayTotal(context, sendCategory);
        if (post(sendCategory, data)) {
            return true;
        }
        new CacheFileWriter(context, "_" + AgentHelper.getSessionId(sendCategory), sendCategory, data).run();
        return false;
    }

    public static void postDataAsync(final Context context, final String category, final String json) {
        TaskExecutor.executeConcurrent(new Runnable() {
            @Override
            public void run() {
                postData(context, category, json);
            }
        });
    }

    /** Keeps one record in the category's cache file (sent with the next upload). */
    public static void saveWrappedAsync(final Context context, final String category, final String json) {
        if (json == null) {
            return;
        }
        TaskExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                byte[] data = pack(category, json);
                if (data == null) {
                    return;
                }
                AgentHelper.updateCounter(category, data.length);
                AgentUtil.countDayTotal(context, category);
                new CacheFileWriter(context, "_" + AgentHelper.getSessionId(category), category, data).run();
            }
        });
    }

    /** Debug mode: the plain JSON record goes at once to the debug endpoint and the log. */
    public static boolean postDebug(String category, String json, Runnable callback) {
        if (json == null) {
            return false;
        }
        Log.d(TAG, category + ": " + json);
        boolean sent = send(AGENT_URL + "debug/" + category, RequestBody.create(json, JSON));
        if (callback != null) {
            callback.run();
        }
        return sent;
    }

    public static void postDebugAsync(final String category, final String json, final Runnable callback) {
        TaskExecutor.executeConcurrent(new Runnable() {
            @Override
            public void run() {
                postDebug(category, json, callback);
            }
        });
    }
}

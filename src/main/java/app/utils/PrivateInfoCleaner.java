/*
 * Wipes the private_info preferences and marks them as cleared, then reports a
 * NullPointerException raised during the wipe as an error event when reporting is enabled.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.agent.AgentHelper;
import app.agent.JsonBuilder;
import core.AgentConfig;
import core.AgentUtil;
import app.feature.DataConfig;
import app.feature.ErrorConfig;
import app.upload.DataReporter;

import java.util.Map;

/**
 * Removes all entries of the "private_info" preferences except the cleared marker.
 */
public final class PrivateInfoCleaner {
    public static void clearPrivateInfo(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences("private_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            Map<String, ?> all = sp.getAll();
            // Removals are staged on the editor, and sp_cleared is skipped so the marker set below
            // survives.
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                String key = entry.getKey();
                if (key.equals("sp_cleared"))
                    continue;
                edit.remove(key);
            }
            edit.putBoolean("sp_cleared", true);
            // apply writes asynchronously, with the removals and the marker saved together.
            edit.apply();
        } catch (NullPointerException e) {
            // Only NullPointerException is caught; other exceptions reach the caller. The
            // stack-trace hash falls back to "0" when empty.
            String stacktrace = AgentHelper.stackTraceToString(e);
            String stacktraceHash = AgentUtil.digest(stacktrace);

            if (!DataConfig.instance.isEnabled(context)) {
                return;
            }
            if(TextUtils.isEmpty(stacktraceHash)){
                stacktraceHash = "0";
            }
            if (ErrorConfig.instance.enabled) {
                String json = JsonBuilder.buildErrorJson(context,stacktrace,stacktraceHash);
                // Debug mode posts through the debug path without a context; otherwise the normal
                // data upload is used.
                if(AgentConfig.debug){
                    DataReporter.postDebugAsync("error",json,null);
                }else{
                    DataReporter.postDataAsync(context, "error", json);
                }
            }
        }
    }
}

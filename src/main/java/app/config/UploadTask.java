package app.config;

import android.content.Context;

import app.agent.AgentHelper;
import app.storage.FileHelper;

/** Uploads the cached files of every category: "force" always, "normal" only where the network policy allows. */
public final class UploadTask implements Runnable {
    public static final String[] CATEGORIES = {"meta", "error", "ad", "operate", "word", "coredata"};
    public final Context context;
    public final String reason;

    public UploadTask(Context context, String reason) {
        this.context = context;
        this.reason = reason;
    }

    @Override
    public void run() {
        for (String category : CATEGORIES) {
            if (FileHelper.getCachedFileCount(context, category) <= 0) {
                continue;
            }
            if ("force".equals(reason) || AgentHelper.isNetworkAvailableFor(context, category)) {
                CacheFiles.uploadCachedFiles(context, category);
            }
        }
    }
}

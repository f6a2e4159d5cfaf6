/*
 * Starts a file download in DownloadService and, when a ProgressListener is set, relays that
 * download's progress from local broadcasts. The url, localPath and listener fields must be set
 * before start(), which registers the receiver first and then starts the service with url and
 * localPath as extras.
 */
package download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.service.DownloadService;

import appcontext.AppContextHolder;

/**
 *Sử dụng để tải xuống các file qua DownloadService
 *
 */
public final class DownloadController {
    public String url;
    public String localPath;
    public ProgressListener listener;
    public BroadcastReceiver receiver;

    public interface ProgressListener {
        void onProgress(int progress, Exception error);
    }

    public void start() {
        if (null != listener) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts for other downloads share the same action, so only intents whose
                    // url extra matches this controller's url are handled.
                    if (!TextUtils.equals(intent.getStringExtra("url"), url)) {
                        return;
                    }
                    // A missing code defaults to 1 and is reported as an error; only code 0 passes
                    // a null error.
                    int code = intent.getIntExtra("code", 1);
                    int progress = intent.getIntExtra("progress", 0);
                    String message = intent.getStringExtra("message");
                    listener.onProgress(progress, code == 0 ? null : new Exception(message));
                    // Unregisters after the final update, meaning progress 100 or any error, so
                    // later broadcasts no longer reach this receiver.
                    if (progress == 100 || code != 0) {
                        LocalBroadcastManager
                                .getInstance(AppContextHolder.getInstance().getContext())
                                .unregisterReceiver(receiver);
                    }
                }
            };
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                    .registerReceiver(receiver, new IntentFilter("DownloadServiceAction"));
        }
        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("localPath", localPath);
        context.startService(intent);
    }

}

package com.bralerix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.request.RequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Downloads the "url" of its start intent to "localPath" (through a .tmp file, one download at a time) and reports
// through the local broadcast "DownloadServiceAction" carrying the "url", "code" (0 fine, 1 failed), "progress"
// (0-100; 100 once the file is in place) and on failure the "message" (what DownloadController hands on).
public final class DownloadService extends Service {
    public static final String ACTION = "DownloadServiceAction";
    public static final int CODE_OK = 0;
    public static final int CODE_FAILED = 1;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("url");
        final String localPath = intent.getStringExtra("localPath");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(url, localPath);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    public final void download(String url, String localPath) {
        if (url == null || localPath == null) {
            send(url, CODE_FAILED, 0, "no url or local path");
            return;
        }
        File file = new File(localPath);
        File temp = new File(localPath + ".tmp");
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = RequestManager.getInstance().getHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                send(url, CODE_FAILED, 0, "HTTP " + response.code());
                return;
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // 100 is sent once the file is in place
                    int percent = total > 0 ? (int) Math.min(99L, done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        send(url, CODE_OK, percent, null);
                    }
                }
            }
            if (file.exists()) {
                file.delete();
            }
            if (!temp.renameTo(file)) {
                send(url, CODE_FAILED, lastPercent, "can not move the download to " + localPath);
                return;
            }
            send(url, CODE_OK, 100, null);
        } catch (IOException e) {
            temp.delete();
            send(url, CODE_FAILED, 0, String.valueOf(e.getMessage()));
        }
    }

    public final void send(String url, int code, int progress, String message) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("url", url);
        intent.putExtra("code", code);
        intent.putExtra("progress", progress);
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}

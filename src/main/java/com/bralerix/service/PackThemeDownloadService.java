package com.bralerix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.request.RequestManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import download.DownloadingThemes;
import im.amomo.andun7z.AndUn7z;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import theme.ThemeResourceProvider;
import theme3.ThemeManager;

// Downloads a pack theme (a .zip or .7z holding the theme's apk), unpacks it under files/pack_themes/<package>,
// adds it to the theme manager's pack themes and saves their list. Reports through local broadcasts carrying the
// "url": PACK_THEME_DOWNLOAD_PROGRESS_CHANGED ("progress" 0-100) and PACK_THEME_DOWNLOAD_STATUS_CHANGED ("status"
// 1 done, 3 failed; "show_tip" when the failure is to be shown).
public final class PackThemeDownloadService extends Service {
    public static final String ACTION_PROGRESS_CHANGED = "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED";
    public static final String ACTION_STATUS_CHANGED = "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED";
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 3;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void startDownload(Context context, String url, String packageName) {
        DownloadingThemes.getInstance().add(packageName);
        Intent intent = new Intent(context, PackThemeDownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("package_name", packageName);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("url");
        final String packageName = intent.getStringExtra("package_name");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(url, packageName);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    public final void download(String url, String packageName) {
        File dir = new File(new File(getFilesDir(), "pack_themes"), packageName);
        File archive = new File(dir.getParentFile(), packageName + (url.endsWith(".7z") ? ".7z" : ".zip"));
        boolean ok = false;
        try {
            deleteAll(dir);
            dir.mkdirs();
            if (fetch(url, archive)) {
                boolean unpacked = url.endsWith(".7z")
                        ? AndUn7z.b(archive.getAbsolutePath(), dir.getAbsolutePath()) == 0
                        : unzip(archive, dir);
                File apk = unpacked ? findApk(dir) : null;
                final String path = apk != null ? apk.getAbsolutePath() : archive.getAbsolutePath();
                final boolean[] added = new boolean[1];
                // the theme lists belong to the main thread
                android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
                final Object lock = new Object();
                synchronized (lock) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            ThemeManager manager = ThemeManager.SingletonHolder.INSTANCE;
                            ThemeResourceProvider packTheme = manager.addPackTheme(path, packageName);
                            added[0] = packTheme != null && manager.savePackThemes();
                            synchronized (lock) {
                                lock.notifyAll();
                            }
                        }
                    });
                    lock.wait(30000L);
                }
                ok = added[0];
            }
        } catch (IOException | InterruptedException e) {
            ok = false;
        } finally {
            if (!ok) {
                archive.delete();
            }
            DownloadingThemes.getInstance().remove(packageName);
        }
        Intent status = new Intent(ACTION_STATUS_CHANGED);
        status.putExtra("url", url);
        status.putExtra("package_name", packageName);
        status.putExtra("status", ok ? STATUS_SUCCESS : STATUS_FAILED);
        status.putExtra("show_tip", !ok);
        LocalBroadcastManager.getInstance(this).sendBroadcast(status);
    }

    // the archive to file, with a progress broadcast at each new percent
    public final boolean fetch(String url, File file) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = RequestManager.getInstance().getHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        sendProgress(url, percent);
                    }
                }
            }
            sendProgress(url, 100);
            return true;
        }
    }

    public final void sendProgress(String url, int progress) {
        Intent intent = new Intent(ACTION_PROGRESS_CHANGED);
        intent.putExtra("url", url);
        intent.putExtra("progress", progress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public static boolean unzip(File archive, File dir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(archive))) {
            String root = dir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static File findApk(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File apk = findApk(file);
                if (apk != null) {
                    return apk;
                }
            } else if (file.getName().endsWith(".apk")) {
                return file;
            }
        }
        return null;
    }

    public static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Holds the state of one download, from its URL and paths to its size and progress. The size,
 * progress, thread-count and status fields are volatile so updates from worker threads are seen by
 * readers on other threads.
 */
package app.download;


import androidx.appcompat.view.a_2;

import java.util.ArrayList;

public final class LoadInfo {
    public volatile int completeSize;
    public volatile int fileSize;
    public Object task;
    public volatile int threadCount;
    public final String tempPath;
    public final String url;
    public final String savePath;
    public volatile int status;

    public LoadInfo(String str, String str2) {
        new ArrayList<>();
        // fileSize stays -1 until a real size is assigned elsewhere.
        this.fileSize = -1;
        this.completeSize = 0;
        this.url = str;
        this.savePath = str2;
        this.status = 0;
        // The temp path is derived from the save path; FileRenameTask moves the file from here to
        // savePath once the download completes.
        this.tempPath = a_2.f(str2, ".tmp");
    }

    @Override
    public final String toString() {
        StringBuilder f = new StringBuilder("LoadInfo [fileSize=");
        f.append(this.fileSize);
        f.append(", complete=");
        f.append(this.completeSize);
        f.append(", urlStr=");
        f.append(this.url);
        f.append(", savePath=");
        f.append(this.savePath);
        f.append(", status=");
        f.append(this.status);
        f.append(", tempPath=");
        return f.append(this.tempPath).append("]").toString();
    }
}

/*
 * Declares the lifecycle events of a download; each event carries the download's LoadInfo, and
 * most also carry the DownloadTask it belongs to.
 */
package app.download;

public interface DownloadListener {
    void onCreated(LoadInfo loadInfo);

    void onError(DownloadTask downloadTask, LoadInfo loadInfo, int errorCode);

    void onFinished(DownloadTask downloadTask, LoadInfo loadInfo);

    void onPaused(DownloadTask downloadTask, LoadInfo loadInfo);

    void onQueued(LoadInfo loadInfo);

    void onResumed(LoadInfo loadInfo);

    void onStopped(DownloadTask downloadTask, LoadInfo loadInfo);
}

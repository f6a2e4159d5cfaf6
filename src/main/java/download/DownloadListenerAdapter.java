package download;

import app.download.DownloadListener;
import app.download.DownloadTask;
import app.download.LoadInfo;

/** A download listener that ignores every event; a subclass overrides the events it cares about. */
public abstract class DownloadListenerAdapter implements DownloadListener {
    @Override
    public void onCreated(LoadInfo loadInfo) {
    }

    @Override
    public void onError(DownloadTask downloadTask, LoadInfo loadInfo, int errorCode) {
    }

    @Override
    public void onFinished(DownloadTask downloadTask, LoadInfo loadInfo) {
    }

    @Override
    public void onPaused(DownloadTask downloadTask, LoadInfo loadInfo) {
    }

    @Override
    public void onQueued(LoadInfo loadInfo) {
    }

    @Override
    public void onResumed(LoadInfo loadInfo) {
    }

    @Override
    public void onStopped(DownloadTask downloadTask, LoadInfo loadInfo) {
    }
}

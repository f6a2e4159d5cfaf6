/*
 * Keeps one manager that owns every created download task and the order in which they run.
 * createTask registers a task by URL and puts it in loadInfos. enqueue places a registered task in
 * waitingQueue by priority. scheduleNext moves the head of that queue into runningQueue and starts
 * it. Each task gets a ManagerListener, so its error, finish and pause events drop it from the
 * queues and start the next waiting task. Registered Callback objects are told about additions,
 * finishes and failures.
 */
package app.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import appcontext.AppContextHolder;

public final class DownloadManager {
    public ArrayList callbacks;
    public Context context;
    public Vector loadInfos;
    public Vector runningQueue;
    public Vector waitingQueue;

    public static final class SingletonHolder {
        /**
         * The instance is built when the holder class is first loaded, which also sets up the
         * shared database helper.
         */
        public static DownloadManager instance = new DownloadManager();
    }
    public DownloadManager() {
        this.loadInfos = new Vector();
        this.waitingQueue = new Vector();
        this.runningQueue = new Vector();
        this.callbacks = new ArrayList();
        Context a2 = AppContextHolder.getInstance().getContext();
        this.context = a2;
        // Create the shared database helper only once
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        // The field is checked again inside the class lock so two managers built at the same time
        // cannot both create a helper.
        if (!databaseManager.initialized) {
            synchronized (DatabaseManager.class) {
                if (!databaseManager.initialized) {
                    databaseManager.helper = new DownloadDatabaseHelper(a2);
                    databaseManager.initialized = true;
                }
            }
        }
    }

    /**
     * An inner class so each event can reach the enclosing manager's queues and callbacks.
     */
    public final class ManagerListener implements DownloadListener {
        @Override
        public final void onCreated(LoadInfo loadInfo) {
        }

        @Override
        public final void onError(DownloadTask downloadTask, LoadInfo loadInfo, int errorCode) {
            for (int i = 0; i < DownloadManager.this.callbacks.size(); i++) {
                ((Callback) DownloadManager.this.callbacks.get(i)).onTaskFailed();
            }
            // The task is removed from every list before the next one is started, so a failed task
            // is never rescheduled.
            DownloadManager.removeTask(DownloadManager.this, downloadTask);
            DownloadManager.this.scheduleNext();
        }

        @Override
        public final void onFinished(DownloadTask downloadTask, LoadInfo loadInfo) {
            for (int i = 0; i < DownloadManager.this.callbacks.size(); i++) {
                ((Callback) DownloadManager.this.callbacks.get(i)).onTaskFinished();
            }
            DownloadManager.removeTask(DownloadManager.this, downloadTask);
            DownloadManager.this.scheduleNext();
            loadInfo.toString();
        }

        @Override
        public final void onPaused(DownloadTask downloadTask, LoadInfo loadInfo) {
            DownloadManager.removeTask(DownloadManager.this, downloadTask);
            DownloadManager.this.scheduleNext();
            loadInfo.toString();
        }

        @Override
        public final void onQueued(LoadInfo loadInfo) {
            loadInfo.toString();
        }

        @Override
        public final void onResumed(LoadInfo loadInfo) {
            loadInfo.toString();
        }

        @Override
        public final void onStopped(DownloadTask downloadTask, LoadInfo loadInfo) {
            // A stopped task leaves only runningQueue; it stays registered in loadInfos and can be
            // enqueued again.
            if (DownloadManager.this.runningQueue.contains(downloadTask)) {
                DownloadManager.this.runningQueue.remove(downloadTask);
            }
            DownloadManager.this.scheduleNext();
            loadInfo.toString();
        }
    }
    /**
     * loadInfos holds DownloadTask objects. The scan returns the first task whose URL equals the
     * argument, or null for a null or unknown URL.
     */
    public final DownloadTask findByUrl(String str) {
        if (str != null) {
            for (int i = 0; i < this.loadInfos.size(); i++) {
                if (str.equals(((DownloadTask) this.loadInfos.get(i)).loadInfo.url)) {
                    return (DownloadTask) this.loadInfos.get(i);
                }
            }
        }
        return null;
    }

    public final void enqueue(DownloadTask downloadTask) {
        synchronized (this) {
            // Only tasks registered through createTask are queued; any other task is ignored, but
            // scheduleNext still runs.
            if (this.loadInfos.contains(downloadTask)) {
                // Waiting tasks stay ordered by descending priority
                Iterator it = this.waitingQueue.iterator();
                int i = 0;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (downloadTask.priority >= ((DownloadTask) it.next()).priority) {
                        break;
                    } else {
                        i++;
                    }
                }
                this.waitingQueue.add(i, downloadTask);
            }
        }
        // This runs after the manager lock is released; scheduleNext takes the lock itself.
        scheduleNext();
    }

    /**
     * Removes the task from all three lists; a list that does not hold it is left alone.
     */
    public static void removeTask(DownloadManager downloadManager, DownloadTask downloadTask) {
        if (downloadManager.runningQueue.contains(downloadTask)) {
            downloadManager.runningQueue.remove(downloadTask);
        }
        if (downloadManager.loadInfos.contains(downloadTask)) {
            downloadManager.loadInfos.remove(downloadTask);
        }
        if (downloadManager.waitingQueue.contains(downloadTask)) {
            downloadManager.waitingQueue.remove(downloadTask);
        }
    }

    /**
     * Asking again for a known URL returns the existing task with its original save path and fires
     * no onTaskAdded.
     */
    public final DownloadTask createTask(String str, String str2) {
        DownloadTask findByUrl = findByUrl(str);
        if (findByUrl == null) {
            findByUrl = new DownloadTask(str, str2);
            findByUrl.addListener(new ManagerListener());
            this.loadInfos.add(findByUrl);
            for (int i = 0; i < this.callbacks.size(); i++) {
                ((Callback) this.callbacks.get(i)).onTaskAdded();
            }
        }
        return findByUrl;
    }

    /**
     * Each call starts at most one task, taken from the head of the waiting queue; an empty queue
     * does nothing.
     */
    public final synchronized void scheduleNext() {
        if (this.waitingQueue.size() > 0) {
            DownloadTask downloadTask = (DownloadTask) this.waitingQueue.remove(0);
            this.runningQueue.add(downloadTask);
            downloadTask.start();
        }
    }

    public interface Callback {
        void onTaskFinished();

        void onTaskAdded();

        void onTaskFailed();

        void onTaskRemoved();
    }
}

/*
 * Keeps a list of strings in memory and saves it as JSON in preferences under "obmeLorBought".
 * load() reads that preference on a background thread and sets loaded only when the result comes
 * back on the main thread. Until then addTheme and removeTheme do nothing. After each change they
 * cancel the previous SaveVipTask and save a copy of the list. getInstance gives one shared
 * instance, created on first use with double-checked locking.
 */
package obmelor;

import android.os.AsyncTask;

import androidx.annotation.UiThread;

import com.bluelinelabs.logansquare.LoganSquare;


import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.Prefs;

public final class ObmeLorCache {
    /**
     * Created on first use by getInstance.
     */
    public static ObmeLorCache instance;
    /**
     * Set to true only by the callback in load(), which also sets themes to a non-null list at the
     * same moment.
     */
    public boolean loaded;
    public List<String> themes;
    /**
     * The most recently started save. Each change replaces it, and cancel(true) can only stop a
     * save that has not yet reached its write.
     */
    public SaveVipTask task;

    public static final class LoadVipTask extends AsyncTask<Void, Void, List<String>> {
        public ResultCallback<List<String>> callback;

        public LoadVipTask(ResultCallback<List<String>> resultCallback) {
            this.callback = resultCallback;
        }

        @Override // android.os.AsyncTask
        protected List<String> doInBackground(Void... voidArr) {
            // A null or empty parse result, or an IOException while parsing, gives a new empty
            // ArrayList, so the callback never gets null.
            String string = Prefs.getString("obmeLorBought", "");
            try {
                List<String> list = LoganSquare.parseList(string, String.class);
                if (list != null && list.size() > 0) {
                    return list;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(List<String> list) {
            super.onPostExecute(list);
            ResultCallback<List<String>> resultCallback = this.callback;
            if (resultCallback != null) {
                resultCallback.onResult(list);
            }
        }
    }

    public static final class SaveVipTask extends AsyncTask<List<String>, Void, Void> {
        public SaveVipTask() {
        }

        @Override // android.os.AsyncTask
        protected Void doInBackground(List<String>... listArr) {
            // A null argument is saved as an empty list rather than failing.
            List<String> list = (listArr[0] == null ? new ArrayList() : listArr[0]);
            try {
                String serialize = LoganSquare.serialize(list);
                // Uses the same class lock as getInstance, so save tasks running together on the
                // pool executor take turns at the preference write.
                synchronized (ObmeLorCache.class) {
                    Prefs.putString("obmeLorBought", serialize);
                }
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    public interface ResultCallback<T> {
        void onResult(T t);
    }

    public static ObmeLorCache getInstance() {
        if (instance == null) {
            synchronized (ObmeLorCache.class) {
                if (instance == null) {
                    instance = new ObmeLorCache();
                }
            }
        }
        return instance;
    }

    @UiThread
    public void load() {
        if (this.loaded) {
            return;
        }
        // themes stays null while a load is running, so a second call before the callback arrives
        // starts another load.
        if (this.themes == null) {
            LoadVipTask loadVipTask = new LoadVipTask(new ResultCallback<List<String>>() {
                @Override // obmelor.ObmeLorCache.ResultCallback
                public void onResult(List<String> list) {
                    ObmeLorCache.this.themes = list;
                    ObmeLorCache.this.loaded = true;
                }
            });
            Void[] voidArr = new Void[0];
            // THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks instead of queuing
            // on the default serial executor.
            loadVipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, voidArr);
        }
    }

    public void addTheme(String str) {
        SaveVipTask saveVipTask;
        if (!this.loaded) {
            return;
        }
        // themes is non-null here because loaded is set only together with it. Duplicates are
        // kept, so adding "a" twice stores it twice.
        this.themes.add(str);
        // Cancel a pending save and persist a snapshot of the current list.
        SaveVipTask saveVipTask2 = this.task;
        if (saveVipTask2 != null) {
            saveVipTask2.cancel(true);
            this.task = null;
        }
        this.task = saveVipTask = new SaveVipTask();
        List<String> list = this.themes;
        // Saves a copy, so later changes made on the main thread do not touch the list while it is
        // being serialized.
        List[] listArr = {new ArrayList(list)};
        saveVipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listArr);
    }

    public void removeTheme(String str) {
        SaveVipTask saveVipTask;
        // List.remove returns false when the string is absent, so nothing is saved. With
        // duplicates, only the first match is removed.
        if (!this.loaded || !this.themes.remove(str)) {
            return;
        }
        SaveVipTask saveVipTask2 = this.task;
        if (saveVipTask2 != null) {
            saveVipTask2.cancel(true);
            this.task = null;
        }
        this.task = saveVipTask = new SaveVipTask();
        List<String> list = this.themes;
        List[] listArr = {new ArrayList(list)};
        saveVipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listArr);
    }
}

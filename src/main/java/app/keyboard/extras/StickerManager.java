/*
 * Stores sticker groups as one JSON list in the sticker groups file. Its insert, update, merge and
 * remove operations each read the whole list, change it and write it back while holding lock.
 * Default groups come from a bundled raw resource. LoadGroupsTask combines them with the stored
 * list and an optional remote group from the API, and SaveGroupTask saves one group in the
 * background and reports to a listener on the main thread. The class also keeps recent stickers as
 * a JSON string file and preloads sticker images through Glide.
 */
package app.keyboard.extras;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.appcompat.widget.AppCompatImageView;

import app.ads.core.FeatureConfigManager;
import app.ime.SubtypeSwitcher;

import appcontext.AppContextHolder;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import app.common.FileUtils;
import app.util.Logger;
import util.Prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class StickerManager {
    /**
     * Verbose logs below are built only when Log.isLoggable allows VERBOSE for this tag, so the
     * timing values cost nothing otherwise.
     */
    private static final String TAG = "Sticker2";
    public static StickerManager instance;
    /**
     * Each constructor call adds "1"; being a set, repeated adds leave a single entry.
     */
    public static final HashSet<String> flags = new HashSet<>(2);
    // The keys of the groups the app comes with (R.raw.default_stickers): they can't be deleted.
    public static final HashSet<String> DEFAULT_GROUP_KEYS = defaultGroupKeys();
    public boolean ready;
    /**
     * In-memory list, separate from the groups file; replaceGroups swaps its contents under lock.
     */
    public final ArrayList<Sticker2.StickerGroup> groups;
    /**
     * Guards the groups file and the groups list. Java monitors are reentrant, so a method already
     * holding it may call loadAllGroups and writeGroupsToFile, which take it again.
     */
    public final Object lock;
    public long lastCheckTime;
    public long lastSyncTime;
    public long lastShareTime;
    public int lastShareFieldId;
    /**
     * Each timer reads its saved time from Prefs when the manager is built, using the key exactly
     * as written.
     */
    public final RefreshTimer updateTimer = new RefreshTimer("pref_sitcker2_update");
    public final RefreshTimer logReportTimer = new RefreshTimer("pref_sticker2_setting_log_report");
    public okhttp3.internal.cache.DiskLruCache popupLoader;

    public StickerManager() {
        Object lockObject = new Object();
        this.lock = lockObject;
        this.ready = true;
        flags.add("1");
        this.groups = new ArrayList<>();
        // The cache lives in the "popupnew" cache subdirectory with app version 1, one value per
        // entry and a size limit of 50 × 1024 × 1024 = 52,428,800 bytes.
        okhttp3.internal.cache.DiskLruCache loader = new okhttp3.internal.cache.DiskLruCache(okhttp3.internal.io.FileSystem.SYSTEM, FileUtils.getCacheSubDir(AppContextHolder.getInstance().getContext(), "popupnew"), 1, 1, 50L * 1024 * 1024, okhttp3.internal.concurrent.TaskRunner.INSTANCE);
        this.popupLoader = loader;
    }

    /**
     * True only when the remote config string is exactly "1"; the default "0" and any other value
     * give false.
     */
    public final boolean isRemindingEnabled() {
        ExecutorService executor = FeatureConfigManager.executor;
        return FeatureConfigManager.InstanceHolder.instance.getString("sticker2_reminding", "0").equals("1");
    }

    @NonNull
    @WorkerThread
    public final List<Sticker2.StickerGroup> loadAllGroups(@NonNull Context context) {
        synchronized (this.lock) {
            File file;
            FileInputStream fIn = null;
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "queryAll->load sticker2 groups from disk");
            }
            long start = SystemClock.elapsedRealtime();
            file = FileUtils.getStickerGroupsFile(context);
            List<Sticker2.StickerGroup> res = new ArrayList<>();
            if (FileUtils.exists(file)) {
                try {
                    fIn = new FileInputStream(file);
                    res.addAll(LoganSquare.parseList(fIn, Sticker2.StickerGroup.class));
                } catch (Exception e) {
                    Logger.logException(TAG, e, false);
                } finally {
                    FileUtils.closeQuietly(fIn);
                }
            }
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                long end = SystemClock.elapsedRealtime();
                Log.v(TAG, String.format("queryAll->done, size [%1$s], cost [%2$s]",
                        res.size(), end - start));
            }
            // group "145" is never handed out
            Iterator<Sticker2.StickerGroup> iterator = res.iterator();
            // Only the first group keyed "145" is removed; the loop stops after it.
            while (iterator.hasNext()) {
                Sticker2.StickerGroup group = iterator.next();
                if ("145".equals(group.key)) {
                    iterator.remove();
                    break;
                }
            }
            return res;
        }
    }

    @WorkerThread
    public final boolean insertGroup(@NonNull Context context, Sticker2.StickerGroup e) {
        return saveGroup(context, e);
    }

    @WorkerThread
    public final int removeGroup(@NonNull Context context, @NonNull String str) {
        synchronized (this.lock) {
            List<Sticker2.StickerGroup> tmp = loadAllGroups(context);
            int result = 0;
            // Scanning from the end means that with duplicate keys only the last one is removed.
            for (int index = tmp.size() - 1; index >= 0; index--) {
                if (TextUtils.equals(tmp.get(index).key, str)) {
                    tmp.remove(index);
                    result = 1;
                    break;
                }
            }
            writeGroupsToFile(context, tmp);
            return result;
        }
    }

    @WorkerThread
    public final boolean mergeGroups(@NonNull Context context, List<Sticker2.StickerGroup> list) {
        synchronized (this.lock) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "save->stickerGroups." + list.size());
            }
            long time = SystemClock.elapsedRealtime();
            List<Sticker2.StickerGroup> tmp = loadAllGroups(context);
            int cacheSize = tmp.size();
            int size = list.size();
            // Walking the stored list backwards keeps indexes of not-yet-visited items valid after
            // tmp.remove(i).
            for (int i = cacheSize - 1; i >= 0; i--) {
                Sticker2.StickerGroup cacheItem = tmp.get(i);
                for (int j = 0; j < size; j++) {
                    if (TextUtils.equals(cacheItem.key, list.get(j).key)) {
                        tmp.remove(i);
                        break;
                    }
                }
            }
            tmp.addAll(0, list);
            boolean result = writeGroupsToFile(context, tmp);
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                long cost = SystemClock.elapsedRealtime() - time;
                Log.v(TAG, String.format("save->stickerGroup.%1$s, cost %2$s", list.size(), cost));
            }
            return result;
        }
    }

    @WorkerThread
    public final boolean saveGroup(@NonNull Context context, Sticker2.StickerGroup sticker2) {
        if (sticker2 == null) {
            return false;
        }
        synchronized (this.lock) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "save->stickerGroup." + sticker2.key);
            }
            long time = SystemClock.elapsedRealtime();
            List<Sticker2.StickerGroup> tmp = loadAllGroups(context);
            int index = -1;
            int cacheSize = tmp.size();
            for (int i = 0; i < cacheSize; i++) {
                if (TextUtils.equals(tmp.get(i).key, sticker2.key)) {
                    tmp.set(i, sticker2);
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                tmp.add(0, sticker2);
            }
            boolean result = writeGroupsToFile(context, tmp);
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                long cost = SystemClock.elapsedRealtime() - time;
                Log.v(TAG, String.format("save->stickerGroup.%1$s, cost %2$s", sticker2.key, cost));
            }
            return result;
        }
    }

    @WorkerThread
    public final boolean updateGroup(@NonNull Context context, Sticker2.StickerGroup sticker2) {
        if (sticker2 == null) {
            return false;
        }
        synchronized (this.lock) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "update->stickerGroup." + sticker2.key);
            }
            long cost = SystemClock.elapsedRealtime();
            List<Sticker2.StickerGroup> tmp = loadAllGroups(context);
            int cacheSize = tmp.size();
            for (int i = 0; i < cacheSize; i++) {
                if (TextUtils.equals(tmp.get(i).key, sticker2.key)) {
                    tmp.set(i, sticker2);
                    break;
                }
            }
            // The logged cost covers the load and search but not the write below.
            cost = SystemClock.elapsedRealtime() - cost;
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, String.format("update->done.%1$s cost %2$sms", sticker2.key, cost));
            }
            return writeGroupsToFile(context, tmp);
        }
    }

    public static HashSet<String> defaultGroupKeys() {
        HashSet<String> keys = new HashSet<>();
        List<Sticker2.StickerGroup> defaults = loadDefaultGroups();
        if (defaults != null) {
            for (Sticker2.StickerGroup group : defaults) {
                keys.add(group.key);
            }
        }
        return keys;
    }

    @Nullable
    public static List<Sticker2.StickerGroup> loadDefaultGroups() {
        InputStream inputStream = null;
        try {
            try {
                inputStream = AppContextHolder.getInstance().getContext()
                        .getResources()
                        .openRawResource(R.raw.default_stickers);
                final List<Sticker2.StickerGroup> groups = LoganSquare.parseList(inputStream,
                        Sticker2.StickerGroup.class);
                // The message string, which lists every default group, is built inside the
                // callback rather than up front.
                Logger.logLazy(TAG, new Logger.LogMessage() {
                    @Override
                    public String message()
                    {
                        StringBuilder sb = new StringBuilder("get sticker2group list from R.raw" + ".default_stickers");
                        for (Sticker2.StickerGroup sg : groups) {
                            sb.append(sg.toString());
                            sb.append("\n");
                        }
                        return sb.toString();
                    }
                });
                FileUtils.closeQuietly(inputStream);
                return groups;
            } catch (Exception e) {
                Logger.reportException(e);
            }
            FileUtils.closeQuietly(inputStream);
            return null;
        } catch (Throwable th) {
            FileUtils.closeQuietly(inputStream);
            throw th;
        }
    }

    @WorkerThread
    public final boolean writeGroupsToFile(@NonNull Context context, List<Sticker2.StickerGroup> list) {
        synchronized (this.lock) {
            File file = FileUtils.getStickerGroupsFile(context);
            FileUtils.deleteFile(file);
            try {
                FileUtils.createFile(file);
            } catch (IOException e) {
                return false;
            }
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(file);
                // Removes the first group keyed "145" from the caller's list object itself, not
                // from a copy, before writing.
                if (!(list == null || list.isEmpty())) {
                    Iterator<Sticker2.StickerGroup> iterator = list.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        } else if ("145".equals(iterator.next().key)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                LoganSquare.serialize(list, fOut, Sticker2.StickerGroup.class);
                return true;
            } catch (Exception e) {
                Logger.logException(TAG, e, false);
                return false;
            } finally {
                // A failure while closing is ignored; the true or false already chosen in the try
                // or catch is what gets returned.
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e2) {
                    }
                }
            }
        }
    }

    public interface GroupActionListener {
        void onError();

        void onSuccess(Sticker2.StickerGroup stickerGroup);
    }

    /**
     * Holds the context and listener through weak references so the pending task does not keep
     * them alive. The save runs on the background thread and the listener call runs on the main
     * thread.
     */
    public static final class SaveGroupTask extends AsyncTask<Void, Void, Boolean> {
        public Sticker2.StickerGroup group;
        public WeakReference<Context> contextRef;
        public WeakReference<StickerManager.GroupActionListener> listenerRef;

        public SaveGroupTask(@NonNull Context context, @NonNull Sticker2.StickerGroup stickerGroup,
                      StickerManager.GroupActionListener listener) {
            this.contextRef = new WeakReference<>(context);
            this.group = stickerGroup;
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public final Boolean doInBackground(Void[] objArr) {
            if (this.contextRef != null) {
                Context context = this.contextRef.get();
                if (!(context == null || this.group == null)) {
                    // Returns false when the context was collected or no group was given, and
                    // onPostExecute then calls onError.
                    return getInstance().saveGroup(context, group);
                }
            }
            return false;
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            if (this.listenerRef != null) {
                StickerManager.GroupActionListener listener = this.listenerRef.get();
                if (listener != null) {
                    // doInBackground never returns null, so unboxing here is fine. The listener is
                    // skipped entirely when it has been collected.
                    if (bool) {
                        listener.onSuccess(this.group);
                        final AppCompatImageView imageView = new AppCompatImageView(AppContextHolder.getInstance().getContext());
                        // The view is a 24 dp square converted to pixels for the current density.
                        int i = util.DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 24.0f);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(i, i));
                        Glide.with(AppContextHolder.getInstance().getContext()).load(this.group.icon).into(imageView);
                        return;
                    }
                    listener.onError();
                }
            }
        }
    }

    @WorkerThread
    public final Sticker2.StickerGroup fetchGroupRemote(@NonNull String str) {
        long start = SystemClock.elapsedRealtime();
        retrofit2.Call<ResultData<Sticker2.Stickers>> call =
                RequestManager.getInstance().getApi().fetchStickerGroup(str, SubtypeSwitcher.instance.getLocale().getLanguage());
        try {
            retrofit2.Response<ResultData<Sticker2.Stickers>> response = call.execute();
            if (!response.isSuccessful()) {
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    long end = SystemClock.elapsedRealtime();
                    Log.v(TAG, String.format("fetch stickerGroup from remote failed, \ncost %1$s",
                            end - start));
                }
                return null;
            }
            ResultData<Sticker2.Stickers> result = response.body();
            Sticker2.Stickers stickers = result.data;
            Sticker2.StickerGroup sg = null;
            if (stickers != null) {
                sg = stickers.getTargetStickerGroup(0);
            }
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                long end2 = SystemClock.elapsedRealtime();
                Log.v(TAG, String.format("fetch stickerGroup from remote, result \n %1$s\ncost %2$s",
                        String.valueOf(sg), String.valueOf(end2 - start)));
            }
            return sg;
        } catch (IOException e) {
            Logger.logException(TAG, e, false);
        }
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            long end3 = SystemClock.elapsedRealtime();
            Log.v(TAG, String.format("fetch stickerGroup from remote failed, \ncost %1$s",
                    end3 - start));
        }
        return null;
    }

    /**
     * Builds the group list a caller sees from the defaults, the stored file and an optional
     * remote group, writing back any groups it adds. Results reach the callback on the main thread
     * if it is still alive.
     */
    public static final class LoadGroupsTask extends AsyncTask<Void, Void, List<Sticker2.StickerGroup>> {
        public WeakReference<StickerManager.StickerGroupsCallback> callbackRef;
        public WeakReference<Context> contextRef;
        public boolean forceReload;
        public String groupKey;

        /**
         * This constructor sets no group key, so no remote fetch happens, and it uses the
         * non-forced path.
         */
        public LoadGroupsTask(@NonNull Context context, StickerManager.StickerGroupsCallback callback) {
            this.contextRef = new WeakReference<>(context);
            this.callbackRef = new WeakReference<>(callback);
            this.forceReload = false;
        }

        public LoadGroupsTask(@NonNull Context context, StickerManager.StickerGroupsCallback callback,
                       boolean forceReload, String str) {
            this.contextRef = new WeakReference<>(context);
            this.callbackRef = new WeakReference<>(callback);
            this.forceReload = forceReload;
            this.groupKey = str;
        }

        @Override
        public final List<Sticker2.StickerGroup> doInBackground(Void... voidArr) {
            Context context = this.contextRef.get();
            Sticker2.StickerGroup remoteGroup = null;
            // The remote fetch happens first and runs even when the context has already been
            // collected.
            if (!TextUtils.isEmpty(this.groupKey)) {
                remoteGroup = getInstance().fetchGroupRemote(this.groupKey);
            }
            List<Sticker2.StickerGroup> groups = new ArrayList<>();
            if (context != null) {
                List<Sticker2.StickerGroup> groupsLocal = StickerManager.loadDefaultGroups();
                // Forced reload merges all defaults into the file, so they replace stored groups
                // with the same keys and move to the front, and then rereads the file.
                if (this.forceReload) {
                    if (groupsLocal != null) {
                        getInstance().mergeGroups(context, groupsLocal);
                    }
                    groups = getInstance().loadAllGroups(context);
                } else {
                    List<Sticker2.StickerGroup> groupsCached = getInstance().loadAllGroups(context);
                    ArrayList<Sticker2.StickerGroup> groupsDiff = new ArrayList<>();
                    // Collects defaults whose key is missing from the stored list. For example,
                    // defaults [D1, D2] with stored [D1, X] give a diff of [D2]; the list becomes
                    // [D2, D1, X], and the merge writes exactly that, because every stored key is
                    // also in the incoming list.
                    for (int i = 0; i < groupsLocal.size(); i++) {
                        boolean found = false;
                        int j2 = 0;
                        while (true) {
                            if (j2 >= groupsCached.size()) {
                                break;
                            } else if (groupsLocal.get(i).key.equals(groupsCached.get(j2).key)) {
                                found = true;
                                break;
                            } else {
                                j2++;
                            }
                        }
                        if (!found) {
                            groupsDiff.add(groupsLocal.get(i));
                        }
                    }
                    if (groupsDiff.size() > 0) {
                        groupsDiff.addAll(groupsCached);
                        getInstance().mergeGroups(context, groupsDiff);
                        groups = groupsDiff;
                    } else {
                        groups = groupsCached;
                    }
                }
            }
            // A remote group is added only when no group in the result has its key. It goes to the
            // front of the returned list, and saveGroup also puts it at the front of the file.
            if (remoteGroup != null) {
                Iterator<Sticker2.StickerGroup> iterator = groups.iterator();
                boolean existed = false;
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    } else if (iterator.next().key.equals(remoteGroup.key)) {
                        existed = true;
                        break;
                    }
                }
                if (!existed) {
                    groups.add(0, remoteGroup);
                    getInstance().insertGroup(context, remoteGroup);
                }
            }
            return groups;
        }

        @Override
        public final void onPostExecute(List<Sticker2.StickerGroup> list) {
            super.onPostExecute(list);
            if (this.callbackRef != null) {
                StickerManager.StickerGroupsCallback callback = this.callbackRef.get();
                if (callback != null) {
                    callback.onResult(list);
                }
            }
        }
    }

    public interface StickerGroupsCallback {
        void onResult(List<Sticker2.StickerGroup> list);
    }

    /**
     * Creates the singleton lazily; the second null check inside the class lock keeps two threads
     * from both constructing it.
     */
    public static StickerManager getInstance() {
        if (instance == null) {
            synchronized (StickerManager.class) {
                if (instance == null) {
                    instance = new StickerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Iterates over a copy of the sticker list. Each non-empty GIF URL and WebP URL is preloaded
     * into Glide's cache using DiskCacheStrategy.DATA, and WebP requests also carry an optional
     * FitCenter transform.
     */
    public final void preloadImages(Sticker2.StickerGroup group) {
        if (group != null && group.stickers != null && !group.stickers.isEmpty()) {
            for (Sticker2 sticker : new ArrayList<>(group.stickers)) {
                String gif = sticker.image == null ? null : sticker.image.url;
                if (!TextUtils.isEmpty(gif)) {
                    ((RequestBuilder) Glide.with(AppContextHolder.getInstance().getContext()).load(gif).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).preload();
                }
                String webp = sticker.im_webp == null ? null : sticker.im_webp.url;
                if (!TextUtils.isEmpty(webp)) {
                    com.bumptech.glide.load.resource.bitmap.FitCenter transformation = new com.bumptech.glide.load.resource.bitmap.FitCenter();
                    ((RequestBuilder) ((RequestBuilder) Glide.with(AppContextHolder.getInstance().getContext())
                            .load(webp)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))
                            .optionalTransform(
                                    transformation)).preload();
                }
            }
        }
    }

    public final int getUnreadCount() {
        return Prefs.getInt("sticker2_unread_stickers_count", 0);
    }

    /**
     * True for any stored count above zero; a missing preference counts as 0.
     */
    public final boolean hasUnread() {
        return getUnreadCount() > 0;
    }

    /**
     * A serialisation error or an empty result writes nothing, so the previously saved recent list
     * stays on disk.
     */
    public final void saveRecent(List<Sticker2> list) {
        String str = null;
        try {
            str = LoganSquare.serialize(list, Sticker2.class);
        } catch (Exception e) {
            Logger.logError("json serialize error", e);
        }
        if (!TextUtils.isEmpty(str)) {
            FileUtils.writeString(AppContextHolder.getInstance().getContext(), "sticker2_recent", str);
        }
    }

    /**
     * Never returns null: an empty file, an absent file or a parse error gives a new empty list.
     */
    public final List<Sticker2> loadRecent() {
        String content = FileUtils.readString(AppContextHolder.getInstance().getContext(), "sticker2_recent");
        if (TextUtils.isEmpty(content)) {
            return new ArrayList();
        }
        List<Sticker2> stickers = null;
        try {
            stickers = LoganSquare.parseList(content, Sticker2.class);
        } catch (Exception e) {
            Logger.logError("json parse error", e);
        }
        if (stickers == null) {
            return new ArrayList();
        }
        return stickers;
    }

    /**
     * Clearing and refilling happen under lock, so code that also takes lock never sees the list
     * half replaced.
     */
    public final void replaceGroups(List<Sticker2.StickerGroup> list) {
        synchronized (this.lock) {
            this.groups.clear();
            this.groups.addAll(list);
        }
    }
}

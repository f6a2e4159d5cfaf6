/*
 * Deletes saved download records from the load_download_info table through a helper it creates on
 * first use.
 */
package app.download;

import android.database.sqlite.SQLiteDatabase;

import appcontext.AppContextHolder;

import app.util.Logger;

public final class LoadInfoDao {
    public static DownloadDatabaseHelper helper;

    public static final LoadInfoDao INSTANCE = new LoadInfoDao();
    public static final Object lock = new Object();
    public final void deleteLoadInfo(LoadInfo loadInfo) {
        String str = loadInfo.url;
        Object obj = lock;
        // The static lock serialises deletes across every caller of the shared instance.
        synchronized (obj) {
            try {
                SQLiteDatabase readableDatabase = getHelper().getReadableDatabase();
                readableDatabase.delete("load_download_info", "url=?", new String[]{str});
            } catch (Exception e) {
                // A failed delete is logged and swallowed, so the caller cannot tell it apart from
                // a success.
                Logger.logException(e, 1);
            }
        }
    }

    /**
     * This helper is separate from the one DatabaseManager holds, though both open the same
     * database file.
     */
    public final synchronized DownloadDatabaseHelper getHelper() {
        if (helper == null) {
            helper = new DownloadDatabaseHelper(AppContextHolder.getInstance().getContext());
        }
        return helper;
    }
}

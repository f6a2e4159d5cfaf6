/*
 * Opens the "download_db" SQLite database at version 2. A fresh install creates both the
 * per-thread download_info table and the load_download_info table. An upgrade from version 1 adds
 * only the second table.
 */
package app.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDatabaseHelper extends SQLiteOpenHelper {
    public DownloadDatabaseHelper(Context context) {
        super(context, "download_db", (SQLiteDatabase.CursorFactory) null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Column names such as compelete_size are the ones stored on disk, so queries must use
        // this spelling.
        sQLiteDatabase.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, start_pos integer, end_pos integer, compelete_size integer,url char,download_status integer,local_path char)");
        LoadInfoDao loadInfoDao = LoadInfoDao.INSTANCE;
        sQLiteDatabase.execSQL("create table load_download_info(_id integer PRIMARY KEY AUTOINCREMENT, url char,class_name char,object text,local_path)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        // Only the exact 1-to-2 upgrade runs SQL; any other version pair leaves the schema
        // unchanged.
        if (oldVersion == 1 && newVersion == 2) {
            LoadInfoDao loadInfoDao = LoadInfoDao.INSTANCE;
            sQLiteDatabase.execSQL("create table load_download_info(_id integer PRIMARY KEY AUTOINCREMENT, url char,class_name char,object text,local_path)");
        }
    }
}

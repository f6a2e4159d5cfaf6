/*
 * SQLite helper for pushmsg.db at schema version 1. Its one table, push_msg_data, holds saved push
 * messages keyed by a UNIQUE pubId, along with their trigger, timing, content and reminder
 * columns.
 */
package push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.util.Logger;

public final class PushDatabaseHelper extends SQLiteOpenHelper {

    public static final String TAG = Logger.createTag("FCM");

    public PushDatabaseHelper(Context context) {
        // Raising this version number triggers onUpgrade, which discards all saved messages.
        super(context, "pushmsg.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.i(TAG, "Create push database, version is: " + 1);
        }
        // pubId is UNIQUE, so a second row for the same message cannot be stored next to the
        // first; the image list is kept as one TEXT column.
        db.execSQL("CREATE TABLE push_msg_data (_id INTEGER PRIMARY KEY," +
                "pubId INTEGER UNIQUE," +
                "msgType INTEGER default 0," +
                "trigCondition INTEGER default 0," +
                "trigConditionExtra TEXT, " +
                "preConditionKB INTEGER default 0," +
                "preConditionNetwork INTEGER default 0," +
                "startTime TEXT, " +
                "endTime TEXT, " +
                "trigDelay INTEGER default 0, " +
                "title TEXT, " +
                "subTitle TEXT, " +
                "icon TEXT, " +
                "imgList TEXT, " +
                "remindShock INTEGER default 0, " +
                "remindRing INTEGER default 0, " +
                "force INTEGER default 0, " +
                "notiIntent TEXT, " +
                "data1 TEXT, " +
                "data2 TEXT, " +
                "data3 TEXT, " +
                "data4 TEXT);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No data is migrated: whatever the old and new versions are, the table is dropped and
        // onCreate rebuilds it empty.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.i(TAG, "Upgrade push database, oldVersion: " + oldVersion + " newVersion: " + newVersion);
        }
        // 1. do upgrade work
        db.execSQL("DROP TABLE IF EXISTS push_msg_data;");
        // 2. re-create database
        onCreate(db);
    }

}

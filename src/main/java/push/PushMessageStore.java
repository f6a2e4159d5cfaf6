/*
 * Singleton SQLite store for push messages in the "push_msg_data" table. insert writes a message
 * with replace-on-conflict, queryByTrigCondition reads every row with a given trigCondition
 * through readFromCursor, and deleteByPubId removes rows by pubId. The five image URLs share one
 * comma-separated imgList column, packed by insert and split by readFromCursor. The three database
 * methods are synchronized on the instance. This class never assigns dbHelper, so it must be set
 * from outside before they are called.
 */
package push;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;

@SuppressWarnings("ALL")
public final class PushMessageStore {
    public static final String TAG = Logger.tag("FCM");
    /**
     * Built on the first getInstance call; the constructor sets nothing, so dbHelper starts out
     * null.
     */
    public static PushMessageStore instance;
    /**
     * Projection for queryByTrigCondition; readFromCursor reads every column here by name except
     * _id.
     */
    public final String[] columns = new String[] {
            "_id",
            "pubId",
            "msgType",
            "trigCondition",
            "trigConditionExtra",
            "preConditionKB",
            "preConditionNetwork",
            "startTime",
            "endTime",
            "trigDelay",
            "title",
            "subTitle",
            "icon",
            "imgList",
            "remindShock",
            "remindRing",
            "force",
            "notiIntent"
    };
    /**
     * insert and deleteByPubId use this without a null check, so a null helper throws inside their
     * try and they return false; queryByTrigCondition checks it and returns null.
     */
    public PushDatabaseHelper dbHelper;
    public boolean initialized = false;

    /**
     * Checks instance, then checks again while holding a lock on the class before creating it.
     */
    public static PushMessageStore getInstance() {
        if (instance == null) {
            synchronized (PushMessageStore.class) {
                if (instance == null) {
                    instance = new PushMessageStore();
                }
            }
        }
        return instance;
    }

    public final synchronized boolean deleteByPubId(int id) {
        // Ids of zero or below return false without touching the database.
        if (id <= 0) {
            return false;
        }
        String selection = "pubId=?";
        String[] selectionArgs = new String[]{String.valueOf(id)};
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            int rows = db.delete("push_msg_data", selection, selectionArgs);
            // Success means exactly one row deleted; zero rows, or several rows sharing the pubId,
            // return false.
            if (rows == 1) {
                return true;
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return false;
    }

    /**
     * Returns null rather than an empty list when nothing matches, when dbHelper or the cursor is
     * null, or on any exception, so callers must check for null.
     */
    public final synchronized List<PushMessage> queryByTrigCondition(int condition) {
        String selection = "trigCondition=?";
        String[] selectionArgs = new String[]{String.valueOf(condition)};
        Cursor c = null;
        try {
            if (dbHelper == null) {
                Log.e(TAG, "getDataByTrigCondition() return null because mDbHelper is null");
                return null;
            }
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            c = db.query("push_msg_data",
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            if (c == null) {
                Log.e(TAG, "getDataByTrigCondition() return null");
                return null;
            }
            if (c.getCount() < 1) {
                return null;
            }

            List<PushMessage> result = new ArrayList<>();
            while (c.moveToNext()) {
                result.add(readFromCursor(c));
            }
            return result;
        } catch (Exception ex) {
            Logger.logException(ex);
        } finally {
            // Runs on every exit, including the early returns made after the query opened the
            // cursor.
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * The lint suppression covers getColumnIndex possibly returning -1; for cursors from
     * queryByTrigCondition, every name used here is in the columns projection.
     */
    @SuppressLint("Range")
    public final PushMessage readFromCursor(Cursor c) {
        PushMessage message = new PushMessage();

        // Several columns map to fields with other names: trigConditionExtra to packNames,
        // preConditionKB to kbActive, preConditionNetwork to network, and notiIntent to intentUri.
        message.pubId = c.getInt(c.getColumnIndex("pubId"));
        message.msgType = c.getInt(c.getColumnIndex("msgType"));
        message.trigCondition = c.getInt(c.getColumnIndex("trigCondition"));
        message.packNames = c.getString(c.getColumnIndex("trigConditionExtra"));
        message.kbActive = c.getInt(c.getColumnIndex("preConditionKB"));
        message.network = c.getInt(c.getColumnIndex("preConditionNetwork"));
        message.startTime = c.getString(c.getColumnIndex("startTime"));
        message.endTime = c.getString(c.getColumnIndex("endTime"));
        message.trigDelay = c.getInt(c.getColumnIndex("trigDelay"));
        message.title = c.getString(c.getColumnIndex("title"));
        message.subTitle = c.getString(c.getColumnIndex("subTitle"));
        message.icon = c.getString(c.getColumnIndex("icon"));
        // imgList holds five comma-separated entries, "null" marking an empty slot
        String imgList = c.getString(c.getColumnIndex("imgList"));
        // A value that does not split into exactly five parts leaves every image field null;
        // "u1,null,null,null,u5" sets img1 and img5 and leaves the rest null.
        if (!TextUtils.isEmpty(imgList)) {
            String[] urls = imgList.split(",");
            if (urls != null && urls.length == 5) {
                message.img1 = urls[0].equals("null") ? null : urls[0];
                message.img2 = urls[1].equals("null") ? null : urls[1];
                message.img3 = urls[2].equals("null") ? null : urls[2];
                message.img4 = urls[3].equals("null") ? null : urls[3];
                message.img5 = urls[4].equals("null") ? null : urls[4];
            }
        }
        message.remindShock = c.getInt(c.getColumnIndex("remindShock"));
        message.remindRing = c.getInt(c.getColumnIndex("remindRing"));
        message.force = c.getInt(c.getColumnIndex("force"));
        message.intentUri = c.getString(c.getColumnIndex("notiIntent"));
        return message;
    }

    /**
     * Returns false for null data or any exception, and otherwise true unless the insert reports
     * -1.
     */
    public final synchronized boolean insert(PushMessage data) {
        if (data == null) {
            return false;
        }
        long result;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("pubId", data.pubId);
            cv.put("msgType", data.msgType);
            cv.put("trigCondition", data.trigCondition);
            cv.put("trigConditionExtra", data.packNames);
            cv.put("preConditionKB", data.kbActive);
            cv.put("preConditionNetwork", data.network);
            cv.put("startTime", data.startTime);
            cv.put("endTime", data.endTime);
            cv.put("trigDelay", data.trigDelay);
            cv.put("title", data.title);
            cv.put("subTitle", data.subTitle);
            cv.put("icon", data.icon);
            // Empty or null URLs are written as the literal "null" to keep five slots, so a
            // message with only img1 "a" gives "a,null,null,null,null". readFromCursor turns these
            // back into null, so an empty string comes back as null.
            StringBuilder builder = new StringBuilder();
            builder.append(TextUtils.isEmpty(data.img1) ? "null" : data.img1).append(",");
            builder.append(TextUtils.isEmpty(data.img2) ? "null" : data.img2).append(",");
            builder.append(TextUtils.isEmpty(data.img3) ? "null" : data.img3).append(",");
            builder.append(TextUtils.isEmpty(data.img4) ? "null" : data.img4).append(",");
            builder.append(TextUtils.isEmpty(data.img5) ? "null" : data.img5);
            cv.put("imgList", builder.toString());
            cv.put("remindShock", data.remindShock);
            cv.put("remindRing", data.remindRing);
            cv.put("force", data.force);
            cv.put("notiIntent", data.intentUri);
            // CONFLICT_REPLACE removes a row that clashes with this one on a uniqueness constraint
            // and inserts the new values instead of failing.
            result = db.insertWithOnConflict("push_msg_data",
                    null,
                    cv,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ex) {
            Logger.logException(ex);
            return false;
        }
        return result != -1;
    }
}

/*
 * Moves events from an older SQLite store into the current event queue. The constructor finds the
 * database file, whose name ends with a hash kept in shared preferences, and opens it if it
 * exists. migrate reads identifiers from the config table, rebuilds each events row as a map of
 * short keys and turns it into an InputState via JSON. Each one is added to
 * SessionContext.instance.eventQueue and its row deleted; at the end the whole database file is
 * deleted. migrate depends on the constructor having opened the database, otherwise it only logs.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public final class OfflineEventsMigrator {
    public static final SdkLogger LOG = new SdkLogger("OfflineEventsMigrator");

    public String advertisingId;

    public String appUserId;

    public Context context;

    public SQLiteDatabase database;

    /**
     * Stays empty unless the constructor finds the file; deleteDatabase later uses this path.
     */
    public String databasePath = "";

    public String deviceId;

    public final void migrate() {
        if (this.database != null) {
            Cursor cursor = this.database.rawQuery("SELECT * FROM config", null);
            if (cursor == null || cursor.getCount() == 0)
                return;
            // Only columns 5, 6 and 12 are kept; the other reads are discarded, and with several
            // config rows the last row's values win.
            while (cursor.moveToNext()) {
                cursor.getString(0);
                this.deviceId = cursor.getString(5);
                this.advertisingId = cursor.getString(6);
                cursor.getString(7);
                cursor.getString(10);
                this.appUserId = cursor.getString(12);
                cursor.getString(11);
                cursor.getString(8);
                cursor.getString(9);
            }
            cursor.close();
            cursor = this.database.rawQuery("SELECT * FROM events", null);
            // An empty or absent events table ends migration here, before the database file is
            // deleted.
            if (cursor == null || cursor.getCount() == 0)
                return;
            int i = 0;
            // Each row has its own try, so a malformed payload or missing JSON key logs the
            // message and moves on to the next row.
            while (cursor.moveToNext()) {
                try {
                    HashMap<Object, Object> hashMap = new HashMap<>();
                    // Row layout used: column 0 id, 1 timestamp, 2 JSON payload, 3 type code, 4
                    // and 5 optional values for "n" and "e".
                    hashMap.put("__TIMESTAMP__", cursor.getString(1));
                    String value = cursor.getString(4);
                    if (!SdkUtils.isEmpty(value))
                        hashMap.put("n", value);
                    value = cursor.getString(5);
                    if (!SdkUtils.isEmpty(value))
                        hashMap.put("e", value);
                    String data = cursor.getString(2);
                    JSONObject payload = new JSONObject(data);
                    // Codes 1, 3 and 5 map to SESSION_START, EVENT and RESOLVE; code 1 also
                    // replaces any "n" from column 4 with the payload's appName, and other codes
                    // leave __TYPE__ unset.
                    switch (cursor.getInt(3)) {
                        case 1:
                            hashMap.put("__TYPE__", "SESSION_START");
                            hashMap.put("n", payload.getString("appName"));
                            break;
                        case 3:
                            hashMap.put("__TYPE__", "EVENT");
                            break;
                        case 5:
                            hashMap.put("__TYPE__", "RESOLVE");
                            break;
                    }
                    // JSONObject.getString throws when a key is absent, so a row is queued only if
                    // its payload has all fourteen keys read here.
                    hashMap.put("s", payload.getString("sessionId"));
                    hashMap.put("a", payload.getString("apiKey"));
                    hashMap.put("ab", payload.getString("abi"));
                    hashMap.put("p", payload.getString("platform"));
                    hashMap.put("i", payload.getString("clsPackage"));
                    hashMap.put("av", payload.getString("appVersion"));
                    hashMap.put("sdk", payload.getString("sdkVersion"));
                    hashMap.put("ma", payload.getString("manufacturer"));
                    hashMap.put("br", payload.getString("brand"));
                    hashMap.put("mo", payload.getString("model"));
                    hashMap.put("v", payload.getString("osVersion"));
                    hashMap.put("c", payload.getString("connType"));
                    hashMap.put("pr", payload.getString("product"));
                    hashMap.put("de", payload.getString("device"));
                    // With a non-empty advertising id, "k" is AIFA and "u" takes appUserId;
                    // otherwise "k" is ANDI and "u" takes deviceId, with data reused to carry the
                    // choice.
                    if (!SdkUtils.isEmpty(this.advertisingId)) {
                        hashMap.put("aifa", this.advertisingId);
                        hashMap.put("k", "AIFA");
                        data = this.appUserId;
                    } else {
                        hashMap.put("k", "ANDI");
                        data = this.deviceId;
                    }
                    hashMap.put("u", data);
                    try {
                        // The row is deleted and counted only after the queue add succeeds; for
                        // example, five rows with one lacking "brand" give i = 4.
                        InputState inputState = InputState.fromJson((new JSONObject(hashMap)).toString());
                        SessionContext.instance.eventQueue.add(inputState);
                        this.database.delete("events", "id=" + cursor.getString(0), null);
                        i++;
                    } catch (IOException iOException) {
                        LOG.error("Error in JSON serialization", iOException);
                    }
                } catch (Exception exception) {
                    LOG.debug(exception.getMessage());
                }
            }
            cursor.close();
            if (this.database != null)
                this.context.deleteDatabase(this.databasePath);
            LOG.debug("Migrated " + i + " events!");
        } else {
            LOG.debug("No database found; skipping.");
        }
    }

    /**
     * Opens with flags 0, which is read-write mode, needed for the row deletes in migrate; if the
     * file is absent or opening throws, database stays null.
     */
    public OfflineEventsMigrator(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("ApsalarAppPrefs", 0);
        try {
            File file = context.getDatabasePath("Apsalar.sqlite_" + sharedPreferences.getString("HASH", ""));
            if (file.exists())
                this.database = SQLiteDatabase.openDatabase(this.databasePath = file.getPath(), null, 0);
        } catch (Exception exception) {
            LOG.error("Error in OfflineEventsMigrator", exception);
        }
    }
}

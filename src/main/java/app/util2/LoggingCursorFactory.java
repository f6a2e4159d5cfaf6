/*
 * Creates the standard SQLiteCursor for every query and, when logging is on, first writes the
 * query text to the debug log under the "SQL Log" tag.
 */
package app.util2;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

public final class LoggingCursorFactory implements SQLiteDatabase.CursorFactory {
    /**
     * This field is public and mutable, so logging can be switched while a database uses this
     * factory.
     */
    public boolean logEnabled;

    public LoggingCursorFactory(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        if (logEnabled) {
            Log.d("SQL Log", query.toString());
        }
        return new SQLiteCursor(db, driver, editTable, query);
    }
}

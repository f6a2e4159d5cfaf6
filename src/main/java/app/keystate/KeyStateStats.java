package app.keystate;

import util.Prefs;

/**
 * Counts what the user does on the keyboard while typing (letters, deletes, enters, cursor moves, selections, other
 * keys) and when the last input happened; flush() adds the counts to the totals kept in the settings.
 */
public final class KeyStateStats {
    public static final KeyStateStats INSTANCE = new KeyStateStats();

    public int keyCount;
    public int deleteCount;
    public int enterCount;
    public int cursorMoveCount;
    public int selectionCount;
    public int otherCount;
    public long lastActionTime;

    public void setLastActionTime(long time) {
        this.lastActionTime = time;
    }

    public synchronized void flush() {
        addTotal("key_stats_key", keyCount);
        addTotal("key_stats_delete", deleteCount);
        addTotal("key_stats_enter", enterCount);
        addTotal("key_stats_cursor_move", cursorMoveCount);
        addTotal("key_stats_selection", selectionCount);
        addTotal("key_stats_other", otherCount);
        Prefs.putLong("key_stats_last_action_time", lastActionTime);
        keyCount = deleteCount = enterCount = cursorMoveCount = selectionCount = otherCount = 0;
    }

    private static void addTotal(String key, int count) {
        if (count > 0) {
            Prefs.putInt(key, Prefs.getInt(key, 0) + count);
        }
    }
}

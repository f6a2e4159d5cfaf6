package app.download;

/** Holds the one download database helper the download queue shares; DownloadManager creates it once. */
public final class DatabaseManager {
    public static final DatabaseManager INSTANCE = new DatabaseManager();

    public DownloadDatabaseHelper helper;
    public volatile boolean initialized;

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }
}

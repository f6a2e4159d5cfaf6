/*
 * Runs a one-off migration of events from the older SQLite queue, using the owner's context.
 */
package app.consent;

public final class EventMigrationTask implements Runnable {
    public final MigrationOwner owner;

    public EventMigrationTask(MigrationOwner owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // Every exception is logged and swallowed, so a failed migration never propagates to the
        // thread running this task.
        try {
            new OfflineEventsMigrator(owner.context).migrate();
        } catch (RuntimeException e) {
            MigrationOwner.LOG.error("migrateEventsFromOldSQLiteQueue: RuntimeException", e);
        } catch (Exception e) {
            MigrationOwner.LOG.error("migrateEventsFromOldSQLiteQueue: Exception", e);
        }
    }
}

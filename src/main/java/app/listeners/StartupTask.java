/*
 * Contract with two hooks, initialize and finish, implemented by this package's startup tasks.
 */
package app.listeners;

public interface StartupTask {
    void finish();

    void initialize();
}

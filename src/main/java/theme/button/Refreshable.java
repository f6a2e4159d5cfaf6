/*
 * Declares a single no-argument refresh callback for implementers to run on demand.
 */
package theme.button;

public interface Refreshable {
    void refresh();
}

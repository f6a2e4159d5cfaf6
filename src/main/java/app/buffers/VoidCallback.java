/*
 * Single-method callback with no arguments and no result, run for its effect.
 */
package app.buffers;

public interface VoidCallback {
    void run();
}

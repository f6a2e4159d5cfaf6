/*
 * Single-method contract for objects that free their resources when destroyed.
 */
package ad.cache;

public interface Destroyable {
    void destroy();
}

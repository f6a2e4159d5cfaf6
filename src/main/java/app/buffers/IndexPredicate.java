/*
 * Single-method callback that answers true or false for an integer index.
 */
package app.buffers;

public interface IndexPredicate {
    boolean test(int index);
}

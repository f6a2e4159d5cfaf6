/*
 * Mutable box for one value of type T, initially null.
 */
package app.common;

public final class ValueHolder<T> {
      public T value = null;
}

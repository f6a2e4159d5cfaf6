/*
 * Holds a mutable value alongside a single-count CountDownLatch and a separate lock object.
 */
package ime.util;

import java.util.concurrent.CountDownLatch;

public final class Deferred<E> {
    public E value;
    public final CountDownLatch ready = new CountDownLatch(1);
    public final Object lock = new Object();
}

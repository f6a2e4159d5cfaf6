/*
 * Holds one CountDownLatch starting at one, so a single countDown releases every waiter.
 */
package app.common;

import java.util.concurrent.CountDownLatch;

public final class LatchHolder {
    public CountDownLatch latch = new CountDownLatch(1);
}

/*
 * Provides one process-wide executor for emoji background work. It is created lazily with
 * double-checked locking on a volatile field, so only one instance is ever built.
 */
package app.emoji.popup;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiExecutor {
    /**
     * Core size is one and the queue is unbounded, so the pool never needs a second thread and
     * tasks run one at a time in submission order.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 2, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ThreadPoolExecutor.CallerRunsPolicy());

    public static volatile EmojiExecutor instance;

    public static EmojiExecutor getInstance() {
        if (EmojiExecutor.instance == null) {
            synchronized (EmojiExecutor.class) {
                if (EmojiExecutor.instance == null) {
                    EmojiExecutor.instance = new EmojiExecutor();
                }
            }
        }
        return EmojiExecutor.instance;
    }
}

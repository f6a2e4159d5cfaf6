package threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes threads named "NAME-N" (N counting from 1), daemon or not as the builder says. */
public final class NamedThreadFactory implements ThreadFactory {

    /** The settings of a factory; unset ones keep the platform's defaults. */
    public static final class Builder {
        public String name;
        public Boolean daemon;
    }

    public final String name;
    public final Boolean daemon;
    public final AtomicInteger count = new AtomicInteger(1);

    public NamedThreadFactory(Builder builder) {
        this.name = builder.name;
        this.daemon = builder.daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        if (name != null) {
            thread.setName(name + "-" + count.getAndIncrement());
        }
        if (daemon != null) {
            thread.setDaemon(daemon);
        }
        return thread;
    }
}

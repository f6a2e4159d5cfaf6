package app.common;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncTaskExecutor {
   public static final AtomicInteger threadCounter;
   public static final ThreadPoolExecutor executor;

   static {
      int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
      threadCounter = new AtomicInteger(1);
      ThreadPoolExecutor pool = new ThreadPoolExecutor(Math.max(2, Math.min(NUMBER_OF_CORES - 1, 4)), NUMBER_OF_CORES * 2 + 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(2048), AsyncTaskThreadFactory.INSTANCE, new ThreadPoolExecutor.DiscardOldestPolicy());
      pool.allowCoreThreadTimeOut(true);
      executor = pool;
   }
}

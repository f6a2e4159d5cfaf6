package app.common;

import text.TextBuilder;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

public final class AsyncTaskThreadFactory implements ThreadFactory {
   public static final AsyncTaskThreadFactory INSTANCE = new AsyncTaskThreadFactory();

   @Override
   public final Thread newThread(Runnable r) {
      ThreadPoolExecutor executor = AsyncTaskExecutor.executor;
      return new Thread(r, TextBuilder.newBuilder("AsyncTask #").append(AsyncTaskExecutor.threadCounter.getAndIncrement()).toString());
   }
}

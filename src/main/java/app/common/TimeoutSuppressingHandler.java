package app.common;

import java.util.concurrent.TimeoutException;

public final class TimeoutSuppressingHandler implements Thread.UncaughtExceptionHandler {
   public final Thread.UncaughtExceptionHandler delegate;

   @Override
   public void uncaughtException(Thread thread, Throwable ex) {
      if (!thread.getName().equals("FinalizerWatchdogDaemon") || !(ex instanceof TimeoutException)) {
         this.delegate.uncaughtException(thread, ex);
      }

   }

   public TimeoutSuppressingHandler(Thread.UncaughtExceptionHandler delegate) {
      this.delegate = delegate;
   }
}

/*
 * Decorates another ThreadFactory: the delegate creates each thread, then every option that is not
 * null is applied to it, and options left null keep the delegate's settings.
 */
package app.threads;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
   public final ThreadFactory delegate;

   public final String namePattern;

   public final AtomicLong counter;

   public final Boolean daemon;

   public final Integer priority;

   public final Thread.UncaughtExceptionHandler exceptionHandler;

   public NamedThreadFactory(ThreadFactory delegate, String namePattern, AtomicLong counter, Boolean daemon, Integer priority, Thread.UncaughtExceptionHandler exceptionHandler) {
      this.delegate = delegate;
      this.namePattern = namePattern;
      this.counter = counter;
      this.daemon = daemon;
      this.priority = priority;
      this.exceptionHandler = exceptionHandler;
   }

   @Override
   public final Thread newThread(final Runnable runnable) {

      Thread delegate = this.delegate.newThread(runnable);
      // A delegate that returns null fails here with NullPointerException.
      Objects.requireNonNull(delegate);

      if (namePattern != null) {
         // getAndIncrement gives concurrent calls distinct numbers: with pattern "pool-%d" and the
         // counter at 3, the thread is named pool-3 and the counter becomes 4. Locale.ROOT keeps
         // the formatted digits independent of the device locale.
         delegate.setName(String.format(Locale.ROOT, namePattern, Objects.requireNonNull(counter).getAndIncrement()));
      }

      if (daemon != null) {
         delegate.setDaemon(daemon);
      }

      if (priority != null) {
         delegate.setPriority(priority);
      }

      if (exceptionHandler != null) {
         delegate.setUncaughtExceptionHandler(exceptionHandler);
      }
      return delegate;
   }
}

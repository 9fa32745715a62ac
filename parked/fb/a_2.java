/*
 * Caches the value of a delegate provider: the first get re-reads b under a lock, calls the
 * delegate, stores its result in b in place of the sentinel c, then drops the delegate, and later
 * gets return b without locking. A nested call that stored a different value makes it throw.
 */
package fb;

public final class a_2 implements ge.a_2, eb.a_2 {
  public static final Object c = new Object();

  public volatile ge.a_2 a;
  public volatile Object b = c;

  public a_2(ge.a_2 delegate) {
    this.a = delegate;
  }

  /**
   * Passing an a_2 returns it unchanged rather than wrapping it again.
   */
  public static ge.a_2 a(b_2 provider) {
    return (Object) provider instanceof a_2 ? provider : new a_2(provider);
  }

  @SuppressWarnings("SynchronizeOnNonFinalField")
  @Override
  public final Object get() {
    Object result = b;
    if (result == c) {
      synchronized (this) {
        result = b;
        if (result == c) {
          result = a.get();
          Object currentInstance = b;

          if (currentInstance != c && currentInstance != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively "
                + "returning different results: "
                + currentInstance
                + " & "
                + result
                + ". "
                + "This is likely due to a circular dependency.");
          }

          b = result;

          a = null;
        }
      }
    }
    return result;
  }
}

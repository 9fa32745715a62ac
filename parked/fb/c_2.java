package fb;

/**
 * A provider which returns a given instance.
 *
 * @param <T> instance type
 */
public final class c_2<T> implements b_2, eb.a_2 {
  /**
   * Rejects null up front; the public constructor accepts null unchecked.
   */
  public static <T> c_2<T> a(T instance) {
    if (instance == null) throw new NullPointerException("instance cannot be null");
    return new c_2<>(instance);
  }

  public final T a;

  public c_2(T instance) {
    this.a = instance;
  }

  @Override
  public final T get() {
    return a;
  }
}

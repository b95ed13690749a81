package inject.lazy;

import inject.support.Lazy;

public final class DoubleCheckLazy implements Lazy<Object> {

  private final Object lock = new Object();
  private final Factory factory;
  /**
   * volatile so a value assigned under the lock is fully visible to threads reading it without the
   * lock.
   */
  private volatile Object value;

  public DoubleCheckLazy(Factory factory) {
    this.factory = factory;
  }

  @Override
  public Object get() {
    // Double-checked locking: the factory is asked only while no value is cached.
    if (this.value == null) {
      synchronized (lock) {
        // A null result is never cached, so the factory is called again on the next get.
        if (this.value == null) {
          this.value =
              factory.get();
        }
      }
    }
    return this.value;
  }
}

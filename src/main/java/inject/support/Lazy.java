/*
 * Single-method value accessor through get, implemented in this code by DoubleCheckLazy.
 */
package inject.support;

public interface Lazy<T> {
  T get();
}

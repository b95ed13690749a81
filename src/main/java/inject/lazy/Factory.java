/*
 * Source of objects; DoubleCheckLazy calls get only while its value is uncached.
 */
package inject.lazy;

public interface Factory {
  Object get();
}

/*
 * Performs an unchecked cast, so a wrong T surfaces as ClassCastException only where the result is
 * used.
 */
package inject.support;

/** Unchecked cast helper. */
@SuppressWarnings("unchecked")
public final class UnsafeCasts {

  public static <T> T cast(Object obj) {
    return (T) obj;
  }
}

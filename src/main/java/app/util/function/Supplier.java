/*
 * Generic callback that produces a value of type T each time get is called.
 */
package app.util.function;

public interface Supplier<T> {

    T get();
}

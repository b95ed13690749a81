/*
 * Callback with a single method that receives one result of type T.
 */
package app.renrenia;

public interface ResultCallback<T> {
    void accept(T result);
}

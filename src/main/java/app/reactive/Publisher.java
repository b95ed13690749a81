/*
 * A source that delivers items of type T to a registered subscriber.
 */
package app.reactive;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}

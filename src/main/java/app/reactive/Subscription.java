/*
 * A handle a subscriber uses to ask for n more items or to stop.
 */
package app.reactive;

public interface Subscription {
    void request(long n);
    void cancel();
}

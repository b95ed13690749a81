/*
 * A stage that consumes items of type T and publishes items of type R.
 */
package app.reactive;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}

/*
 * Contract for running a prepared Observable and returning a typed result.
 */
package chain;

import io.reactivex.Observable;

public interface Executor2<T> {
    T execute(Observable observable);
}

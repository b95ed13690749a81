/*
 * One stage of a request chain, turning an Observable into another.
 */
package chain;

import io.reactivex.Observable;

public interface Operator {
    Observable execute(Observable observable);
}

/*
 * Chain step that moves subscription and delivery onto MainScheduler for non-observable requests;
 * observable-mode requests pass through untouched.
 */
package chain;

import io.reactivex.Observable;

import app.request.RequestBuilder;

import schedulers.MainScheduler;

public class GuardOperator extends OperatorBase {
    GuardOperator(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    @Override
    public Observable execute(Observable observable) {
        return !getConfig().isObservable() ? observable.subscribeOn(MainScheduler.instance()).observeOn(MainScheduler.instance()) : observable;
    }
}

/*
 * Chain step that calls getRequestInfo on the config, discards the value, and returns the stream
 * unchanged.
 */
package chain;

import io.reactivex.Observable;

import app.request.RequestBuilder;

public class FlushOperator extends OperatorBase {
    FlushOperator(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    @Override
    public Observable execute(Observable observable) {
        getConfig().getRequestInfo();
        return observable;
    }
}

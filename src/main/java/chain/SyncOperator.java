/*
 * Chain step that reads the config's response spec, ignores it, and passes the stream through
 * unchanged.
 */
package chain;

import io.reactivex.Observable;

import app.request.RequestBuilder;

public class SyncOperator extends OperatorBase {
    SyncOperator(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    @Override
    public Observable execute(Observable observable) {
        getConfig().getResponseSpec();
        return observable;
    }
}

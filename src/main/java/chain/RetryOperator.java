/*
 * Chain step that resubscribes to the source on error, up to the configured retry count; zero or a
 * negative count disables retrying.
 */
package chain;

import io.reactivex.Observable;

import app.request.RequestBuilder;

public class RetryOperator extends OperatorBase {
    RetryOperator(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    @Override
    public Observable execute(Observable observable) {
        RequestBuilder config = getConfig();
        int retryCount = config.getRetryCount();
        return retryCount > 0 ? observable.retry(retryCount) : observable;
    }
}

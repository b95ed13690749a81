package chain;

import reactive.Observable;

import app.request.RequestBuilder;

/**
 * Adds retry only for a positive count; zero or negative leaves the stream unchanged.
 */
public class RetryOperator extends OperatorBase {
    RetryOperator(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    @Override
    public Observable execute(Observable observable) {
        RequestBuilder config = getConfig();
        int retryCount = config.getRetryCount();
        // Passes the config's time unit alongside the retry count.
        return retryCount > 0 ? observable.retry(retryCount, config.getTimeUnit()) : observable;
    }
}

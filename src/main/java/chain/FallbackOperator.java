/*
 * Chain step that composes a transformer into the stream. The request's LifecycleTransformer wins
 * when set. Otherwise the config's provider supplies one. With neither set, the stream passes
 * through unchanged.
 */
package chain;

import image.LifecycleTransformer;
import image.LifecycleTransformerProvider;

import io.reactivex.Observable;

import app.request.RequestBuilder;

public class FallbackOperator extends OperatorBase {
    FallbackOperator(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    @Override
    public Observable execute(Observable observable) {
        RequestBuilder config = getConfig();
        LifecycleTransformer requestContext = config.getRequestContext();
        if (requestContext != null) {
            return observable.compose(requestContext);
        }
        LifecycleTransformerProvider requestConfig = config.getRequestConfig();
        return requestConfig != null ? observable.compose(requestConfig.compose()) : observable;
    }
}

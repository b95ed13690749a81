/*
 * RxJava observer that passes a request's events to its ResultCallback and tracks its subscription
 * in SubscriptionManager under the request's tag. onSubscribe registers the Disposable and fires
 * onStart. onNext passes non-null results to onSuccess and turns a null result into onError.
 * onError and onComplete remove the tag again.
 */
package callback;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

import app.request.RequestBuilder;

import io.reactivex.Observer;

public class CallbackObserver<T> implements Observer<T> {

    private List<Object> tags;

    private ResultCallback<T> callback;

    /**
     * A null request leaves tags and callback null, so every event becomes a no-op.
     */
    public CallbackObserver(RequestBuilder<T> request) {
        if (request != null) {
            // A single tag in a list; SubscriptionManager add and remove skip a null tag.
            this.tags = Collections.singletonList(request.getTag());
            this.callback = request.getResponseCallback();
        }
    }

    private void unsubscribe() {
        if (tags == null) {
            return;
        }
        for (Object tag : tags) {
            SubscriptionManager.getInstance().remove(tag);
        }
    }

    private void registerDisposable(Disposable disposable) {
        if (tags == null) {
            return;
        }
        for (Object tag : tags) {
            SubscriptionManager.getInstance().add(tag, disposable);
        }
    }

    @Override
    public void onComplete() {
        unsubscribe();
    }

    @Override
    public void onError(Throwable e) {
        try {
            ResultCallback<T> tmp = callback;
            if (tmp != null) {
                tmp.onError(e);
            }
        } finally {
            // In finally, so the tag is removed even when the callback throws.
            unsubscribe();
        }
    }

    @Override
    public void onNext(T result) {
        ResultCallback<T> tmp = callback;
        // Without a callback, results are dropped.
        if (tmp == null) {
            return;
        }
        if (result == null) {   // 数据错误
            tmp.onError(new IllegalArgumentException("response is null!"));
            return;
        }
        tmp.onSuccess(result);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        registerDisposable(disposable);
        ResultCallback<T> tmp = callback;
        if (tmp != null) {
            tmp.onStart();
        }
    }
}

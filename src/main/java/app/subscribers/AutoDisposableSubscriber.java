/*
 * Base Reactive Streams subscriber that keeps its one subscription in an atomic reference and
 * doubles as a Disposable. onSubscribe stores the subscription once and then calls onStart, whose
 * default requests Long.MAX_VALUE items, which means no limit. dispose cancels through the same
 * reference, and isDisposed checks for the cancelled marker. Subclasses supply onNext, onError and
 * onComplete.
 */
package app.subscribers;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

public abstract class AutoDisposableSubscriber<T>  implements FlowableSubscriber<T>, Disposable {

    final AtomicReference<Subscription> subscription = new AtomicReference<>();

    @Override
    public final void onSubscribe(Subscription s) {
        // setOnce refuses a second subscription: it cancels the newcomer and reports a duplicate
        // unless already disposed, so onStart runs at most once.
        if (EndConsumerHelper.setOnce(subscription, s, getClass())) {
            onStart();
        }
    }


    protected final void cancelNow() {
        dispose();
    }


    /**
     * 默认请求不限数量的数据。
     */
    protected void onStart() {
        // Relies on onSubscribe having stored the subscription first; an override that never calls
        // request receives no items.
        subscription.get().request(Long.MAX_VALUE);
    }

    @Override
    public final void dispose() {
        // Swaps in the CANCELLED marker, so a subscription that arrives after disposal is
        // cancelled by setOnce without an error report.
        SubscriptionHelper.cancel(subscription);
    }

    @Override
    public final boolean isDisposed() {
        return subscription.get() == SubscriptionHelper.CANCELLED;
    }
}

/*
 * Folds an Observable through an ordered list of operators built from one request builder. It then
 * either blocks for the first result or subscribes a CallbackObserver. The constructor adds guard,
 * sync, fallback and retry first, then the subclass's stages. So subclass operators wrap the
 * stream last.
 */
package chain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import callback.CallbackObserver;

import io.reactivex.Observable;

import app.request.RequestBuilder;

import schedulers.MainScheduler;

public abstract class OperatorChain<T> implements Executor2<T> {
    private RequestBuilder config;
    private List<Operator> operators;

    protected OperatorChain(RequestBuilder requestBuilder) {
        this.config = requestBuilder;
        this.operators = new ArrayList<>();
        addDefaultOperators();
        // Runs during the base constructor, so a subclass's addOperators must not rely on that
        // subclass's own fields, which are not yet assigned.
        addOperators();
    }

    private void addDefaultOperators() {
        RequestBuilder cfg = getConfig();
        addOperator(new GuardOperator(cfg));
        addOperator(new SyncOperator(cfg));
        addOperator(new FallbackOperator(cfg));
        addOperator(new RetryOperator(cfg));
    }

    @Override
    public T execute(Observable observable) {
        Observable observableRunOperators = runOperators(observable);
        // Observable mode blocks the calling thread until the first item arrives and returns it;
        // otherwise delivery is asynchronous through the callback and null is returned.
        if (this.config.isObservable()) {
            return (T) observableRunOperators.blockingFirst();
        }
        if (this.config.isCacheEnabled()) {
            // With caching on, results reach the callback on the main scheduler, whatever thread
            // the operators upstream ended on.
            observableRunOperators = observableRunOperators.observeOn(MainScheduler.instance());
        }
        observableRunOperators.subscribe(new CallbackObserver<>(getConfig()));
        return null;
    }

    protected abstract void addOperators();

    protected void addOperator(Operator operator) {
        // contains uses equals, so re-adding an equal operator does nothing and the first one
        // keeps its position.
        if (this.operators.contains(operator)) {
            return;
        }
        this.operators.add(operator);
    }

    protected RequestBuilder getConfig() {
        return this.config;
    }

    public Observable runOperators(Observable observable) {
        Iterator<Operator> it = this.operators.iterator();
        Observable observable2 = observable;
        while (it.hasNext()) {
            observable2 = it.next().execute(observable2);
            // A stage that returns null ends the fold early and that null is returned.
            if (observable2 == null) {
                return observable2;
            }
        }
        return observable2;
    }
}

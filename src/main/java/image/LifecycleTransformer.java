package image;

import javax.annotation.ParametersAreNonnullByDefault;

import app.util.NonNullChecks;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * {@link ObservableTransformer}
 * implementation that takes the given {@link Observable} as a signal of lifecycle.
 * <br/>
 * The upstream is turned into an {@link ObservableSource} that runs until the lifecycle
 * {@link Observable} signals.
 */
@ParametersAreNonnullByDefault
public final class LifecycleTransformer<T> implements ObservableTransformer<T, T> {

  final Observable<?> observable;

  /**
   * Rejects a null lifecycle here so apply never works with a missing signal.
   */
  LifecycleTransformer(Observable<?> observable) {
    NonNullChecks.checkNotNull(observable, "observable == null");
    this.observable = observable;
  }

  @Override public ObservableSource<T> apply(Observable<T> upstream) {
    // The upstream stops at the first item the lifecycle observable emits; a lifecycle that never
    // emits leaves the upstream unbounded.
    return upstream.takeUntil(observable);
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Exact class comparison, so equality and hashing both depend only on the wrapped observable.
    if (obj == null || LifecycleTransformer.class != obj.getClass()) {
      return false;
    }
    LifecycleTransformer<?> that = (LifecycleTransformer<?>) obj;

    return observable.equals(that.observable);
  }

  @Override public int hashCode() {
    return observable.hashCode();
  }

  @Override public String toString() {
    return "LifecycleTransformer{" + "observable=" + observable + '}';
  }
}

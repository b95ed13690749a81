package image;

import com.trello.rxlifecycle2.OutsideLifecycleException;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.CancellationException;

import io.reactivex.Completable;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * {@link LifecycleUtils} 使用的函数。
 * <p>
 * Functions used by {@link LifecycleUtils}.
 */
public final class LifecycleFunctions {

  /**
   * OutsideLifecycleException 映射为 true，其他异常交给 Exceptions 处理并映射为 false。
   * <p>
   * An OutsideLifecycleException maps to true; any other error is handed to Exceptions
   * and maps to false.
   */
  static final Function<Throwable, Boolean> outsideLifecycleHandler =
      new Function<Throwable, Boolean>() {
        // Used by onErrorReturn, so a lifecycle error ends the stream with one value instead of an
        // error.
        @Override
        public Boolean apply(Throwable throwable) {
          if (throwable instanceof OutsideLifecycleException) {
            return true;
          }
          // Any other error goes to Exceptions before mapping to false, so it is not lost
          // silently.
          Exceptions.propagate(throwable);
          return false;
        }
      };

  /**
   * Passes only true values, letting the filter drop false comparisons.
   */
  static final Predicate<Boolean> truePredicate = new Predicate<Boolean>() {
    @Override
    public boolean test(Boolean o) {
      return o;
    }
  };

  /**
   * Ignores its argument and always yields a Completable that fails with CancellationException.
   */
  static final Function<Object, Completable> cancellationMapper =
      new Function<Object, Completable>() {
        @Override
        public Completable apply(Object shouldCancel) {
          return Completable.error(new CancellationException());
        }
      };
}

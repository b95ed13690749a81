package image;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nonnull;

import app.util.NonNullChecks;

import io.reactivex.Observable;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * Helpers that build LifecycleTransformer instances from a lifecycle event stream.
 */
public class LifecycleUtils {

    /**
     * 将给定的生命周期 Observable 包装为 LifecycleTransformer。
     * <p>
     * Wraps the given lifecycle Observable into a LifecycleTransformer.
     *
     * @param lifecycle Lifecycle Observable
     */
    @CheckReturnValue @Nonnull public static <T, R> LifecycleTransformer<T> bindLifecycle(
            @Nonnull Observable<R> lifecycle) {
        return new LifecycleTransformer<>(lifecycle);
    }

    /**
     * 绑定到与第一个生命周期事件相对应的事件。
     * <p>
     * Binds until the event corresponding to the first lifecycle event.
     *
     * @param lifecycle         Lifecycle Observable
     * @param correspondingEvents the corresponding event pattern
     */
    @CheckReturnValue @Nonnull public static <T, R> LifecycleTransformer<T> bindCorresponding(
            @Nonnull Observable<R> lifecycle, @Nonnull Function<R, R> correspondingEvents) {
        NonNullChecks.checkNotNull(lifecycle, "lifecycle == null");
        NonNullChecks.checkNotNull(correspondingEvents, "correspondingEvents == null");
        // share() lets the take(1) and skip(1) branches below use one subscription, so both see
        // the same sequence of events.
        return bindLifecycle(
                correspondingEventsFilter(lifecycle.share(), correspondingEvents));
    }

    /**
     * 绑定到指定的生命周期事件。
     * <p>
     * Binds until the given lifecycle event.
     *
     * @param lifecycle Lifecycle Observable
     * @param event        Lifecycle event to bound with
     */
    @CheckReturnValue @Nonnull public static <T, R> LifecycleTransformer<T> bindUntilEvent(
            @Nonnull Observable<R> lifecycle, @Nonnull R event) {
        NonNullChecks.checkNotNull(lifecycle, "lifecycle == null");
        NonNullChecks.checkNotNull(event, "event == null");
        return bindLifecycle(eventFilter(lifecycle, event));
    }

    private static <R> Observable<Boolean> correspondingEventsFilter(Observable<R> lifecycle,
                                                                     Function<R, R> correspondingEvents) {
        // The first event is mapped to its end event; each later event is compared to it. Example:
        // if the first event maps to X, the stream emits true when a later event equals X.
        // combineLatest needs the first branch to emit before any comparison happens.
        return Observable.combineLatest(
                lifecycle.take(1L).map(correspondingEvents),
                lifecycle.skip(1L),
                        new BiFunction<R, R, Boolean>() {
                    @Override public Boolean apply(R bindUntilEvent, R lastEvent) {
                        return lastEvent.equals(bindUntilEvent);
                    }
                })
                .onErrorReturn(LifecycleFunctions.outsideLifecycleHandler)
                .filter(LifecycleFunctions.truePredicate);
    }

    /**
     * Emits each lifecycle event equal to the given one; the first such emission ends a bound
     * stream.
     */
    private static <R> Observable<R> eventFilter(Observable<R> lifecycle, final R event) {
        return lifecycle.filter(new Predicate<R>() {
            @Override public boolean test(R lastEvent) {
                return lastEvent.equals(event);
            }
        });
    }
}

package function;

import io.reactivex.functions.Function;

/**
 * A response mapping step of a request stream: an RxJava Function under the name its callers use.
 */
public interface ResponseMapper<T, R> extends Function<T, R> {
}

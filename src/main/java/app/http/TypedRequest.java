/*
 * Supplier that runs its request through HttpManager on each get call and returns the result cast
 * to T.
 */
package app.http;

import app.request.RequestBuilder;

import app.util.function.Supplier;

public class TypedRequest<T> extends BaseRequest implements Supplier<T> {

    public TypedRequest(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    @Override
    public T get() {
        return HttpManager.getInstance().execute(this.getRequest());
    }

}

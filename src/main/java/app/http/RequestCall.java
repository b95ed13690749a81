/*
 * Request wrapper whose execute, executeAsync and executeSync all make the same
 * HttpManager.execute call on the builder and discard its result.
 */
package app.http;

import app.request.RequestBuilder;

public class RequestCall extends BaseRequest {

    public RequestCall(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    public void execute() {
        HttpManager.getInstance().execute(this.getRequest());
    }

    public void executeAsync() {
        HttpManager.getInstance().execute(this.getRequest());
    }

    public void executeSync() {
        HttpManager.getInstance().execute(this.getRequest());
    }

}

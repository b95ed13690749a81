/*
 * Base of the request wrappers, holding the RequestBuilder; its package-private constructor limits
 * subclasses to app.http.
 */
package app.http;

import app.request.RequestBuilder;

public abstract class BaseRequest  {

    private RequestBuilder requestBuilder;

    BaseRequest(RequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public RequestBuilder getRequest() {
        return requestBuilder;
    }

}

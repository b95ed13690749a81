/*
 * Base for chain operators, holding the request builder from which each stage reads its settings.
 */
package chain;

import app.request.RequestBuilder;

public abstract class OperatorBase implements Operator {
    private RequestBuilder config;

    public OperatorBase(RequestBuilder requestBuilder) {
        this.config = requestBuilder;
    }

    public RequestBuilder getConfig() {
        return this.config;
    }
}

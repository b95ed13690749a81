/*
 * Read request chain: after the default stages it adds a flush step, then result conversion.
 */
package chain;

import app.request.RequestBuilder;

public class ReadChain<T> extends OperatorChain<T> {
    public ReadChain(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    @Override
    protected void addOperators() {
        addOperator(new FlushOperator(getConfig()));
        addOperator(new ConvertOperator(getConfig()));
    }
}

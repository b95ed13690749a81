/*
 * Chain step that maps each emitted item through a ConvertFunction built from the request's result
 * converter, turning responses into typed results.
 */
package chain;

import com.vivo.app.component.http.converter.ConvertFunction;

import io.reactivex.Observable;

import app.request.RequestBuilder;

public class ConvertOperator extends OperatorBase {
    ConvertOperator(RequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    @Override
    public Observable execute(Observable observable) {
        return observable.map(new ConvertFunction<>(getConfig().getResultConverter()));
    }
}

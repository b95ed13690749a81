/*
 * Process-wide entry point that runs a RequestBuilder. It picks a Retrofit instance, picks a
 * handler by HTTP method, wraps the call in an RxJava Observable and hands it to ReadChain.
 * initialize and initializeDefault must set the Retrofit slot that is needed before execute runs,
 * or execute throws.
 */
package app.http;

import chain.ReadChain;

import app.request.RequestBuilder;

import app.net.handler.GetWithHeadersRequestHandler;
import app.net.handler.GetRequestHandler;
import app.net.handler.RequestExecutor;
import app.net.handler.PostRequestHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import retrofit2.Retrofit;

public class HttpManager {
    /**
     * The holder class loads on the first getInstance call and creates the single instance at that
     * point.
     */
    public static class Holder {
        private static final HttpManager instance = new HttpManager();
    }

    public static HttpManager getInstance() {
        return Holder.instance;
    }

    private  Retrofit retrofit;
    private  Retrofit moshiRetrofit;


    public void initialize(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public void initializeDefault(Retrofit retrofit) {
        this.moshiRetrofit = retrofit;
    }

    <T> T execute(RequestBuilder requestBuilder) {
        // Unchecked cast: T is whatever type the caller assigns, so a mismatched type fails with a
        // ClassCastException in the caller.
        return (T) new ReadChain(requestBuilder)
                .execute(buildObservable(requestBuilder));
    }


    private Observable buildObservable(RequestBuilder requestBuilder) {
        Object requestHandler;
        Retrofit request1 = resolveRetrofit(requestBuilder);
        // The method name is read from getMethod; GET and HEAD select the handlers, and any
        // other value falls through to the POST handler.
        if ("GET".equalsIgnoreCase(requestBuilder.getMethod())) {
            requestHandler = new GetWithHeadersRequestHandler(request1);
        } else if("HEAD".equalsIgnoreCase(requestBuilder.getMethod())) {
            requestHandler = new GetRequestHandler(request1);
        } else {
            requestHandler = new PostRequestHandler(request1);
        }
        return createObservable(requestBuilder, (RequestExecutor) requestHandler);
    }

    private Retrofit resolveRetrofit(RequestBuilder requestBuilder) {
        // Order: the builder's own Retrofit wins; otherwise the cache flag picks the instance from
        // initializeDefault; otherwise the one from initialize is used. If the chosen slot is
        // unset, an IllegalStateException is thrown.
        Retrofit custom = requestBuilder.getRetrofitRequest();
        if(custom != null) {
            return custom;
        }
        if (requestBuilder.isFromCache()) {
            if(moshiRetrofit == null) {
                throw new IllegalStateException(
                        "please call VivoHttp.initialize(Retrofit retrofit) to specify a default moshi retrofit obj.");
            }
            return moshiRetrofit;
        }
        if (retrofit == null) {
            throw new IllegalStateException(
                    "please call VivoHttp.initialize(Retrofit retrofit) to specify a default retrofit obj.");
        }
        return retrofit;
    };

    private Observable createObservable(RequestBuilder requestBuilder,
                                        RequestExecutor executor) {
        int timeout = requestBuilder.getTimeout();
        // With a positive timeout, the request starts from a timer that fires once after that many
        // units of getTimeoutUnit; with 0 or less, it starts right away from Observable.just.
        if(timeout > 0) {
            return Observable.timer(timeout, requestBuilder.getTimeoutUnit())
                    .flatMap(l -> executeRequest(executor, requestBuilder, l));
        }
        return Observable.just(requestBuilder)
                .flatMap(executor::execute);
    }

    /**
     * The Long emitted by the timer is ignored; only the executor and the builder are used.
     */
    private static ObservableSource executeRequest(RequestExecutor requestExecutor, RequestBuilder requestBuilder, Long l) {
        return  requestExecutor.execute(requestBuilder);
    }

    private HttpManager() {
    }


}

/*
 * Collects the settings for one HTTP call through chained setters, then hands the builder itself
 * to RequestCall, which reads everything back through the getters. `execute` branches on the
 * method string to `executeGet`, `executePost` or `executeHead`. Each of these first overwrites
 * `method` and then runs RequestCall with `execute`, `executeSync` or `executeAsync` respectively.
 * `toObservable` instead flags the builder and wraps it in a TypedRequest. The maps and item lists
 * stay null until first written, so getters may return null. The static `dispatch` builds a
 * Retrofit client from a RequestEntry and registers it with the shared HttpManager.
 */
package app.request;

import android.app.Activity;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.vivo.app.component.http.converter.Converter;
import com.vivo.app.component.http.converter.DefaultResBodyResultConverter;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import image.LifecycleTransformer;
import image.LifecycleTransformerProvider;

import callback.NoOpResultCallback;
import callback.SubscriptionManager;

import app.request2.ErrorHandler;
import app.request2.RequestBodyBuilder;
import app.request2.RequestInfo;
import app.request2.RequestParams;
import app.request2.ResponseSpec;

import app.http.RequestCall;
import app.http.TypedRequest;
import app.http.HttpManager;

import entry.RequestEntry;
import app.factory.RequestFactory;

import app.lifecycle.LifecycleBinder;
import app.util.function.Supplier;

import retrofit2.Retrofit;

public class RequestBuilder<T> {
    /**
     * Defaults to the builder itself in the constructor, so the tag is never null unless
     * `setTag(null)` is called.
     */
    private Object tag;
    private String method;
    private String baseUrl;
    private String fullUrl;
    private String path;
    private Map<String, Object> queryParams;

    private RequestBodyBuilder requestBody;
    private Converter resultConverter;
    private TimeUnit timeUnit;

    private int retryCount;
    private NoOpResultCallback<T> responseCallback;

    private Map<String, Object> bodyParams;
    private int timeout;
    private TimeUnit timeoutUnit;
    private LifecycleTransformer requestContext;
    private LifecycleTransformerProvider requestConfig;

    /**
     * Both item lists are created lazily as LinkedLists, keep insertion order and skip entries
     * already present by equals.
     */
    private List<RequestParams> extraItems;
    private List<RequestParams> requestItems;

    /**
     * Set to true only by `toObservable`; the constructor starts it at false.
     */
    private boolean observable;
    private boolean fromCache;
    private boolean cacheEnabled;

    private Retrofit retrofitRequest;

    protected RequestBuilder(Class<? extends T> responseClass) {
        this(responseClass, false);
    }

    /**
     * Installs a default converter bound to this builder and the response class;
     * `setResultConverter` can replace it. `cacheEnabled` starts true, and `fromCache` can only be
     * set here.
     */
    protected RequestBuilder(Class<? extends T> responseClass, boolean fromCache) {
        this.observable = false;
        this.cacheEnabled = true;
        this.tag = this;
        this.fromCache = fromCache;
        this.setResultConverter(new DefaultResBodyResultConverter<>(this, responseClass));
    }

    /**
     * Only forwards the registrar to the shared SubscriptionManager's `dispose`; it stores nothing
     * on the builder.
     */
    public static void register(Object registrar) {
        SubscriptionManager.getInstance().dispose(registrar);
    }

    /**
     * The contains check makes adding the same params twice a no-op, so each entry appears once.
     */
    private void addRequestItem(RequestParams requestParams) {
        this.ensureRequestItems();
        if (!this.requestItems.contains(requestParams)) {
            this.requestItems.add(requestParams);
        }
    }

    private void addExtraItem(RequestParams requestParams) {
        this.ensureExtraItems();
        if (!this.extraItems.contains(requestParams)) {
            this.extraItems.add(requestParams);
        }
    }

    private void ensureRequestItems() {
        if (this.requestItems == null) {
            this.requestItems = new LinkedList<>();
        }
    }

    private void ensureBodyParams() {
        if (this.bodyParams == null) {
            this.bodyParams = new ArrayMap<>();
        }
    }

    private void ensureQueryParams() {
        if (this.queryParams == null) {
            this.queryParams = new ArrayMap<>();
        }
    }

    private void ensureExtraItems() {
        if (this.extraItems == null) {
            this.extraItems = new LinkedList<>();
        }
    }

    // Creates the client for the entry and hands it to the manager, as the default one when flagged.
    public static void dispatch(RequestEntry requestEntry) {
        Retrofit createRequest = RequestFactory.create(requestEntry);
        // A secure entry becomes the manager's default client; any other entry is only
        // initialized.
        if (requestEntry.isSecure()) {
            HttpManager.getInstance().initializeDefault(createRequest);
        } else {
            HttpManager.getInstance().initialize(createRequest);
        }
    }

    /**
     * A repeated key replaces the earlier value, because the map keeps one value per key.
     */
    public RequestBuilder<T> addBodyParam(String key, Object value) {
        this.ensureBodyParams();
        this.bodyParams.put(key, value);
        return this;
    }

    public RequestBuilder<T> withRequestItem(RequestParams requestParams) {
        this.addRequestItem(requestParams);
        return this;
    }

    public RequestBuilder<T> addQueryParam(String key, Object value) {
        this.ensureQueryParams();
        this.queryParams.put(key, value);
        return this;
    }

    /**
     * Copies every entry into the existing query map, overwriting keys already set; a null map
     * argument fails in `putAll`.
     */
    public RequestBuilder<T> addQueryParams(Map<String, Object> params) {
        this.ensureQueryParams();
        this.queryParams.putAll(params);
        return this;
    }

    public RequestBuilder<T> withExtraItem(RequestParams requestParams) {
        this.addExtraItem(requestParams);
        return this;
    }

    public RequestBuilder<T> setResponseCallback(NoOpResultCallback<T> callback) {
        this.responseCallback = callback;
        return this;
    }

    /**
     * `method` must be set first, because a switch on a null String throws NullPointerException.
     * Any value other than POST, GET or HEAD returns without sending anything.
     */
    public void execute() {
        switch (this.method) {
            case "POST":
                this.executePost();
                return;
            case "GET":
                this.executeGet();
                return;
            case "HEAD":
                this.executeHead();
                return;
            default:
                return;
        }
    }

    /**
     * Forces GET even if another method was set, then runs RequestCall's `execute`.
     */
    public void executeGet() {
        this.method = "GET";
        new RequestCall(this).execute();
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Always returns null, as do `getRequestInfo` and `getResponseSpec`, so readers of these must
     * handle absence.
     */
    public ErrorHandler getErrorHandler() {
        return null;
    }

    public TimeUnit getTimeUnit() {
        return this.timeUnit;
    }

    // A full URL wins; otherwise the path is appended to the base URL when one is set.
    public String getUrl() {
        return this.fullUrl != null
                ? this.fullUrl
                : this.baseUrl != null
                    ? this.baseUrl + this.path
                    : this.path;
    }

    public Map<String, Object> getQueryParams() {
        return this.queryParams;
    }

    public List<RequestParams> getRequestItems() {
        return this.requestItems;
    }

    /**
     * Sums each item's `getType()` rather than counting items; for example, two items with types 1
     * and 2 give 3. Returns 0 for a null or empty list.
     */
    public int getRequestSize() {
        int count = 0;
        if (this.requestItems != null && !this.requestItems.isEmpty()) {
            for (RequestParams requestParams : this.requestItems) {
                count += requestParams.getType();
            }
        }
        return count;
    }

    public NoOpResultCallback<T> getResponseCallback() {
        return this.responseCallback;
    }

    public Map<String, Object> getBodyParams() {
        return this.bodyParams;
    }

    public int getTimeout() {
        return this.timeout;
    }

    /**
     * Same summing rule as `getRequestSize`, applied to the extra items.
     */
    public int getExtraItemsSize() {
        int count = 0;
        if (this.extraItems != null && !this.extraItems.isEmpty()) {
            for (RequestParams requestParams : this.extraItems) {
                count += requestParams.getType();
            }
        }
        return count;
    }

    public TimeUnit getTimeoutUnit() {
        return this.timeoutUnit;
    }

    public LifecycleTransformer getRequestContext() {
        return this.requestContext;
    }

    public LifecycleTransformerProvider getRequestConfig() {
        return this.requestConfig;
    }

    public String getMethod() {
        return this.method;
    }

    public List<RequestParams> getExtraItems() {
        return this.extraItems;
    }

    public boolean isFromCache() {
        return this.fromCache;
    }

    public Retrofit getRetrofitRequest() {
        return this.retrofitRequest;
    }

    public RequestBodyBuilder getRequestBody() {
        return this.requestBody;
    }

    public RequestInfo getRequestInfo() {
        return null;
    }

    public Converter getResultConverter() {
        return this.resultConverter;
    }

    public ResponseSpec getResponseSpec() {
        return null;
    }

    public Object getTag() {
        return this.tag;
    }

    /**
     * Unlike GET and POST, HEAD runs through RequestCall's `executeAsync`.
     */
    public void executeHead() {
        this.method = "HEAD";
        new RequestCall(this).executeAsync();
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public boolean isObservable() {
        return this.observable;
    }

    public RequestBuilder<T> setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /**
     * Forces POST, then runs RequestCall's `executeSync`.
     */
    public void executePost() {
        this.method = "POST";
        new RequestCall(this).executeSync();
    }

    public RequestBuilder<T> setMethod(String method) {
        this.method = method;
        return this;
    }

    public RequestBuilder<T> setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RequestBuilder<T> setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
        return this;
    }

    /**
     * Stores the caller's map itself, so later `addQueryParam` calls write into that map;
     * `setBodyParams` behaves the same for body params.
     */
    public RequestBuilder<T> setQueryParams(Map<String, Object> queryParams) {
        this.queryParams = queryParams;
        return this;
    }

    public RequestBuilder<T> setRequestBody(RequestBodyBuilder requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public RequestBuilder<T> setResultConverter(Converter resultConverter) {
        this.resultConverter = resultConverter;
        return this;
    }

    public RequestBuilder<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Marks the builder observable before wrapping it, so RequestCall-side readers of
     * `isObservable` see true.
     */
    public Supplier<T> toObservable() {
        this.observable = true;
        return new TypedRequest<>(this);
    }

    /**
     * Hands this builder to LifecycleBinder for the activity; `bindFragment` does the same for a
     * fragment.
     */
    public RequestBuilder<T> bindActivity(Activity activity) {
        LifecycleBinder.bind(activity, this);
        return this;
    }

    public RequestBuilder<T> bindFragment(Fragment fragment) {
        LifecycleBinder.bindFragment(fragment, this);
        return this;
    }

    public RequestBuilder<T> setBodyParams(Map<String, Object> bodyParams) {
        this.bodyParams = bodyParams;
        return this;
    }
}

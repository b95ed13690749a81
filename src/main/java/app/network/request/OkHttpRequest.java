package app.network.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 带参数的请求：参数与头在构造时给出，子类只写请求体和请求方法
 */
public abstract class OkHttpRequest extends BaseRequest {

    protected Map<String, String> params;
    protected Request.Builder builder;

    public OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int requestType) {
        super(url, tag, headers, headers, requestType);
        this.params = params;
        // builder refers to whatever requestBuilder holds when this constructor runs.
        this.builder = requestBuilder;
    }

    public abstract RequestBody buildBody();

    public abstract Request buildRequest(RequestBody requestBody);

    /**
     * The base class's hooks forward to the abstract methods, so subclasses implement only
     * buildBody and buildRequest.
     */
    @Override
    public RequestBody createRequestBody() {
        return buildBody();
    }

    @Override
    public Request createRequest(RequestBody body) {
        return buildRequest(body);
    }

    public RequestCall build() {
        return createCall();
    }
}

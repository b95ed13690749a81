/*
 * Builds GET requests: no body is created, and createRequest finishes the builder prepared by
 * BaseRequest with the GET method.
 */
package app.network.request;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetRequest(String url, Object tag, Map<String, String> headers, Map<String, String> extraHeaders, int requestType) {
        super(url, tag, headers, extraHeaders, requestType);
    }

    @Override
    public RequestBody createRequestBody() {
        return null;
    }


    @Override
    public Request createRequest(RequestBody body) {
        PatchProxyResult result= PatchProxy.proxy(new Object[]{body}, this,
                changeQuickRedirect, false, 4735, new Class[]{RequestBody.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // Ignores body. Each call builds a new Request from the shared builder, so the url, tag
        // and headers set by the base constructor carry over.
        Request requestBuilder = super.requestBuilder
                .get()
                .build();
        return requestBuilder;
    }
}

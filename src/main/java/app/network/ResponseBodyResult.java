/*
 * Pairs an unread OkHttp response body with its headers. The caller owns the body and must read or
 * close it; the no-argument form has a null body.
 */
package app.network;

import java.util.Map;

import okhttp3.ResponseBody;

public class ResponseBodyResult extends HttpResult {
    public final ResponseBody body;

    public ResponseBodyResult(ResponseBody body, Map<String, String> headers, boolean redirected) {
        super(headers, redirected);
        this.body = body;
    }

    public ResponseBodyResult() {
        super(null, false);
        this.body = null;
    }
}

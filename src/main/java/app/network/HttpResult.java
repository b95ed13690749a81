/*
 * Base of every response result; headers is null and redirected is false in the empty results that
 * signal failure.
 */
package app.network;

import java.util.Map;

public abstract class HttpResult {

    public final Map<String, String> headers; //响应头
    public final boolean redirected; // 是否有301/302重定向

    public HttpResult(Map<String, String> headers, boolean redirected) {
        this.headers = headers;
        this.redirected = redirected;
    }
}

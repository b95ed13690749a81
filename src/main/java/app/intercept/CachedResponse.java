/*
 * Abstract response passed back through the interceptor chain; subclasses supply the body, headers
 * and status, and CacheInterceptFacade sets the status.
 */
package app.intercept;

import java.io.InputStream;
import java.util.Map;

public abstract class CachedResponse {
    public abstract <T> T getBody();

    public CachedResponse(String mimeType, String encoding, InputStream data) {
    }

    public abstract void setHeaders(Map<String, String> headers);

    public abstract void setStatus(int statusCode, String reasonPhrase);
}

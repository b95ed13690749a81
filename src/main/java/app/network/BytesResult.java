/*
 * Carries a whole response body as a byte array; the no-argument form is the empty result, with
 * null bytes and null headers.
 */
package app.network;

import java.util.Map;

public class BytesResult extends HttpResult {

    public final byte[] bytes;

    public BytesResult(byte[] content, Map<String, String> headers, boolean redirected) {
        super(headers, redirected);
        this.bytes = content;
    }

    public BytesResult() {
        super(null, false);
        this.bytes = null;
    }
}

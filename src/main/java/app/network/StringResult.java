/*
 * Holds a response body already decoded to a string; the no-argument form, returned on failure,
 * has null content and null headers.
 */
package app.network;

import java.util.Map;

public class StringResult extends HttpResult {

    public final String content;

    public StringResult(String content, Map<String, String> headers, boolean redirected) {
        super(headers, redirected);
        this.content = content;
    }

    public StringResult() {
        super(null, false);
        this.content = null;
    }

}

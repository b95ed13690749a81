package app.net3;

import java.util.Map;

import app.request2.RequestBodyBuilder;

import okhttp3.FormBody;

/**
 * The body that the wallet's POST requests start from: their parameters as a url-encoded form,
 * values as text, null values left out.
 */
public class RouteResolver {

    public static RequestBodyBuilder defaultRequestBody() {
        return params -> {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Entries with a null key or value are dropped; other values become text
                    // through String.valueOf, e.g. 5 gives "5". Null params give an empty form.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return builder.build();
        };
    }
}

/*
 * Contract for turning a map of request parameters into an OkHttp RequestBody.
 */
package app.request2;

import java.util.Map;

import okhttp3.RequestBody;

public interface RequestBodyBuilder {

    RequestBody buildBody(Map<String, Object> params);

}

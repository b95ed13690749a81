/*
 * Executes a request as PackageApi.postPackageBody with the merged query map and a JSON request
 * body. The body comes from the request's own RequestBodyBuilder when one is set. Otherwise the
 * buildHeaderMap result is serialised, with Moshi when isFromCache is true and with Gson
 * otherwise. An empty or missing map yields the literal {}.
 */
package app.net.handler;

import com.google.gson.Gson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

import app.request.RequestBuilder;

import app.network.api.PackageApi;

import app.request2.RequestBodyBuilder;

import app.json2.MoshiProvider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class PostRequestHandler extends BaseRequestHandler {

    private Gson gson = new Gson();

    public PostRequestHandler(Retrofit retrofit) {
        super(retrofit);
    }

    private RequestBody buildRequestBody(RequestBuilder request) {
        RequestBodyBuilder bodyBuilder = request.getRequestBody();
        Map<String, Object> bodyMap = buildHeaderMap(request);
        String body;
        if (bodyBuilder != null) {
            // The builder receives the merged map, and its result is returned as it is, without
            // the JSON media type used below.
            return bodyBuilder.buildBody(bodyMap);
        } else if (bodyMap != null && !bodyMap.isEmpty()) {
            if (request.isFromCache()) {
                // Moshi needs the full Map<String, Object> type to choose its adapter.
                ParameterizedType type = Types.newParameterizedType(Map.class, String.class, Object.class);
                JsonAdapter<Map<String, Object>> adapter = MoshiProvider.getInstance().getMoshi().adapter(type);
                body = adapter.toJson(bodyMap);
            } else {
                body = gson.toJson(bodyMap);
            }
            // clear acts on the map buildHeaderMap returned, which without extra items is the one
            // getQueryParams gave.
            bodyMap.clear();
        } else {
            body = null;
        }
        if (body == null) {
            body = "{}";
        }
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body);
    }

    @Override
    public Observable execute(RequestBuilder request) {
        Map<String, Object> query = buildQueryMap(request);
        RequestBody requestBody = buildRequestBody(request);
        PackageApi api = retrofit.create(PackageApi.class);
        return api.postPackageBody(request.getUrl(), query, requestBody);
    }
}

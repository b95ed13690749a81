/*
 * Executes a request through PackageApi.postPackageInfo, passing the URL, the buildQueryMap result
 * and the buildHeaderMap result; both maps are non-null, so a bare request still sends empty maps.
 */
package app.net.handler;

import java.util.Map;

import app.request.RequestBuilder;

import app.network.api.PackageApi;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class GetWithHeadersRequestHandler extends BaseRequestHandler {

    public GetWithHeadersRequestHandler(Retrofit retrofit) {
        super(retrofit);
    }

    @Override
    public Observable execute(RequestBuilder request) {
        PackageApi api = retrofit.create(PackageApi.class);
        Map<String, Object> query = buildQueryMap(request);
        Map<String, Object> headers = buildHeaderMap(request);
        return api.postPackageInfo(request.getUrl(), query, headers);
    }
}

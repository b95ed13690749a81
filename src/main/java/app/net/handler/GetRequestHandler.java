/*
 * Executes a request by creating a PackageApi proxy from the shared Retrofit and calling
 * postPackageVoid with the request URL and the merged map from buildQueryMap.
 */
package app.net.handler;

import java.util.Map;

import app.request.RequestBuilder;

import app.network.api.PackageApi;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class GetRequestHandler extends BaseRequestHandler {

    public GetRequestHandler(Retrofit retrofit) {
        super(retrofit);
    }

    @Override
    public Observable execute(RequestBuilder request) {
        PackageApi api = retrofit.create(PackageApi.class);
        Map<String, Object> query = buildQueryMap(request);
        return api.postPackageVoid(request.getUrl(), query);
    }
}

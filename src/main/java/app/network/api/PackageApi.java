/*
 * Retrofit interface for streaming calls to full URLs given per call. It has a GET with query
 * parameters and headers, a POST whose map entries go into the query string alongside a request
 * body, and a HEAD that yields only the status and headers.
 */
package app.network.api;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.QueryMap;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.http.HEAD;
import retrofit2.http.Streaming;
import retrofit2.http.GET;
import retrofit2.http.Body;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public interface PackageApi {

    @Streaming
    @GET
    Observable<Response<ResponseBody>> postPackageInfo(
            @Url String url,
            @QueryMap Map<String, Object> bodyMap,
            @HeaderMap Map<String, Object> headerMap);

    @POST
    @Streaming
    Observable<Response<ResponseBody>> postPackageBody(
            @Url String url,
            @QueryMap Map<String, Object> headerMap,
            @Body RequestBody body);

    @Streaming
    @HEAD
    Observable<Response<Void>> postPackageVoid(@Url String url, @QueryMap Map<String, Object> bodyMap);
}

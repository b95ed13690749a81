package app.network.api;

import java.util.Map;

import o0O0oOO0.oo000o_2;

import o0OO0ooo.o00000_2;
import o0OO0ooo.o0000O_2;
import o0OO0ooo.o0000_2;
import o0OO0ooo.o000O0o_2;
import o0OO0ooo.o000OOo_2;
import o0OO0ooo.o000_2;
import o0OO0ooo.o0O0O00_2;
import o0OO0ooo.o0ooOOo_2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Retrofit-style endpoint definitions. Every call returns the raw response, so callers must check
 * status codes and close bodies themselves.
 */
public interface PackageApi {

    @o000_2
    @o0O0O00_2
    oo000o_2<Response<ResponseBody>> postPackageInfo(
            @o000O0o_2 String url,
            @o00000_2 Map<String, Object> bodyMap,
            @o0000O_2 Map<String, Object> headerMap);

    /**
     * Sends a prebuilt request body instead of a form map.
     */
    @o0000_2
    @o000_2
    oo000o_2<Response<ResponseBody>> postPackageBody(
            @o000O0o_2 String url,
            @o00000_2 Map<String, Object> headerMap,
            @o0ooOOo_2 RequestBody body);

    @o000_2
    @o000OOo_2
    oo000o_2<Response<Void>> postPackageVoid(@o000O0o_2 String url, @o00000_2 Map<String, Object> bodyMap);
}

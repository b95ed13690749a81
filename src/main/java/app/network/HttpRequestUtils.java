/*
 * Wraps the shared OkHttp client for GET requests, form POST requests, byte downloads and file
 * downloads. Each request method builds a Request and runs addRequestHeaders for referer, origin,
 * user agent and cookies. It then either enqueues the request and reports through a
 * ResponseCallback, or, for the synchronous methods, executes it on the calling thread. The
 * callback and string methods count only status 200 with a body as success; any other outcome
 * becomes an empty result object with null payload and null headers. toHeaderMap flattens the
 * headers, and isRedirect detects redirects.
 */
package app.network;

import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import app.renrenia.RenreNiaConfiguration;

import app.util2.H5Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequestUtils {


    /**
     * Copies headers into a map, skipping empty names or values. When a name repeats, such as
     * several Set-Cookie lines, the later value overwrites the earlier one, so only one survives.
     */
    private static Map<String, String> toHeaderMap(Headers headers) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            String key = headers.name(i);
            String value = headers.value(i);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A false return makes the callers drop the request, and their callback is invoked with an
     * empty result.
     */
    private static boolean addRequestHeaders(Request.Builder builder, String referer,
                                             String userAgent, HashMap<String, String> cookies) {
        try {
            // Every request built with this helper carries this marker header.
            builder.addHeader("okhttp","true");
            if (!TextUtils.isEmpty(referer)) {
                builder.addHeader("Referer", referer);
                Uri uri = Uri.parse(referer);
                String protocol = uri.getScheme();
                String host = uri.getHost();
                if (!TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(host))
                    builder.addHeader("Origin", protocol + "://" + host);
            }

            if (!TextUtils.isEmpty(userAgent))
                builder.addHeader("User-Agent", userAgent);

            // Entries are joined as key=value separated by "; ". For a map {a=1, b=null} the
            // header is "a=1; b=". Empty keys are skipped, null values become empty, and the order
            // follows HashMap iteration.
            if (cookies != null && !cookies.isEmpty()) {
                StringBuilder cookie = new StringBuilder();
                for (Map.Entry<String, String> entry : cookies.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(key))
                        continue;
                    if (value == null)
                        value = "";

                    if (cookie.length() <= 0)
                        cookie.append(key).append("=").append(value);
                    else
                        cookie.append(";").append(" ").append(key).append("=").append(value);
                }
                builder.addHeader("Cookie", cookie.toString());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            H5Log.logDebug("RequestUtils", "add header error");
            return false;
        }
    }

    /**
     * A null map gives an empty form. Any entry whose key or value is null or empty is left out of
     * the body entirely, so a field is never sent with an empty value.
     */
    private static FormBody buildFormBody(HashMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params == null) {
            return builder.build();
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
                continue;
            builder.add(key, value);
        }
        return builder.build();
    }

    /**
     * Asynchronous: returns at once, and the callback runs later on an OkHttp worker thread, or
     * immediately on this thread if headers could not be added.
     */
    public static void sendGet(String url, String referer, String userAgent, HashMap<String, String> cookies,
                               ResponseCallback<ResponseBodyResult> callback) {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (!addRequestHeaders(builder, referer, userAgent, cookies)) {
            H5Log.logDebug("RequestUtils", "get cancel");
            callback.onResult(new ResponseBodyResult());
            return;
        }
        Request request = builder.build();
        OkHttpClient client = OkHttpHolder.getInstance().getClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(new ResponseBodyResult());
            }

            @Override
            public void onResponse(Call call, Response response) {

                ResponseBody body = response.body();
                // Exactly 200 is required; other success codes such as 204 or 206 are reported as
                // empty results, the same as failures.
                if (response.code() == 200 && body != null) {
                    // The body is handed over unread and is not closed here, so the callback must
                    // consume or close it.
                    ResponseBodyResult result = new ResponseBodyResult(body, toHeaderMap(response.headers()), isRedirect(response));
                    callback.onResult(result);
                } else {
                    callback.onResult(new ResponseBodyResult());
                }
            }
        });
    }

    //同步请求
    public static void downloadFile(String url, File file) throws IOException {
        // Blocks until the whole body is written to file, replacing its previous contents. A
        // non-2xx status closes the response and throws IOException with the code; read and write
        // errors propagate to the caller.
        Request request = new Request.Builder().url(url).get().build();
        OkHttpClient client = OkHttpHolder.getInstance().getClient();
        okhttp3.Response response = client.newCall(request).execute();
        ResponseBody body = response.body();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("downloading----> error " + response.code());
        }
        if (body == null) {
            throw new IllegalArgumentException("downloading----> error");
        }
        long contentLength = body.contentLength();
        BufferedInputStream inputStream = new BufferedInputStream(body.byteStream());
        OutputStream outputStream = new FileOutputStream(file);
        byte[] data = new byte[1024];
        int total = 0;
        int count;
        int last = 0;
        while ((count = inputStream.read(data)) != -1) {
            total += count;
            outputStream.write(data, 0, count);
            if (RenreNiaConfiguration.getInstance().isLogEnabled() && contentLength > 0) {
                // Progress is in tenths: with contentLength 5000 and total 2600, 2600/5000*10 =
                // 5.2, which is cast to 5. It is logged only when logging is on and the length is
                // known, because an unknown length is reported as -1.
                int progress = (int) (((float) total / contentLength) * 10);
                //减少打印次数，只有发生变化才打印
                if (last != progress) {
                    H5Log.logInfo("RequestUtils", "downloading---->" + progress);
                    last = progress;
                }
            }
        }
        // Each stream is closed in its own try, so a failure closing the input still lets the
        // output be closed and flushed.
        try {
            inputStream.close();
        } catch (Exception e) {
            H5Log.logError("RequestUtils", e);
        }
        try {
            outputStream.close();
        } catch (Exception e) {
            H5Log.logError("RequestUtils", e);
        }
    }

    /**
     * Like sendGet, but the body is read fully into memory before the callback runs, so a large
     * body costs its full size. A read failure yields an empty BytesResult.
     */
    public static void getBytes(String url, String referer, String userAgent, HashMap<String, String> cookies, ResponseCallback<BytesResult> callback) {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (!addRequestHeaders(builder, referer, userAgent, cookies)) {
            H5Log.logDebug("RequestUtils", "getForByte cancel");
            callback.onResult(new BytesResult());
            return;
        }
        Request request = builder.build();
        OkHttpClient client = OkHttpHolder.getInstance().getClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(new BytesResult());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                ResponseBody body = response.body();
                if (response.code() == 200 && body != null) {
                    byte[] bytes;
                    try {
                        bytes = body.bytes();
                    } catch (IOException e) {
                        callback.onResult(new BytesResult());
                        return;
                    }
                    BytesResult result = new BytesResult(bytes, toHeaderMap(response.headers()), isRedirect(response));
                    callback.onResult(result);
                } else {
                    callback.onResult(new BytesResult());
                }
            }
        });
    }

    /**
     * Looks only at the immediate prior response: a 302 followed by a 200 gives true, while any
     * other prior code, such as 307 or 308, gives false.
     */
    private static boolean isRedirect(Response response) {
        Response priorResponse = response.priorResponse();
        if (priorResponse != null) {
            int code = priorResponse.code();
            return code == 301 || code == 302;
        } else {
            return false;
        }
    }


    /**
     * Same flow as sendGet, with a URL-encoded form body from buildFormBody; a header failure
     * still reports an empty result through the callback.
     */
    public static void sendPost(String url, HashMap<String, String> formValues, String referer, String userAgent,
                                HashMap<String, String> cookies, ResponseCallback<ResponseBodyResult> callback) {
        FormBody body = buildFormBody(formValues);
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (!addRequestHeaders(builder, referer, userAgent, cookies)) {
            H5Log.logDebug("RequestUtils", "post cancel");
            callback.onResult(new ResponseBodyResult());
            return;
        }
        Request request = builder.build();
        OkHttpClient client = OkHttpHolder.getInstance().getClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(new ResponseBodyResult());
            }

            @Override
            public void onResponse(Call call, Response response) {

                ResponseBody responseBody = response.body();
                if (response.code() == 200 && responseBody != null) {
                    ResponseBodyResult result = new ResponseBodyResult(responseBody, toHeaderMap(response.headers()), isRedirect(response));
                    callback.onResult(result);
                } else {
                    callback.onResult(new ResponseBodyResult());
                }
            }
        });

    }


    //同步请求
    public static StringResult sendPostForString(String url, HashMap<String, String> formValues,
                                                 String referer, String userAgent, HashMap<String, String> cookies) {
        // Runs on the calling thread, so on Android it must not be called from the main thread. An
        // IOException from the call or from reading the body gives an empty StringResult, while
        // unchecked exceptions, such as one for an invalid URL, propagate.
        try {
            FormBody formBody = buildFormBody(formValues);
            Request.Builder builder = new Request.Builder().url(url).post(formBody);

            if (!addRequestHeaders(builder, referer, userAgent, cookies)) {
                H5Log.logDebug("RequestUtils", "postForStringSync cancel");
                return new StringResult();
            }

            Request request = builder.build();
            OkHttpClient client = OkHttpHolder.getInstance().getClient();
            okhttp3.Response response = client.newCall(request).execute();
            ResponseBody body = response.body();
            if (response.code() == 200 && body != null) {
                // string() reads the whole body and decodes it with the charset from Content-Type,
                // defaulting to UTF-8.
                return new StringResult(body.string(), toHeaderMap(response.headers()), isRedirect(response));
            } else {
                return new StringResult();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new StringResult();
        }
    }

}

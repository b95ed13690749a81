/*
 * Converts a Retrofit response that carries a raw OkHttp body into the requested target class. The
 * target class picks the path: a Retrofit response or a raw OkHttp response is returned as it is,
 * a ResponseBody is returned unread, a String gets the body text after processOrigin, and any
 * other class is parsed from that text as JSON. The request builder's isFromCache flag picks the
 * JSON decoder: a Moshi adapter built once in the constructor, or Gson otherwise.
 */
package com.vivo.app.component.http.converter;

import com.google.gson.Gson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.File;
import java.io.IOException;

import app.json2.MoshiProvider;
import app.request.RequestBuilder;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DefaultResBodyResultConverter<T> implements Converter<T, retrofit2.Response<ResponseBody>> {

    private RequestBuilder mHttp;

    private Class<? extends T> mTargetClass;

    private Gson mDecoder;

    private JsonAdapter<? extends T> mJsonAdapter;

    public DefaultResBodyResultConverter(RequestBuilder http, Class<? extends T> targetClass) {
        mTargetClass = targetClass;
        mDecoder = new Gson();
        mHttp = http;
        // The Moshi adapter exists only when isFromCache is true at construction, and convert
        // takes the Moshi branch on that same flag.
        if (mHttp.isFromCache()) {
            Moshi moshi = MoshiProvider.getInstance().getMoshi();
            mJsonAdapter = moshi.adapter(mTargetClass);
        }
    }

    private void writeToTargetFileIfNeed(ResponseBody originData) {
        mHttp.getErrorHandler();
    }

    /**
     * Subclasses can override this to rewrite the body text before it is returned or parsed; the
     * default returns it unchanged.
     */
    protected String processOrigin(String originData) {
        return originData;
    }

    @Override
    public T convert(retrofit2.Response<ResponseBody> originData) throws IOException {
        // These are identity checks on Class objects, so a subclass of either response type falls
        // through to the body path.
        if (mTargetClass == retrofit2.Response.class) {
            return (T) originData;
        } else if (mTargetClass == Response.class) {
            return (T) originData.raw();
        }

        ResponseBody body = originData.body();

        // Retrofit returns a null body for unsuccessful responses, so those end here with
        // IllegalStateException.
        if (body == null) {
            throw new IllegalStateException("original data is null!");
        }
        writeToTargetFileIfNeed(body);
        if (mTargetClass == File.class) {
            mHttp.getErrorHandler();
            // File targets are not handled; this always fails
            throw null;
        } else if (mTargetClass == ResponseBody.class) {
            return (T) body;
        }

        // string() reads the body to the end, so the body cannot be read a second time after this.
        String converted = processOrigin(body.string());

        if (mTargetClass == String.class) {
            return (T) converted;
        }

        if (mHttp.isFromCache()) {
            return mJsonAdapter.fromJson(converted);
        } else {
            return mDecoder.fromJson(converted, mTargetClass);
        }
    }

}

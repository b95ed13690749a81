package com.vivo.seckeysdk.platform.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import app.seckey.util.KeyCodec;
import app.seckey.util.SecLog;

/**
 * One key update request of a platform cipher: the request parameters are posted to the key
 * server's url and the answer, the new keys in Base64, comes back as an UpdateKeyResponse. An answer is
 * kept for the same request for cacheMaxTime when caching is on.
 */
public class UpdateKeyClient implements Callable<UpdateKeyResponse> {
    private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<>();

    private final CipherState state;
    private final String request;
    private final String url;
    private final boolean retryOnFail;
    private final boolean cacheResponse;
    private final long cacheMaxTime;

    public UpdateKeyClient(CipherState state, String request, String url, boolean retryOnFail,
                           boolean cacheResponse, long cacheMaxTime) {
        this.state = state;
        this.request = request;
        this.url = url;
        this.retryOnFail = retryOnFail;
        this.cacheResponse = cacheResponse;
        this.cacheMaxTime = cacheMaxTime;
    }

    /** Whether keys may be updated from this device: any app context may. */
    public static boolean isUpdateKeyAllowed(Context context) {
        return context != null;
    }

    /** The country code sent with a key update request. */
    public static String getCountryCode(Context context) {
        Locale locale = context == null ? Locale.getDefault()
                : context.getResources().getConfiguration().locale;
        return locale.getCountry();
    }

    @Override
    public UpdateKeyResponse call() {
        if (TextUtils.isEmpty(request)) {
            return new UpdateKeyResponse(new SecurityKeyException("update key request is empty", 103));
        }
        if (TextUtils.isEmpty(url)) {
            return new UpdateKeyResponse(new SecurityKeyException("no key server", 171));
        }
        String cacheKey = url + "?" + request;
        Object[] cached = CACHE.get(cacheKey);
        if (cacheResponse && !retryOnFail && cached != null
                && System.currentTimeMillis() - (Long) cached[0] < cacheMaxTime) {
            return new UpdateKeyResponse((byte[]) cached[1]);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new UpdateKeyResponse(new SecurityKeyException("update key http " + connection.getResponseCode(), 162));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            byte[] keys = KeyCodec.decode(body.toString("UTF-8").trim());
            if (cacheResponse) {
                CACHE.put(cacheKey, new Object[]{System.currentTimeMillis(), keys});
            }
            return new UpdateKeyResponse(keys);
        } catch (Exception e) {
            SecLog.error("SecurityKey", state, "update key request failed: " + e.getMessage(), e);
            return new UpdateKeyResponse(new SecurityKeyException(e, 162));
        }
    }
}

/*
 * Sends one HTTP request to a caller-supplied URL with string parameters, as a GET with the
 * parameters in the query, a multipart POST or a form POST. It reports the outcome through an
 * HttpCallback as a numeric code, plus the response body on success. connect checks the URL and
 * the active network, stores the callback, tag, URL and parameters in fields, then dispatches on
 * connectType to one of three private senders that read those fields. Each sender runs on the
 * calling thread, opens its own HttpURLConnection with the shared timeout and disconnects it when
 * done. Each connect call reaches the listener at most once, and only while the instance is not
 * cancelled.
 */
package com.vivo.warnsdk.http;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.warnsdk.utils.LogX;

import galvezo.util.StreamUtils;

import java.io.IOException;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Each instance keeps the state of its latest connect call in fields, so a second connect on the
 * same instance overwrites the listener, tag, URL and parameters the senders read.
 */
public class HttpConnect {
    private final static String LOG_TAG = "HttpConnect";
    private final static int TIME_OUT_MILLIS = 20 * 1000;
    /**
     * Used for both the connect and the read timeout of every request; being static, one value of
     * 20 000 ms serves all instances.
     */
    private static int timeoutMillis = TIME_OUT_MILLIS;
    private Context context = null;
    private Object requestTag = null;
    private HttpCallback listener = null;
    private String url = null;
    private HashMap<String, String> params = null;
    private int connectType = -1;
    /**
     * Checked before every callback; while true, results are dropped and the listener hears
     * nothing.
     */
    private boolean cancelled = false;
    private Configuration configuration = null;

    /**
     * context must be non-null, since its resources are read here and connect later asks it for
     * the connectivity service.
     */
    public HttpConnect(Context context, String unionId, String token) {
        this.context = context;
        configuration = context.getResources().getConfiguration();
    }

    /**
     * @param connectType 2: GET, 3: multipart POST, 4: form POST
     * @param tag         request tag, when return request result, give back this tag
     * @param listener    request result callback
     */
    public void connect(final String url, final HashMap<String, String> mainDomain, HashMap<String, String> params,
            final int connectType, final int networkType, Object tag, final HttpCallback listener) {
        // An empty or null URL ends the request with code 201 before any network check.
        if (TextUtils.isEmpty(url)) {
            if (listener != null && !cancelled) {
                listener.onResult(this, requestTag, 201, null);
            }
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo means no active network, which ends the request with code 202 before
        // any connection is opened.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // The listener and tag are stored here, so the 202 callback carries the given tag.
        if (info == null) {
            this.listener = listener;
            this.requestTag = tag;
            if (this.listener != null && !cancelled) {
                this.listener.onResult(this, requestTag, 202, null);
            }
            return;
        }

        // From here the senders read url, params and listener from fields; null params become an
        // empty map so the senders can iterate without a check.
        this.listener = listener;
        this.requestTag = tag;
        this.url = url;
        this.params = params == null ? new HashMap<>() : params;
        this.connectType = connectType;

        // Any connectType other than 2, 3 or 4 is only logged, and the listener is never called.
        switch (connectType) {
            case 2:
                getWithRedirects(this.url, connectType);
                break;
            case 3:
                postMultipart(this.url, connectType);
                break;
            case 4:
                postForm(this.url, connectType);
                break;
            default:
                LogX.e(LOG_TAG, "connect, unsupport connect type: " + connectType);
                break;
        }
    }

    /**
     * Appends the parameters to the URL as a query, then issues GET requests and follows 301, 302,
     * 303 and 307 replies itself. It reports 300 with the body on a 200, 205 on any other status
     * or exception, 202 when the fourth request is redirected again, and 201 if encoding fails.
     */
    private void getWithRedirects(String url, int requestType) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Each pair is UTF-8 URL-encoded and prefixed with an ampersand; a null key or value
            // makes URLEncoder throw, which ends the request with 201.
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                stringBuilder.append("&");
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null && !this.cancelled) {
                this.listener.onResult(this, this.requestTag, 201, null);
            }
            return;
        }
        String fullUrl = url;
        String query = stringBuilder.toString();
        if (!TextUtils.isEmpty(query)) {
            fullUrl = url + (!url.contains("?") ? query.replaceFirst("&", "?") : query);
        }
        URL urlTmp = null;
        try {
            urlTmp = new URL(fullUrl);
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
        }
        // A malformed URL ends the request here without any callback.
        if (urlTmp == null) {
            return;
        }
        // Redirects are followed by hand, giving up after the fourth request
        int i = 0;
        while (true) {
            // i counts requests made: 1 for the original URL, at most 4 in all.
            i++;
            URL redirectUrl;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) urlTmp.openConnection();
                conn.setReadTimeout(timeoutMillis);
                conn.setConnectTimeout(timeoutMillis);
                conn.setRequestMethod("GET");
                conn.setUseCaches(false);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("accept-charset", "UTF-8");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                // This static call sets the default for every HttpURLConnection created afterwards
                // in the process, not only this one.
                HttpURLConnection.setFollowRedirects(true);
                int status = conn.getResponseCode();
                if (status == 200) {
                    String result = StreamUtils.readStreamAsString(conn.getInputStream());
                    if (this.listener != null && !this.cancelled) {
                        this.listener.onResult(this, this.requestTag, 300, result);
                    }
                    return;
                } else if (status == 301 || status == 302 || status == 303 || status == 307) {
                    // Location is resolved against the current URL, so a relative value such as
                    // /next keeps the current scheme and host.
                    redirectUrl = new URL(urlTmp, conn.getHeaderField("Location"));
                } else {
                    LogX.e(LOG_TAG, "doHttpClientConnect, status code error, status code is " + status);
                    if (this.listener != null && !this.cancelled) {
                        this.listener.onResult(this, this.requestTag, 205, null);
                    }
                    return;
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                if (this.listener != null && !this.cancelled) {
                    this.listener.onResult(this, this.requestTag, 205, null);
                }
                return;
            } finally {
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Trace: redirects on requests 1 to 3 lead to requests 2 to 4; a redirect on request 4
            // ends with 202, but a 200 on request 4 still succeeds.
            if (i >= 4) {
                if (this.listener != null && !this.cancelled) {
                    this.listener.onResult(this, this.requestTag, 202, null);
                }
                return;
            }
            urlTmp = redirectUrl;
        }
    }

    /**
     * Sends the non-empty parameters as a URL-encoded POST body. It reports 300 with the body on a
     * 200 and 205 on another status or a non-IO exception. An IOException, which includes a
     * malformed URL, gives 208, and an encoding failure gives 201.
     */
    private void postForm(String url, int requestType) {
        HashMap<String, String> dataTmp = this.params == null ? new HashMap<>() : this.params;
        Uri.Builder builder = new Uri.Builder();
        HashMap<String, String> enParams = new HashMap<>();
        // Pairs with an empty or null key or value are dropped, so {a=1, b=""} sends only a=1;
        // enParams is filled only to tell whether any pair survived.
        for (Map.Entry<String, String> entry : dataTmp.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                try {
                    key = URLEncoder.encode(key, "UTF-8");
                    value = URLEncoder.encode(value, "UTF-8");
                    enParams.put(key, value);
                    // The raw pair goes through Uri.Builder, which does the encoding once.
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.listener != null && !this.cancelled) {
                        this.listener.onResult(this, this.requestTag, 201, null);
                    }
                    return;
                }
            }
        }
        String paramsStr = builder.build().getEncodedQuery();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setUseCaches(false);
            // Enabling output makes HttpURLConnection send the request as a POST without a
            // setRequestMethod call.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("accept-charset", "UTF-8");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            // Closing the stream in try-with-resources finishes the body before getResponseCode
            // reads the reply.
            try (OutputStream out = new DataOutputStream(conn.getOutputStream())) {
                // When no pair survived, the stream is still opened and flushed, so an empty body
                // is sent.
                if (!enParams.isEmpty() && paramsStr != null) {
                    out.write(paramsStr.getBytes(StandardCharsets.UTF_8));
                }
                out.flush();
            }
            int responseCode = conn.getResponseCode();
            if (conn.getResponseCode() == 200) {
                String result = StreamUtils.readStreamAsString(conn.getInputStream());
                if (this.listener != null && !this.cancelled) {
                    this.listener.onResult(this, this.requestTag, 300, result);
                }
            } else {
                LogX.e(LOG_TAG, "doHttpClientConnect, status code error, status code is " + responseCode);
                if (this.listener != null && !this.cancelled) {
                    this.listener.onResult(this, this.requestTag, 205, null);
                }
            }
        } catch (IOException e2) {
            if (this.listener != null && !this.cancelled) {
                this.listener.onResult(this, this.requestTag, 208, null);
            }
        } catch (Exception e3) {
            if (this.listener != null && !this.cancelled) {
                this.listener.onResult(this, this.requestTag, 205, null);
            }
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Sends the non-empty parameters as a multipart/form-data POST with one part per pair. It
     * reports 300, 205 and 201 under the same conditions as the form POST, except that any
     * exception after encoding, IO included, gives 205.
     */
    private void postMultipart(String url, int requestType) {
        HashMap<String, String> dataTmp = this.params;
        if (dataTmp == null) {
            dataTmp = new HashMap<>();
        }
        HashMap<String, String> enParams = new HashMap<>();
        // Keys and values are URL-encoded here, so each part carries the encoded name and text
        // rather than the raw strings; pairs with an empty key or value are dropped.
        for (Map.Entry<String, String> entry : dataTmp.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                try {
                    enParams.put(URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(value, "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.listener != null && !this.cancelled) {
                        this.listener.onResult(this, this.requestTag, 201, null);
                    }
                    return;
                }
            }
        }
        HttpURLConnection conn = null;
        try {
            // A new random UUID for each request serves as the boundary, both in the Content-Type
            // header and between parts.
            String boundary = UUID.randomUUID().toString();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("accept", "text/html");
            conn.setRequestProperty("accept-charset", "UTF-8");
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = new DataOutputStream(conn.getOutputStream())) {
                // The closing delimiter is written even when there are no parts, giving a body
                // that consists of that single line.
                byte[] endData = ("--" + boundary + "--\r\n").getBytes();
                if (!enParams.isEmpty()) {
                    for (Map.Entry<String, String> entry2 : enParams.entrySet()) {
                        // Each part is the boundary line, a Content-Disposition line with the
                        // name, a text/plain UTF-8 content type, 8bit transfer encoding, a blank
                        // line, then the value and CRLF; for a=1 the name line reads form-data;
                        // name="a".
                        StringBuilder sb = new StringBuilder();
                        sb.append("--");
                        sb.append(boundary);
                        sb.append("\r\nContent-Disposition: form-data; name=\"");
                        sb.append(entry2.getKey());
                        sb.append("\"\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n");
                        sb.append(entry2.getValue());
                        sb.append("\r\n");
                        out.write(sb.toString().getBytes());
                    }
                }
                out.write(endData);
                out.flush();
            }
            int resultCode = conn.getResponseCode();
            if (conn.getResponseCode() == 200) {
                String result = StreamUtils.readStreamAsString(conn.getInputStream());
                if (this.listener != null && !this.cancelled) {
                    this.listener.onResult(this, this.requestTag, 300, result);
                }
            } else {
                LogX.e(LOG_TAG, "doHttpClientConnect, status code error, status code is " + resultCode);
                if (this.listener != null && !this.cancelled) {
                    this.listener.onResult(this, this.requestTag, 205, null);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (this.listener != null && !this.cancelled) {
                this.listener.onResult(this, this.requestTag, 205, null);
            }
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

/*
 * Sends one HTTP request through HttpURLConnection and turns the reply into an HttpResponse.
 * performRequest first checks network availability and the allowed network type through the
 * engine, then compresses and encrypts a POST body, appends the URL parameters, and opens a
 * connection with timeouts and optional TLS settings. It then applies headers, method and body,
 * reads the status, and either returns straight away for bodiless statuses or reads the whole body
 * through ConnectionInputStream. Every failure is reported to a NetStats record and rethrown as an
 * HttpException. The connection is disconnected in the finally block unless body reading began, in
 * which case closing the stream disconnects it.
 */
package com.vivo.analytics.http;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.analytics.core.exception.HttpException;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.internal.warn.stats.NetStats;
import com.vivo.analytics.internal.traffic.TrafficStats;

import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Each instance carries one request plus the engine and TLS settings it was built with;
 * performRequest is its only public instance method.
 */
public final class HttpCallImpl {
    private static final String TAG = "HttpCallImpl";
    /**
     * 2,097,152 = 2 × 1024 × 1024 bytes; compressAndEncrypt compares the outgoing request body
     * against it and only reports a larger body through onBodyTooLarge, without rejecting it.
     */
    private static final long MAX_RESPONSE_BUFFER_SIZE = 2_097_152L; // 2 Mb
    /**
     * Charset returned by getCharset when the Content-Type header has no charset parameter.
     */
    private static final String ISO_8859_1 = "ISO-8859-1";
    /**
     * Lowest informational status; hasResponseBody treats codes 100 to 199 as carrying no body.
     */
    private static final int HTTP_INFO_START = 100;

    //执行的请求
    @NonNull
    private final HttpRequest request;
    //是否开启了带宽统计
    private final boolean statsEnabled;

    //客户端实例
    private HttpServiceApi engine;

    /* An instance of SSL socket factory used to verify SSL connections. */
    private final SSLSocketFactory sslSocketFactory;

    /**
     * An instance of {@link HostnameVerifier} used to verify SSL connections.
     */
    private final HostnameVerifier hostnameVerifier;


    /**
     * The engine may be null, in which case the network checks, compression, encryption and
     * traffic counting are all skipped; a null socket factory or verifier leaves the connection's
     * own default in place.
     */
    HttpCallImpl(@NonNull HttpRequest request,HttpServiceApi api,
                 SSLSocketFactory sslSocketFactory,HostnameVerifier hostnameVerifier, boolean statsEnabled) {
        this.request = request;
        this.engine = api;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
        this.statsEnabled = statsEnabled;
    }

    /**
     * Static, so every instance and every readFully call draws buffers from this one pool, built
     * with 1024 * 8 = 8192.
     */
    private static final PooledByteArrayStream.BufferPool BUFFER_POOL = new PooledByteArrayStream.BufferPool(1024 * 8);


    /**
     * Only 2xx counts: 200 and 299 give true, 300 and 199 give false; the IOException handler uses
     * it to decide between an HTTP-code error and a general request failure.
     */
    private static boolean isSuccessCode(int code){
        return code >= HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_MULT_CHOICE;
    }
    /**
     * @return an {@link InputStream} for the given {@link HttpURLConnection}
     */
    private static InputStream getResponseStream(HttpURLConnection connection) {
        // HttpURLConnection throws from getInputStream for error statuses, so the error stream is
        // used instead and the 4xx or 5xx body can still be read; it can be null when there is
        // nothing to read.
        InputStream inputStream;
        try {
            inputStream = connection.getInputStream();
        } catch (IOException ioe) {
            inputStream = connection.getErrorStream();
        }
        return inputStream;
    }


    /**
     * Writes the request body through the connection if applicable and not null.
     * @param connection Connection to write the body to.
     * @param request Request to send
     * @param body Params to be used for the body
     * @throws IOException if body params has error
     */
    private void writeBodyIfPresent(HttpURLConnection connection, HttpRequest request, byte[] body) throws IOException {
        // A null body sends a POST with no payload, and doOutput is never set.
        if (body != null) {
            writeBody(connection, request, body);
        }
    }

    private static boolean hasResponseBody(int requestMethod, int responseCode) {
        // Examples: 204 and 304 give false, 150 gives false, 200 and 404 give true, and a code
        // below 100 gives true.
        return (HTTP_INFO_START > responseCode || HttpURLConnection.HTTP_OK <= responseCode)
                && HttpURLConnection.HTTP_NO_CONTENT != responseCode
                && HttpURLConnection.HTTP_NOT_MODIFIED != responseCode;
    }


    /**
     *  Called when there is a request body that is going to be sent.
     */
    private void writeBody(HttpURLConnection connection, HttpRequest request, byte[] body) throws IOException {
        // Headers from request.getHeaders are applied before setMethodAndBody runs, so a
        // caller-supplied Content-Type is seen here and kept rather than overwritten.
        connection.setDoOutput(true);
        //如果请求头中没有设置content-type，则设置为传递进来的content-type
        if (!connection.getRequestProperties().containsKey("Content-Type")) {
            connection.setRequestProperty("Content-Type", request.getContentType());
        }
        // Opening the output stream and writing the body happens before performRequest calls
        // getResponseCode; closing it flushes the bytes.
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        out.write(body);
        out.close();
    }

    /**
     * Order matters: the checks run before any timing starts, the body is prepared before the URL
     * is built so the len parameter can be added, and headers are set before the method and body.
     */
    public HttpResponse performRequest() throws HttpException {

        //请求的url地址
        String url = request.getUrl();

        final StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("perform request url");
        logBuilder.append(url);

        //连接对象
        HttpURLConnection connection = null;
        //请求编码
        boolean successState = false;
        // Stays -1 until a status line is read; the IOException handler treats -1 as a transport
        // failure rather than an HTTP-code error.
        int code = -1;
        // With a null engine both network checks are skipped and the request is attempted
        // regardless.
        if (engine != null && !engine.isNetworkAvailable()) {
            throw HttpException.noNetwork(url);
        }

        int netType = engine != null ? engine.getNetType() : -1;
        // isIgnoreNetType lets a request bypass the network-type limit entirely.
        if (!request.isIgnoreNetType() && engine != null && !engine.isNetTypeAllowed(request.getNetTypeLimit(), netType)) {
            throw HttpException.noMatchNetType(url);
        }

        // The wall-clock start is passed to the stats callbacks, while durations come from
        // elapsedRealtime, which is unaffected by clock changes.
        long start = System.currentTimeMillis();
        long startElapsedTime = SystemClock.elapsedRealtime();
        NetStats.StatsRecord statsRecord = NetStats.record(request, statsEnabled);
        try {
            // 压缩, 加密
            byte[] postBody = null;
            //如果是POST请求
            if (request.getMethod() == 1) {
                //获取需要传输的body体
                byte[] originBody = request.getBody();
                postBody = compressAndEncrypt(request, originBody);
                // A non-null input that comes back as null is treated as an encryption length
                // failure with an output length of 0.
                if (originBody != null && postBody == null) {
                    throw HttpException.encryptBodyLengthFailed(url, originBody.length, 0);
                }
                if (postBody != null) {
                    // Added before the URL parameters are read below, carrying the processed body
                    // length, e.g. 512 for a 512-byte encrypted body.
                    request.addParam("len", String.valueOf(postBody.length));
                }
            }

            //获取url参数，并拼接在url里面
            String urlParams = request.getUrlParams();
            if (!TextUtils.isEmpty(urlParams)) {
                url += url.contains("?") ? "&" : "?";
                url += urlParams;
            }

            URL newUrl = new URL(url);
            connection = openConnection(newUrl, request);
            String logIp = "";
            // The DNS lookup is done only for verbose logging; if it fails, the ip field in the
            // log stays empty.
            if (Logger.isVerbose()) {
                InetAddress ipAddr = null;
                try {
                    ipAddr = InetAddress.getByName(newUrl.getHost());
                } catch (Exception e) {
                    if (Logger.DEBUG) {
                        Logger.error(TAG, "exception: " + e.getMessage());
                    }
                }
                if (ipAddr != null) {
                    logIp = ipAddr.getHostAddress();
                }
            }
            logBuilder.append(" request url:");
            logBuilder.append(url);
            logBuilder.append(", ip:");
            logBuilder.append(logIp);
            logBuilder.append(", sequence:");
            logBuilder.append(request.getSequence());

            final Map<String, String> map = request.getHeaders();

            logBuilder.append(" header.");
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                connection.setRequestProperty(key, value);
                logBuilder.append(key);
                logBuilder.append("->");
                logBuilder.append(value);
                logBuilder.append(" ");
            }

            // Initialize HttpResponse with data from the HttpURLConnection.
            setMethodAndBody(connection, request, postBody);
            // getResponseCode sends the request, including any body already written, and blocks
            // until the status line arrives or a timeout fires.
            int statusCode = connection.getResponseCode();
            if (statusCode == -1) {
                // -1 is returned by getResponseCode() if the response code could not be retrieved.
                // Signal to the caller that something was wrong with the connection.
                throw new IOException("Could not retrieve response code from url:" + url);
            }
            // Recorded only here, so an IOException raised earlier is reported as a request
            // failure and not as an HTTP-code error.
            code = statusCode;

            // Each header name keeps a single value; see flattenHeaders.
            final Map<String, String> responseHeaders = flattenHeaders(connection.getHeaderFields());
            boolean hasResponseBody = hasResponseBody(request.getMethod(), statusCode);
            // Bodiless statuses return with a response length of 0; successState is still false,
            // so the finally block disconnects.
            if (!hasResponseBody) {
                if (Logger.DEBUG) {
                    Logger.debug(TAG, logBuilder.toString());
                }
                int requestLength = postBody != null ? postBody.length : 0;
                //没有响应体时，连接在finally中关闭
                return HttpResponse.create(statusCode, "", responseHeaders, request, requestLength, 0);
            }

            // From here on, closing is owned by ConnectionInputStream: readFully closes that
            // stream, which disconnects, so the finally block must not disconnect as well.
            successState = true;
            byte[] responseContents = readFully(new ConnectionInputStream(connection),connection.getContentLength());
            String bodyStr = "";
            int bodyLength = 0;
            int responseLength = 0;
            if (responseContents != null) {
                try {
                    // An unknown charset name in Content-Type throws UnsupportedEncodingException
                    // and falls back to the platform default charset.
                    bodyStr = new String(responseContents, getCharset(responseHeaders));
                } catch (UnsupportedEncodingException e) {
                    bodyStr = new String(responseContents, Charset.defaultCharset());
                }
            }
            if (postBody != null) {
                bodyLength = postBody.length;
            }

            responseLength = responseContents.length;

            // The response is built with responseHeaders, which also supply the charset.
            HttpResponse response = HttpResponse.create(statusCode, bodyStr, responseHeaders, request, bodyLength, responseLength);

            //流量监控
            if (!TextUtils.isEmpty(request.getReportKey())) {
                // Failed responses are reported only for requests that carry a report key.
                if (!response.isSuccess()) {
                    statsRecord.onResponseFailed(request, statusCode, bodyStr).report();
                }
            }
            if (!TextUtils.isEmpty(bodyStr)) {
                TrafficStats trafficSum = request.getTrafficStats();
                // Traffic is counted only for a non-empty body, a request that does not ignore the
                // network type, and a current engine net type other than 1.
                if (trafficSum != null && !request.isIgnoreNetType() && engine != null && engine.getNetType() != 1) {
                    boolean handleResult = trafficSum.count(request.getTrafficKey(), request.getTrafficGroup(), bodyLength, request.getTrafficExtra());
                    logBuilder.append("traffic stats count of result:");
                    logBuilder.append(handleResult);
                }
            }

            if (Logger.DEBUG) {
                Logger.debug(TAG, logBuilder.toString());
            }
            return response;

        } catch (IOException e) {
            long elapsed = SystemClock.elapsedRealtime() - startElapsedTime;
            // Example: code 500 with an IOException gives errorHttpCode; code -1 (no status yet)
            // or a 2xx code gives requestHttpFailed.
            if (!isSuccessCode(code) && code != -1) {
                statsRecord.onHttpCodeError(request, code, e, start, elapsed).report();
                throw HttpException.errorHttpCode(url, code, elapsed, e);
            } else {
                statsRecord.onRequestFailed(request, e, start, elapsed).report();
                throw HttpException.requestHttpFailed(url, elapsed, e);
            }
        } catch (AssertionError | InternalError e) {
            // Errors from the connection stack are reported and wrapped like exceptions, so
            // callers see only HttpException.
            long elapsed = SystemClock.elapsedRealtime() - startElapsedTime;
            statsRecord.onRequestFailed(request, e, start, elapsed).report();
            throw HttpException.requestHttpThrowError(url, elapsed, e);
        } catch (Throwable ex) {
            // Also catches runtime exceptions such as the IllegalStateException that
            // setMethodAndBody throws for an unknown method.
            long elapsed = SystemClock.elapsedRealtime() - startElapsedTime;
            statsRecord.onRequestFailed(request, ex, start, elapsed).report();
            throw HttpException.requestHttpThrowError(url, elapsed, ex);
        } finally {
            // Covers bodiless returns and every exception thrown before body reading started.
            if (!successState && connection != null) {
                //如果请求成功，不关闭连接，在inputstream到底关闭
                connection.disconnect();
            }
        }
    }


    /**
     * Returns the char set specified in the response headers of the given
     * <code>response</code>, or <code>ISO-8859-1</code> otherwise.
     */
    public static String getCharset(Map<String, String> responseHeaders) {
        return getCharsetOrDefault(responseHeaders, ISO_8859_1);
    }

    /**
     * 将一段数据压缩加密
     *
     * @param request 请求，里面有各种各样的参数搭配最终组合形式的解释信息
     * @param dataInput     压缩加密前的原始数据
     * @return 什么数据都没有, 那就是 null
     * @throws HttpException 压缩或加密失败或者加密后数据变小
     */
    private byte[] compressAndEncrypt(HttpRequest request, byte[] dataInput) throws HttpException {
        // Order is compress first, then encrypt; a null input skips everything and returns null.
        final String url = request.getUrl();
        final StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("compressAndEncrypt:");
        logBuilder.append(url);
        byte[] data = dataInput;

        if (data != null) {
            logBuilder.append(" origin size: ");
            logBuilder.append(data.length);

            // A separate stats record from the one performRequest holds, used only for
            // body-processing failures.
            final NetStats.StatsRecord statsRecord = NetStats.record(request, statsEnabled);

            if (data.length > MAX_RESPONSE_BUFFER_SIZE) {
                statsRecord.onBodyTooLarge(data.length).report();
            }

            // Compress
            if (request.isCompress() && engine!=null) {
                long compressBegin = 0;
                if (Logger.DEBUG) {
                    compressBegin = SystemClock.elapsedRealtime();
                }

                try {
                    data = engine.compress(data);
                } catch (IOException e) {
                    statsRecord.onBodyProcessFailed(e).report();
                    throw HttpException.compressBodyFailed(url, e);
                }

                logBuilder.append(" compress size: ");
                logBuilder.append(data == null ? -1 : data.length);
                logBuilder.append(", use:");
                logBuilder.append(SystemClock.elapsedRealtime() - compressBegin);
                logBuilder.append("ms");
            }

            // Taken after compression so the encryption size check compares against the compressed
            // length, or 0 if compression returned null.
            final int dataLengthBeforeEnc = data == null ? 0 : data.length;

            // Encrypt
            if (request.isEncrypt() && engine!=null) {
                long encryptBegin = 0;
                if (Logger.DEBUG) {
                    encryptBegin = SystemClock.elapsedRealtime();
                }
                byte[] encData = null;
                try {
                    // Any Exception from the engine's encrypt is reported and wrapped as
                    // encryptBodyFailed.
                    encData = engine.encrypt(data);
                } catch (Exception e) {
                    statsRecord.onBodyProcessFailed(e).report();
                    throw HttpException.encryptBodyFailed(url, e);
                }

                final int dataLengthAfterEnc = encData == null ? 0 : encData.length;

                // Encrypted output must not shrink: before 100 with after 96 fails, after 0 fails,
                // and a before length of 0 skips the check.
                if (dataLengthBeforeEnc > 0 && (dataLengthAfterEnc <= 0 || dataLengthAfterEnc < dataLengthBeforeEnc)) {
                    statsRecord.onEncryptLengthFailed(dataLengthBeforeEnc, dataLengthAfterEnc).report();
                    throw HttpException.encryptBodyLengthFailed(url, dataLengthBeforeEnc, dataLengthAfterEnc);
                }

                logBuilder.append(" encrypt size:");
                logBuilder.append(encData == null ? -1 : encData.length);
                logBuilder.append(", use:");
                logBuilder.append(SystemClock.elapsedRealtime() - encryptBegin);
                logBuilder.append("ms");

                data = encData;
            }
            if(Logger.DEBUG){
                Logger.debug(TAG, logBuilder.toString());
            }
        }
        return data;
    }
    /**
     * The length comes from getContentLength and is -1 when the server sends none; the stream is
     * read in chunks until read returns -1.
     */
    private byte[] readFully(InputStream inputStream,int length)throws IOException {
        PooledByteArrayStream bytes = new PooledByteArrayStream(BUFFER_POOL,length);
        byte[] buf = null;
        try {
            buf = BUFFER_POOL.obtain(1024);
            int count;
            while ((count = inputStream.read(buf)) != -1) {
                bytes.write(buf, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            if (inputStream != null) {
                try {
                    // For a ConnectionInputStream this close also disconnects the connection.
                    inputStream.close();
                } catch (IOException ignored) {
                    Logger.error(TAG,"Error occurred when closing InputStream");
                }
            }
            // The chunk buffer goes back to the shared pool only after the stream has been closed.
            BUFFER_POOL.release(buf);
            bytes.close();
        }
    }

    /**
     * Opens an {@link HttpURLConnection} with parameters.
     *
     * @return an open connection
     */
    private HttpURLConnection openConnection(URL url, HttpRequest request) throws IOException {
        HttpURLConnection connection = createConnection(url);
        // Both timeouts come from the request and are narrowed to int as HttpURLConnection
        // requires.
        connection.setConnectTimeout((int) request.getConnectTimeout());
        connection.setReadTimeout((int) request.getReadTimeout());

        //useCaches为true，URL会发送到代理或者缓存,注意：POST请求不会缓存
        connection.setUseCaches(false);
        // Input is enabled so the response body can be read by readFully.
        connection.setDoInput(true);

        // use caller-provided custom SslSocketFactory, if any, for HTTPS
        if ("https".equals(url.getProtocol())) {
            if (sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }

            // verify SSL connections. In the default case you can use HttpsURLConnection.getDefaultHostnameVerifier()
            if (hostnameVerifier != null) {
                ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
            }
        }

        return connection;
    }


    /**
     * Create an {@link HttpURLConnection} for the specified {@code url}.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        // The per-connection redirect setting copies the process-wide static default at creation
        // time.
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return urlConnection;
    }

    /**
     * Sets up the connection with the correct method and body content.
     */
    void setMethodAndBody(HttpURLConnection connection, HttpRequest request, byte[] body) throws IOException {
        // 0 sends GET and 1 sends POST, matching the check in performRequest; any other value
        // throws IllegalStateException.
        switch (request.getMethod()) {
            case 0:
                connection.setRequestMethod("GET");
                break;
            case 1:
                connection.setRequestMethod("POST");
                writeBodyIfPresent(connection,request,body);
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * HttpURLConnection lists the status line under a null key, which is skipped; for repeated
     * names only the last value survives, e.g. Set-Cookie [a, b] becomes b.
     */
    static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        final Map<String, String> flatHeaders = new HashMap<String, String>(headers.size());
        for (final Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (header.getKey() == null) {
                continue;
            }
            for (final String value : header.getValue()) {
                // We take only the last header value, the same way JavaHttpUrlConnection.getHeaderField(key) does
                flatHeaders.put(header.getKey(), value);
            }
        }
        return flatHeaders;
    }

    /**
     * Returns the charset specified in the Content-Type of this header or the defaultCharset
     *
     * @param headers       The response headers
     * @param defaultCharset charset to return if none can be found
     */
    public static String getCharsetOrDefault(Map<String, String> headers, String defaultCharset) {
        // The lookup uses the exact key "Content-Type"; segment 0 is the media type, so scanning
        // starts at 1. Example: "text/html; charset=UTF-8" gives "UTF-8", and "text/html" gives
        // the default.
        String contentType = headers.get("Content-Type");
        //如果响应头里面没有设置返回的内容类型，可以使用默认的编码
        if (contentType != null) {
            String[] params = contentType.split(";", 0);
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 0);
                if (pair.length == 2) {
                    // The parameter name match is case-sensitive, so "Charset=UTF-8" is not
                    // recognised and the default is returned.
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }
        return defaultCharset;
    }

    /**
     * Ties the response stream to its connection so that closing the stream also ends the
     * connection; the finally block disconnects even if closing the stream throws.
     */
    public static class ConnectionInputStream extends FilterInputStream {
        private final HttpURLConnection connection;

        ConnectionInputStream(HttpURLConnection connection) {
            // Receives the normal input stream or, for error statuses, the error stream.
            super(getResponseStream(connection));
            this.connection = connection;
        }

        @Override
        public void close() throws IOException {
            try {
                super.close();
            }finally {
                connection.disconnect();
            }
        }
    }
}

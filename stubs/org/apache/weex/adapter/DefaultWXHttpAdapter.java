package org.apache.weex.adapter;

import org.apache.weex.common.WXRequest;
import org.apache.weex.common.WXResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for the Weex engine's default HTTP adapter (the engine is not served): sends the
 * request with the platform's HttpURLConnection on a thread of its own.
 */
public class DefaultWXHttpAdapter implements IWXHttpAdapter {

    @Override
    public void sendRequest(final WXRequest request, final OnHttpListener listener) {
        new Thread(() -> {
            if (listener != null) {
                listener.onHttpStart();
            }
            WXResponse response = new WXResponse();
            try {
                // No timeout is taken from the request here, so the connection's defaults apply,
                // while Weex's adapter sets the connect and read timeouts from the request's
                // timeout.
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setRequestMethod(request.method == null ? "GET" : request.method.toUpperCase());
                if (request.paramMap != null) {
                    for (Map.Entry<String, String> header : request.paramMap.entrySet()) {
                        connection.addRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (request.body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.body.getBytes("UTF-8"));
                    }
                }
                int code = connection.getResponseCode();
                response.statusCode = String.valueOf(code);
                if (listener != null) {
                    listener.onHeadersReceived(code, connection.getHeaderFields());
                }
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        data.write(buffer, 0, n);
                    }
                    in.close();
                }
                response.originalData = data.toByteArray();
                if (code >= 400) {
                    response.errorCode = response.statusCode;
                    response.errorMsg = connection.getResponseMessage();
                }
            } catch (Exception e) {
                response.statusCode = "-1";
                response.errorCode = "-1";
                response.errorMsg = e.getMessage();
            }
            if (listener != null) {
                listener.onHttpFinish(response);
            }
        }, "WXHttpAdapter").start();
    }
}

/*
 * Thin HTTPS helpers: openPostConnection configures a POST, sends the body and hands back the open
 * connection, and readResponse later reads that connection's reply as one string. The optional
 * serverHost lets callers connect to an IP while the Host header and certificate check use the
 * domain; the gzip Accept-Encoding pairs with the gzip branch of readResponse.
 */
package com.vivo.upgradelibrary.common.network;

import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * <B>说明：</B>网络请求工具类
 */
public abstract class UrlConnectionHelper {

    /**
     * The body is fully written before returning, so callers only read the response; any failure
     * is logged and rethrown.
     */
    public static HttpsURLConnection openPostConnection(URL serverUrl, String params, int connectTimeout, int readTimeout,
                                                           String serverHost, String contentType) throws IOException {
        // Zero or negative timeouts mean 10 seconds each.
        if (connectTimeout <= 0) {
            connectTimeout = 10 * 1000;
        }
        if (readTimeout <= 0) {
            readTimeout = 10 * 1000;
        }
        UpgradeLog.info("DefaultUrlConnectionHelper", "url host is " + serverUrl);
        byte[] data;
        OutputStream out;
        try {
            // getBytes uses the platform default charset, and Content-Length is the byte count,
            // not the character count.
            data = params.getBytes();
            HttpsURLConnection conn = (HttpsURLConnection) serverUrl.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", contentType);
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.setUseCaches(false);
            conn.setDoOutput(true);

            // Without serverHost the URL's own host is used as is, and no custom verifier or
            // socket factory is set.
            if (!TextUtils.isEmpty(serverHost)) {
                conn.setRequestProperty("Host", serverHost);
                // Certificate checking targets serverHost, since the URL host may be a bare IP.
                conn.setHostnameVerifier(new HostVerifier(serverHost));
                conn.setSSLSocketFactory(new HttpsSocketFactory(conn));
            }
            out = conn.getOutputStream();
            out.write(data);
            out.flush();
            out.close(); // don't forget to release!
            return conn;
        } catch (Exception e) {
            UpgradeLog.errorWithThrowable("DefaultUrlConnectionHelper", "getURLConnection error.", e);
            // Rethrowing lets IpRequestHelper move on to its next IP.
            throw e;
        }
    }

    /**
     * Returns the whole body, or null when the declared length is too large or reading fails.
     */
    public static String readResponse(HttpsURLConnection connection) {
        InputStream inputStream = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            int contentLength = connection.getContentLength();
            // The cap is on the declared length only: 1048576 bytes or more aborts, while an
            // unknown length of -1 passes.
            if (contentLength >= 1048576) {
                UpgradeLog.info("DefaultUrlConnectionHelper", "getResponseData, content length = "
                        + contentLength + ", beyond max size1048576, illegal size, abort.");
                return null;
            }
            inputStream = connection.getInputStream();
            String contentEncoding = connection.getContentEncoding();
            // Compressed replies are inflated when the server reports gzip encoding.
            if (contentEncoding != null
                    && contentEncoding.equalsIgnoreCase("gzip")) {
                isr = new InputStreamReader(new GZIPInputStream(inputStream));
            } else {
                isr = new InputStreamReader(inputStream);
            }
            br = new BufferedReader(isr);

            String line;
            StringBuilder sb = new StringBuilder();
            // readLine drops line breaks, so a body of a, newline, b comes back as ab.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            UpgradeLog.info("DefaultUrlConnectionHelper", "getResponseData, read size = " + sb.length());
            return sb.toString();

        } catch (Exception e) {
            UpgradeLog.errorWithThrowable("DefaultUrlConnectionHelper", "readResponseData error.", e);
        } finally {
            // Readers close outermost first; errors while closing are ignored.
            try {
                if (br != null) {
                    br.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }
}

/*
 * Sends a form-encoded POST and reads the reply in two calls. openConnection writes the body and
 * returns the live connection. The caller then passes that connection to readBody to collect the
 * response text. Both methods throw on any I/O failure instead of returning a fallback.
 */
package com.vivo.ic.crashcollector.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Opens the collector's form posts and reads their replies.
 */
public abstract class HttpHelper {

    /**
     * Posts the encoded query as a form body; returns the connection with the request sent.
     */
    public static HttpURLConnection openConnection(String urlStr, String encodedQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlStr).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // A null query is sent as an empty body, and the text is always encoded as UTF-8.
        byte[] body = (encodedQuery == null ? "" : encodedQuery).getBytes(StandardCharsets.UTF_8);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        return connection;
    }

    /**
     * Reads the whole response into memory in 4096-byte chunks and decodes it as UTF-8.
     * Try-with-resources closes the stream even when reading fails.
     */
    public static String readBody(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            return buffer.toString("UTF-8");
        }
    }
}

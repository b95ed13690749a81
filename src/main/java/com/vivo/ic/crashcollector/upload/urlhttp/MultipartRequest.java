package com.vivo.ic.crashcollector.upload.urlhttp;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * A multipart/form-data upload: its headers, its form fields and the byte range it has sent.
 */
public class MultipartRequest {
    public static final String BOUNDARY = "----CrashCollectorBoundary7MA4YWxkTrZu0gW";

    public long rangeStart;
    public long rangeEnd = -1L;

    public void setHeaders(HttpURLConnection connection) {
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Charset", "UTF-8");
        // The body must be split with this same BOUNDARY, as buildFormFields does.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
    }

    /**
     * Each field becomes a boundary line, its Content-Disposition header, a blank line and the
     * value, each ended by CRLF. The closing boundary is not added here, and keys and values are
     * written as given.
     */
    public static String buildFormFields(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            sb.append("--").append(BOUNDARY).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n");
            sb.append(entry.getValue()).append("\r\n");
        }
        return sb.toString();
    }
}

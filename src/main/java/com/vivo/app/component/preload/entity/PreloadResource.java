package com.vivo.app.component.preload.entity;

import java.util.HashMap;
import java.util.Map;

/** A page resource served from a package: its bytes, type and source (3 downloaded, 4 bundled). */
public class PreloadResource {
    private final byte[] data;
    private final String mimeType;
    private final int sourceType;

    public PreloadResource(byte[] data, String mimeType, int sourceType) {
        // The array is held as passed, not copied.
        this.data = data;
        this.mimeType = mimeType;
        this.sourceType = sourceType;
    }

    public byte[] getData() {
        return data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getSourceType() {
        return sourceType;
    }

    /** The headers the resource is served with: its content type. */
    public Map<String, String> getResponseHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Only the content type is set. A null mimeType puts a null value under the key.
        headers.put("Content-Type", mimeType);
        return headers;
    }
}

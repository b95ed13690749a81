/*
 * Holds one cached response's URL, status code, length, headers and timestamp. The private
 * constructor means instances come only from Builder. Builder's chained setters collect values,
 * and build copies the current values into a new object. Fields never set keep Java defaults: zero
 * for numbers and null for the URL and headers.
 */
package com.vivo.app.component.webview;

import app.webview.ResourceCache;

public class CachedResource {
    private long length;
    private ResourceCache headers;
    private long timestamp;
    private String url;
    private int statusCode;

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getUrl() {
        return this.url;
    }

    public long getLength() {
        return this.length;
    }

    public ResourceCache getHeaders() {
        return this.headers;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Private so that the fields can be filled in only by Builder.build.
     */
    private CachedResource() {
    }

    public static class Builder {
        private long length;
        private ResourceCache headers;
        private long timestamp;
        private String url;
        private int statusCode;

        /**
         * Each call creates a separate object, so one Builder can produce several resources, and
         * later setter calls do not change objects already built.
         */
        public CachedResource build() {
            CachedResource resource = new CachedResource();
            resource.url = this.url;
            resource.statusCode = this.statusCode;
            resource.length = this.length;
            resource.headers = this.headers;
            resource.timestamp = this.timestamp;
            return resource;
        }

        public Builder setUrl(String s) {
            this.url = s;
            return this;
        }

        public Builder setLength(long len) {
            this.length = len;
            return this;
        }

        public Builder setHeaders(ResourceCache headers) {
            this.headers = headers;
            return this;
        }

        public Builder setStatusCode(int code) {
            this.statusCode = code;
            return this;
        }

        public Builder setTimestamp(long time) {
            this.timestamp = time;
            return this;
        }
    }
}

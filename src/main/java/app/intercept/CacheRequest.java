/*
 * Carries the URL being looked up and the lookup's start time in epoch milliseconds.
 */
package app.intercept;

public class CacheRequest {
    public String url;
    public long timestamp;  // 毫秒级时间戳

    public CacheRequest(String url, long timestamp) {
        this.url = url;
        this.timestamp = timestamp;
    }
}

/*
 * Bundles a URL, a group name and a string payload as one cached item with public, mutable fields.
 */
package app.model2;

public class CacheEntry {
    public String url;
    public String group;
    public String payload;

    public CacheEntry(String url, String group, String payload) {
        this.url = url;
        this.group = group;
        this.payload = payload;
    }
}

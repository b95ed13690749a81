/*
 * Contract for a resource cache that can be checked by URL and emptied.
 */
package app.webview;

public interface ResourceCache {

    boolean contains(String url);

    void clear();

}

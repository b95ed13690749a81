package webview;

/**
 * Told by the web view when a page of the given address has finished loading.
 */
public interface PageLoadCallback {
    void onPageLoaded(String url);
}

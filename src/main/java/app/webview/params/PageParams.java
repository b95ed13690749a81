/*
 * Snapshot of a resource request's URL, params, page id, columns and layout type, read once at
 * construction, plus an enabled flag and a settable duration.
 */
package app.webview.params;

import java.util.Map;

import webview.resource.ResourceRequest;

public class PageParams {
    private Map<String, String> params;
    /**
     * The only field that changes after construction, through setDuration; it starts at 0.
     */
    private long duration;
    private String layoutType;
    private String url;
    private String pageId;
    private int columns;
    private boolean enabled;

    /**
     * Calls the request's getters directly, so request must be non-null; later changes to its
     * scalar fields are not reflected here.
     */
    public PageParams(ResourceRequest request, boolean enabled) {
        this.enabled = enabled;
        this.url = request.getUrl();
        this.params = request.getParams();
        this.pageId = request.getPageId();
        this.columns = request.getColumns();
        this.layoutType = request.getLayoutType();
    }

    public Map<String, String> getParams() {
        return params;
    }

    public long getDuration() {
        return duration;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public String getUrl() {
        return url;
    }

    public int getColumns() {
        return columns;
    }

    public String getPageId() {
        return pageId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}

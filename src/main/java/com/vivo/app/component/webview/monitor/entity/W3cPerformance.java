package com.vivo.app.component.webview.monitor.entity;

/** A page's navigation timing as the web view's script reports it, in milliseconds since the epoch. */
public class W3cPerformance {
    /**
     * With no setters or constructor, only reflection-based parsing fills these fields. A phase is
     * the difference of two fields: navigationStart 1000 and responseStart 1250 give 250 ms.
     */
    private long navigationStart;
    private long domainLookupStart;
    private long responseStart;
    private long responseEnd;
    private long domContentLoadedEventEnd;
    private long loadEventEnd;

    public long getNavigationStart() {
        return navigationStart;
    }

    public long getDomainLookupStart() {
        return domainLookupStart;
    }

    public long getResponseStart() {
        return responseStart;
    }

    public long getResponseEnd() {
        return responseEnd;
    }

    public long getDomContentLoadedEventEnd() {
        return domContentLoadedEventEnd;
    }

    public long getLoadEventEnd() {
        return loadEventEnd;
    }

    @Override
    public String toString() {
        return "W3cPerformance{navigationStart=" + navigationStart + ", domainLookupStart=" + domainLookupStart
                + ", responseStart=" + responseStart + ", responseEnd=" + responseEnd
                + ", domContentLoadedEventEnd=" + domContentLoadedEventEnd + ", loadEventEnd=" + loadEventEnd + "}";
    }
}

package com.vivo.warnsdk.task.webtrace;

import com.vivo.warnsdk.task.BaseTask;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Web page timing: keeps the load timing that WarnSdk measured for each URL until the page
 * reports its own timing (WebTraceJsBridge) or an error (WebTraceClient).
 */
public class PageTimingTask extends BaseTask {
    private final ConcurrentHashMap<String, PageTimingData> timings = new ConcurrentHashMap<>();

    @Override
    public String getTaskName() {
        return "webview";
    }

    @Override
    protected void releaseOnUiThread() {
        // Drops the timings of every page.
        timings.clear();
    }

    public void addTimingData(String url, PageTimingData data) {
        if (url != null && data != null) {
            // One entry per exact URL string. A later add replaces the earlier one, and a null url
            // or data is ignored.
            timings.put(url, data);
        }
    }

    public PageTimingData findTiming(String url) {
        return url == null ? null : timings.get(url);
    }
}

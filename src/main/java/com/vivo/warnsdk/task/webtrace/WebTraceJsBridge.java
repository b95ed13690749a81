/*
 * Receives a page's navigation timing from JavaScript and turns it into a reported PageTimingData
 * event. sendResource is the only method exposed to page script, and it passes both strings
 * straight to dispatchTiming. On an AsyncThreadTask thread, dispatchTiming parses the
 * performance.timing JSON and the page-data JSON, then, only when the registered task is a
 * PageTimingTask, derives durations from the navigation timestamps and adds the cached span from
 * that task's stored timing before handing the result to EventReporter. Any parse or decode
 * failure is logged and the event is dropped.
 */
package com.vivo.warnsdk.task.webtrace;

import android.webkit.JavascriptInterface;

import com.vivo.warnsdk.report.EventReporter;
import com.vivo.warnsdk.task.ReportTask;
import com.vivo.warnsdk.task.TaskManager;
import com.vivo.warnsdk.utils.AsyncThreadTask;
import com.vivo.warnsdk.utils.LogX;
import com.vivo.warnsdk.utils.NetworkUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class WebTraceJsBridge {

    private String pageUrl;

    public WebTraceJsBridge(String url) {
        pageUrl = url;
    }

    /**
     * Page script calls this on a web view background thread, not the UI thread. It returns at
     * once and leaves all parsing to dispatchTiming.
     */
    @JavascriptInterface
    public void sendResource(String json, String url) {
        dispatchTiming(json, url);
    }

    private void dispatchTiming(final String json, final String pageUrl) {
        AsyncThreadTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The second sendResource argument is page-data JSON, not a plain url, and
                    // this constructor parses the url and page type out of it.
                    PageTimingData data = new PageTimingData(pageUrl);
                    JSONObject timing = new JSONObject(json);
                    // getLong throws when a key is missing, so a timing object lacking any of
                    // these names sends the runnable to the catch and nothing is reported.
                    long navigationStart = timing.getLong("navigationStart");
                    long unloadEventStart = timing.getLong("unloadEventStart");
                    long unloadEventEnd = timing.getLong("unloadEventEnd");
                    long redirectStart = timing.getLong("redirectStart");
                    long redirectEnd = timing.getLong("redirectEnd");
                    long fetchStart = timing.getLong("fetchStart");
                    long domainLookupStart = timing.getLong("domainLookupStart");
                    long domainLookupEnd = timing.getLong("domainLookupEnd");
                    long connectStart = timing.getLong("connectStart");
                    long connectEnd = timing.getLong("connectEnd");
                    long secureConnectionStart = timing.getLong("secureConnectionStart");
                    long requestStart = timing.getLong("requestStart");
                    long responseStart = timing.getLong("responseStart");
                    long responseEnd = timing.getLong("responseEnd");
                    long domLoading = timing.getLong("domLoading");
                    long domInteractive = timing.getLong("domInteractive");
                    long domContentLoadedEventStart = timing.getLong("domContentLoadedEventStart");
                    long domContentLoadedEventEnd = timing.getLong("domContentLoadedEventEnd");
                    long domComplete = timing.getLong("domComplete");
                    long loadEventStart = timing.getLong("loadEventStart");
                    long loadEventEnd = timing.getLong("loadEventEnd");
                    ReportTask task = TaskManager.getInstance().getTask("");
                    if(task instanceof PageTimingTask) {
                        PageTimingData cacheData = ((PageTimingTask) task).findTiming(data.url);
                        if(cacheData != null) {
                            data.cacheTime = cacheData.cacheEnd - cacheData.cacheStart;
                            // For example, a stored cacheStart of 5000 and a navigationStart of
                            // 5300 give a navigationDelay of 300. The delay is 0 when either value
                            // is not positive.
                            data.navigationDelay = (navigationStart > 0 && cacheData.cacheStart > 0) ? (navigationStart - cacheData.cacheStart) : 0;
                        }
                        // These differences use the timing fields as given, e.g. domainLookupStart
                        // 1010 and domainLookupEnd 1030 give a dns of 20. A reused connection with
                        // equal start and end gives 0.
                        data.dns = domainLookupEnd - domainLookupStart;
                        data.tcp = connectEnd - connectStart;
                        // Navigation Timing leaves secureConnectionStart at 0 for a non-TLS
                        // connection, so ssl is forced to 0 then instead of equalling connectEnd.
                        // For example, connectEnd 1080 and secureConnectionStart 1050 give 30.
                        data.ssl = (connectEnd > 0 && secureConnectionStart > 0) ? (connectEnd - secureConnectionStart) : 0;
                        // For example, navigationStart 1000 and responseStart 1150 give a ttfb of
                        // 150.
                        data.ttfb = responseStart - navigationStart;
                        data.responseTime = responseEnd - requestStart;
                        // Timing fields stay 0 until their event happens, so these guards turn a
                        // not-yet-reached mark, such as domComplete, into 0 instead of a large
                        // negative difference.
                        data.dom = (domComplete > 0 && responseEnd > 0) ? (domComplete - responseEnd) : 0;
                        data.domContentLoaded = (domContentLoadedEventEnd > 0 && navigationStart > 0) ? (domContentLoadedEventEnd - navigationStart) : 0;
                        data.domLoading = (domLoading > 0 && navigationStart > 0) ? (domLoading - navigationStart) : 0;
                        data.load = loadEventStart - navigationStart;
                        // Decoding and path reduction come after findTiming, which used the url as
                        // parsed from the page data.
                        data.url = NetworkUtils.getUrlPath(URLDecoder.decode(data.url, "UTF-8"));
                        EventReporter.report("", data);
                    }
                } catch (Exception e) {
                    LogX.e("WarnSdkJSBridge", "Method: dispatchToAopWebTrace()", e);
                }
            }
        });
    }

}

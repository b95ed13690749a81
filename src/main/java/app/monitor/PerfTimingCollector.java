/*
 * Gathers timing and resource statistics for one web page load and uploads them as one summary map
 * plus one map per recorded request. startPage stamps the start time and URL, setInitInfo and
 * setPerformance supply WebView init timing and W3C navigation timing, addEntry and addResource
 * accumulate request metrics and counters, and markFirstScreen stamps the first-screen time.
 * report then derives the summary through buildReport and passes it, with the request maps, to the
 * uploader obtained from NetworkMonitor. addEntry, addResource, setPerformance, startPage,
 * markFirstScreen and report do nothing after setEnabled(false).
 */
package app.monitor;

import android.text.TextUtils;

import com.vivo.app.component.webview.monitor.entity.W3cPerformance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import metrics.RequestMetrics;
import metrics.TimingState;
import util.log.CacheLog;
import util.log.MimeUtils;

public class PerfTimingCollector {
    private String tag;
    private String pageUrl;
    private boolean firstInit;
    private String fallbackUrl;
    private W3cPerformance performance;
    private TimingState initInfo;
    private long firstScreenTime;
    private long startTime;
    /**
     * Every metric given to addEntry or built by addResource, in arrival order; its size is the
     * denominator of the dchr and ohr percentages.
     */
    private List<RequestMetrics> entries = new ArrayList<>();
    /**
     * Boxed so it can stay unset; setPageFlags never turns a true value back to false.
     */
    private Boolean hybridPage;
    /**
     * Number of addResource calls with status 2.
     */
    private int errorCount;
    /**
     * Number of addResource calls with status 3 or 4.
     */
    private int resourceCount;
    /**
     * Volatile so a setEnabled call on one thread is seen by the unsynchronized gate checks on
     * others.
     */
    private volatile boolean enabled = true;
    private boolean offlineMode = false;
    private boolean firstView = false;
    /**
     * Counts html, js and css URLs seen; cacheHits and offlineHits count subsets of these and feed
     * krt, klrt and ivbn.
     */
    private AtomicInteger resourceTotal = new AtomicInteger();
    private AtomicInteger cacheHits = new AtomicInteger();
    private AtomicInteger offlineHits = new AtomicInteger();

    /**
     * Time from WebView init end to the page's loadEventEnd, e.g. 2300 - 1500 = 800; -1 when
     * either timing source is missing.
     */
    private long getLoadDuration() {
        if (this.performance == null || this.initInfo == null) {
            return -1;
        }
        return this.performance.getLoadEventEnd() - this.initInfo.getEndTime();
    }

    private Map<String, String> buildReport() {
        // Captured once so keepTime measures navigation start up to this report call.
        long reportTime = System.currentTimeMillis();
        HashMap<String, String> report = new HashMap<>();
        UrlUtils.addExtraInfo(report);
        String h5Spm = UrlUtils.getQueryParam(this.pageUrl, "h5_spm");
        if (!TextUtils.isEmpty(h5Spm)) {
            UrlUtils.putString(report, "h5_spm", h5Spm);
        }
        UrlUtils.putString(report, "isFirstInit", this.firstInit ? "1" : "0");
        UrlUtils.putLong(report, "newWebViewTime", this.initInfo != null ? this.initInfo.getMark() : -1);
        UrlUtils.putLong(report, "loadUrlTime", getLoadUrlTime());
        UrlUtils.putLong(report, "pureWebViewInitTime", getPureWebViewInitTime());
        UrlUtils.putString(report, "initType", this.initInfo != null ? this.initInfo.getCategory() : "none");
        // A missing initInfo gives -1, which also serves as the fallback for webPageInitTime
        // below.
        long initTime = this.initInfo != null ? this.initInfo.getDuration() : -1;
        UrlUtils.putLong(report, "initTime", initTime);
        long webPageInitTime = this.initInfo != null && this.performance != null ? this.initInfo.durationSince(this.performance.getNavigationStart()) : -1;
        // Any negative result, including -1 for missing data, falls back to initTime.
        if (webPageInitTime < 0) {
            webPageInitTime = initTime;
        }
        UrlUtils.putLong(report, "webPageInitTime", webPageInitTime);
        UrlUtils.putLong(report, "t0", this.performance != null ? this.performance.getResponseStart() - this.performance.getDomainLookupStart() : -1);
        UrlUtils.putLong(report, "t1", this.performance != null ? this.performance.getResponseEnd() - this.performance.getNavigationStart() : -1);
        UrlUtils.putLong(report, "t3", this.performance != null ? this.performance.getLoadEventEnd() - this.performance.getNavigationStart() : -1);
        UrlUtils.putLong(report, "keepTime", this.performance != null ? reportTime - this.performance.getNavigationStart() : -1);
        UrlUtils.putLong(report, "fullTime", this.performance != null ? this.performance.getDomContentLoadedEventEnd() - this.performance.getNavigationStart() : -1);
        UrlUtils.putLong(report, "t2", this.firstScreenTime - this.startTime);
        UrlUtils.putString(report, "url", UrlUtils.stripQuery(this.pageUrl));
        // Error percentage over all entries but one: 1 error among 5 entries gives 1 / 4 * 100 =
        // 25; with one entry or none it is 0.
        UrlUtils.putString(report, "dchr", String.valueOf(this.entries.size() - 1 > 0 ? (int) ((((float) this.errorCount) / ((float) (this.entries.size() - 1))) * 100.0f) : 0));
        // Share of entries from status 3 or 4 resources: 2 of 5 gives 40; the int cast truncates
        // any fraction.
        UrlUtils.putLong(report, "ohr", this.entries.size() > 0 ? (int) ((((float) this.resourceCount) / ((float) this.entries.size())) * 100.0f) : 0);
        UrlUtils.putString(report, "iom", this.offlineMode ? "1" : "0");
        UrlUtils.putString(report, "tag", this.tag);
        UrlUtils.putString(report, "ifv", this.firstView ? "1" : "0");
        UrlUtils.putString(report, "ihp", this.hybridPage != null && this.hybridPage ? "1" : "0");
        UrlUtils.putLong(report, "at", NetworkMonitor.getInstance().getTrackerCode());
        // fu is emitted only when a fallback URL exists and differs from the page URL.
        if (this.fallbackUrl != null && !this.fallbackUrl.equals(this.pageUrl)) {
            UrlUtils.putString(report, "fu", UrlUtils.stripQuery(this.fallbackUrl));
        }
        UrlUtils.putLong(report, "t4", getLoadDuration());
        // Cache-hit percentage among html, js and css resources: 3 hits of 4 gives 75; 0 when none
        // were counted.
        UrlUtils.putLong(report, "krt", this.resourceTotal.get() > 0 ? (int) ((((float) this.cacheHits.get()) / ((float) this.resourceTotal.get())) * 100.0f) : 0);
        UrlUtils.putLong(report, "klrt", this.resourceTotal.get() > 0 ? (int) ((((float) this.offlineHits.get()) / ((float) this.resourceTotal.get())) * 100.0f) : 0);
        // ivbn is 1 when errors plus cache hits equal offline hits, e.g. 0 errors, 2 cache hits
        // and 2 offline hits.
        UrlUtils.putString(report, "ivbn", (this.errorCount + this.cacheHits.get()) - this.offlineHits.get() == 0 ? "1" : "0");
        return report;
    }


    /**
     * Time from page start to WebView init end, e.g. end 1500 and start 1000 give 500; -1 unless
     * both stamps are positive.
     */
    private long getLoadUrlTime() {
        if (this.initInfo == null || this.initInfo.getEndTime() <= 0 || this.startTime <= 0) {
            return -1;
        }
        return this.initInfo.getEndTime() - this.startTime;
    }

    /**
     * Adds the init mark to the load-url time, e.g. 120 + 500 = 620; -1 when init info is absent
     * or either part is negative.
     */
    private long getPureWebViewInitTime() {
        long loadUrlTime = getLoadUrlTime();
        if (this.initInfo == null || this.initInfo.getMark() < 0 || loadUrlTime < 0) {
            return -1;
        }
        return this.initInfo.getMark() + loadUrlTime;
    }

    // Counts only html, js and css resources
    private void recordResource(String url, boolean cacheHit, boolean skipOfflineCount) {
        String extension = null;
        // Null or empty URLs are ignored, which is how a null metric from addEntry passes through.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A failed extension lookup is logged and leaves the extension null, so the URL is not
        // counted.
        try {
            extension = MimeUtils.getFileExtension(url);
        } catch (Exception e) {
            CacheLog.error(e.toString());
        }
        if ("css".equals(extension) || "js".equals(extension) || "html".equals(extension)) {
            this.resourceTotal.incrementAndGet();
            if (cacheHit) {
                this.cacheHits.incrementAndGet();
            }
            // Offline hits are cache hits not flagged to skip; addResource sets the skip flag for
            // status 3 but not for status 4.
            if (cacheHit && !skipOfflineCount) {
                this.offlineHits.incrementAndGet();
            }
        }
    }

    /**
     * Counts the URL as a non-cached resource and appends the metric, a null metric included.
     */
    public synchronized void addEntry(RequestMetrics requestMetrics) {
        if (!this.enabled) {
            return;
        }
        recordResource(requestMetrics != null ? requestMetrics.getUrl() : null, false, false);
        this.entries.add(requestMetrics);
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    public synchronized void addResource(String url, long dispatchTime, int status) {
        if (!this.enabled) {
            return;
        }
        // Status 3 and 4 both count toward resourceCount and cacheHits; only 4 also counts as an
        // offline hit.
        if (3 == status) {
            this.resourceCount++;
            recordResource(url, true, true);
        } else if (4 == status) {
            this.resourceCount++;
            recordResource(url, true, false);
        } else {
            recordResource(url, false, false);
        }
        // Status 2 adds to errorCount after the URL has been counted as non-cached.
        if (2 == status) {
            this.errorCount++;
        }
        // Each call appends a fresh metric carrying the status, dispatch time, URL and the URL's
        // extension as its type.
        RequestMetrics metric = new RequestMetrics();
        metric.setResultStatus(status);
        metric.setDispatchTime(dispatchTime);
        metric.setUrl(url);
        metric.setType(MimeUtils.getFileExtension(url));
        this.entries.add(metric);
    }

    /**
     * Not synchronized; buildReport later subtracts startTime from this stamp to produce t2.
     */
    void markFirstScreen() {
        if (!this.enabled) {
            return;
        }
        this.firstScreenTime = System.currentTimeMillis();
    }

    public synchronized void setPerformance(W3cPerformance performance) {
        if (!this.enabled) {
            return;
        }
        if (performance != null) {
            CacheLog.debug(performance.toString());
        }
        this.performance = performance;
    }

    /**
     * Sets the start time, URL, tag and first-init flag that buildReport reads for t2,
     * loadUrlTime, url and tag.
     */
    public void startPage(String url, String tag, boolean firstInit) {
        if (!this.enabled) {
            return;
        }
        this.startTime = System.currentTimeMillis();
        this.pageUrl = url;
        this.firstInit = firstInit;
        this.tag = tag;
    }

    /**
     * Without an uploader from NetworkMonitor nothing is sent; entries are stamped with the
     * stripped and the full page URL, turned into maps and kept, so a second call sends them
     * again.
     */
    public synchronized void report() {
        if (!this.enabled) {
            return;
        }
        ReportConfig.ReportUploader uploader = NetworkMonitor.getInstance().getTrackerInfo();
        if (uploader == null) {
            return;
        }
        List<Map<String, String>> records = new ArrayList<>();
        String url = UrlUtils.stripQuery(this.pageUrl);
        for (RequestMetrics requestMetrics : this.entries) {
            requestMetrics.setOriginUrl(url);
            requestMetrics.setExtraTag(this.pageUrl);
            records.add(requestMetrics.toMap());
        }
        uploader.upload(buildReport(), records);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInitInfo(TimingState timingState) {
        this.initInfo = timingState;
    }

    /**
     * hybridPage is sticky: true followed by false leaves true, while offlineMode and firstView
     * are simply overwritten.
     */
    public synchronized void setPageFlags(boolean offlineMode, boolean firstView, boolean hybridPage) {
        this.offlineMode = offlineMode;
        this.firstView = firstView;
        if (this.hybridPage == null || !this.hybridPage) {
            this.hybridPage = hybridPage;
        }
    }

    public void setFallbackUrl(String url) {
        this.fallbackUrl = url;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}

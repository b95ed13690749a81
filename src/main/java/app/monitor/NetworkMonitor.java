/*
 * Keeps one performance collector per page, keyed by a tag string, and routes timing data from the
 * page and network layers into it. startTransaction creates a PerfTimingCollector under the tag.
 * Calls such as setPerformance, setTimingInfo, recordEvent, setConnectionFlags and
 * completeTransaction then feed it, and endTransaction removes it and asks it to report. A second
 * map holds a TimingState per URL from startTiming until endTiming hands it to the collector. Most
 * feeding calls first pass isEnabled, where a tag that was never configured counts as enabled, and
 * one shared instance serves every caller.
 */
package app.monitor;

import android.text.TextUtils;

import com.vivo.app.component.webview.monitor.entity.W3cPerformance;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import metrics.RequestMetrics;
import metrics.TimingState;
import util.log.CacheLog;

public class NetworkMonitor {
    /**
     * Starts true and is cleared by the first startTiming that creates a state, so only that first
     * TimingState gets setReused(true) and every later one gets false.
     */
    private volatile boolean firstTiming = true;
    /**
     * Open collectors by tag; the concurrent maps let different threads add and remove entries
     * without extra locking.
     */
    private Map<String, PerfTimingCollector> transactions = new ConcurrentHashMap<>();
    /**
     * Pending TimingState per URL, present only between startTiming and endTiming.
     */
    private Map<String, TimingState> timings = new ConcurrentHashMap<>();
    /**
     * Stays null until setTracker is called; getTrackerCode and getTrackerInfo fall back to -1 and
     * null while it is unset.
     */
    private ReportConfig recorder;
    /**
     * Per-tag switch written by setUrlEnabled; a tag with no entry is treated as enabled.
     */
    private Map<String, Boolean> enabledStates = new HashMap<>();

    /**
     * Holder idiom: the instance is built when SingletonHolder is first loaded, and JVM class
     * initialization makes that happen once.
     */
    static public final NetworkMonitor getInstance() {
        return SingletonHolder.instance;
    }

    public static final class SingletonHolder {
        private static NetworkMonitor instance = new NetworkMonitor();
    }

    private NetworkMonitor() {

    }

    private PerfTimingCollector getTransaction(String tag) {

        // ConcurrentHashMap.get throws NullPointerException on a null key, so null is filtered
        // here.
        if (tag == null) {

            return null;

        }

        return transactions.get(tag);

    }

    // Never filters an entry out; the recorder is only queried.
    private boolean notifyAndPass(String tag) {

        if (this.recorder != null) {

            this.recorder.getTag();

        }

        return false;

    }

    /**
     * Null or empty tags are off; unknown tags are on. Example: after setUrlEnabled("a", false),
     * isEnabled("a") is false while isEnabled("b") is still true.
     */
    public boolean isEnabled(String tag) {

        if (TextUtils.isEmpty(tag)) {

            return false;

        } else {

            return enabledStates.get(tag) == null || enabledStates.get(tag);

        }

    }

    public void endTransaction(String tag) {

        if (tag == null) {

            return;

        }

        // Removal comes before the enabled check, so a disabled tag's collector is still dropped
        // from the map, only without a report.
        PerfTimingCollector collector = transactions.remove(tag);

        if (!isEnabled(tag)) {

            return;

        }

        CacheLog.debug("endTransaction");

        if (collector != null) {

            collector.report();

        }

    }

    /**
     * Returns the recorder's max-records value, or -1 when no recorder is set.
     */
    public int getTrackerCode() {

        int num = -1;

        if (recorder != null) {

            num = recorder.getMaxRecords();

        }

        return num;

    }

    public ReportConfig.ReportUploader getTrackerInfo() {

        if (recorder != null) {

            return recorder.getUploader();

        } else {

            return null;

        }

    }

    public String getTransactionTag(String tag) {

        PerfTimingCollector collector = getTransaction(tag);

        if (collector == null) {

            return null;

        }

        return collector.getPageUrl();

    }

    public void setPerformance(String url, W3cPerformance timings) {

        if (isEnabled(url)) {

            PerfTimingCollector collector = getTransaction(url);

            if (collector != null) {

                collector.setPerformance(timings);

            }

        }

    }

    public void setTimingInfo(String url, RequestMetrics timing) {

        if (isEnabled(url)) {

            // notifyAndPass always answers false, so every non-null metrics object reaches an open
            // collector for an enabled tag.
            if (timing != null && !notifyAndPass(timing.getUrl())) {

                PerfTimingCollector collector = getTransaction(url);

                if (collector != null) {

                    collector.addEntry(timing);

                }

            }

        }

    }

    public void startTiming(String url, long timestamp, boolean addFlag) {

        TimingState timing;

        if (isEnabled(url)) {

            // Only the first call for a URL creates state; repeated calls keep the original base
            // time until endTiming removes it.
            if (this.timings.get(url) == null) {

                timing = new TimingState();

                timing.setBaseTime(timestamp);

                timing.setRetried(addFlag);

                timing.setReused(firstTiming);

                firstTiming = false;

                this.timings.put(url, timing);

            }

        }

    }

    public void endTiming(String tag, long timestamp) {

        if (isEnabled(tag)) {

            PerfTimingCollector collector = getTransaction(tag);

            // The state is removed even when no collector exists, so the next startTiming for this
            // URL starts fresh.
            TimingState timing = timings.remove(tag);

            if (collector != null && timing != null) {

                timing.setEndTime(timestamp);

                collector.setInitInfo(timing);

            }

        }

    }

    public void markTiming(String url, long timestamp) {

        TimingState timing;

        if (isEnabled(url)) {

            timing = this.timings.get(url);

            if (timing != null) {

                timing.setMark(timestamp);

            }

        }

    }

    public void completeTransaction(String url) {

        if (isEnabled(url)) {

            PerfTimingCollector collector = getTransaction(url);

            if (collector != null) {

                collector.markFirstScreen();

            }

        }

    }

    public void recordEvent(String url, String key, long timestamp, int observed) {

        if (isEnabled(url)) {

            PerfTimingCollector collector = getTransaction(url);

            if (collector != null) {

                collector.addResource(key, timestamp, observed);

            }

        }

    }

    public void setTracker(ReportConfig tracker) {

        this.recorder = tracker;

    }

    public void setConnectionFlags(String tag, boolean favicon, boolean reusPath, boolean responseCompelete) {

        if (isEnabled(tag)) {

            PerfTimingCollector collector = getTransaction(tag);

            if (collector != null) {

                collector.setPageFlags(favicon, reusPath, responseCompelete);

            }

        }

    }

    /**
     * Stored even when no collector is open, so it also governs a transaction started later; an
     * open collector receives the flag directly.
     */
    public void setUrlEnabled(String url, boolean enabled) {

        this.enabledStates.put(url, enabled);

        PerfTimingCollector collector = getTransaction(url);

        if (collector != null) {

            collector.setEnabled(enabled);

        }

    }

    public void startTransaction(String url, String rawUrl, boolean compareDutyRatio) {

        if (isEnabled(url)) {

            // A blank page never opens a transaction.
            if ("about:blank".equals(rawUrl)) {

                return;

            }

            CacheLog.debug("startTransaction:" + UrlUtils.stripQuery(rawUrl));

            // A new page under a tag that is still open first ends the old one, which reports it
            // rather than silently replacing it.
            if (transactions.containsKey(url)) {

                endTransaction(url);

            }

            PerfTimingCollector collector = new PerfTimingCollector();

            collector.startPage(rawUrl, url, compareDutyRatio);

            transactions.put(url, collector);

        }

    }

    /**
     * Unlike the feeding calls, this skips the enabled check and only needs an open collector.
     */
    public void setCurrentUrl(String tag, String url) {

        PerfTimingCollector collector = getTransaction(tag);

        if (collector != null) {

            collector.setFallbackUrl(url);

        }

    }
}

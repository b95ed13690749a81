/*
 * Records the timing and outcome of one network request as start/end timestamps, byte counts,
 * status codes and failure texts, then flattens them into a string-keyed map for reporting.
 * Callers fill the fields through setters as each phase happens. Connect attempts are kept as a
 * list of ConnectRecord entries. setConnectEnd, setConnectFailDesc and setConnectDnsTime act on
 * the newest entry, so addConnectRecord must come first for each attempt. toMap reads all the
 * state at once and derives the connect span, the attempt count, the type category and the joined
 * connect failures; anything still unset is passed as its default (0, null, or -1 for the byte
 * counts and dispatch time).
 */
package metrics;

import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.monitor.NetworkMonitor;
import app.monitor.UrlUtils;
import app.monitor.ResourceTypes;

public class RequestMetrics {

    private String url;
    private String originUrl;
    private String type;
    private int status;
    private String errorDesc;
    private long dnsStart;
    private long dnsEnd;
    /**
     * Boxed so it can hold three states: null until setDnsSuccess is called, then true or false;
     * toMap reports these as "none", "1" or "0".
     */
    private Boolean dnsSuccess;
    /**
     * One entry per connect attempt, in the order addConnectRecord was called; the last entry is
     * the one the connect setters update.
     */
    private List<ConnectRecord> connectRecords;
    private long connectionStart;
    private long connectionEnd;
    private long secureStart;
    private long secureEnd;
    private long requestHeadStart;
    private long requestHeadEnd;
    private long requestBodyStart;
    private long requestBodyEnd;
    private String requestFailDesc;
    /**
     * -1 marks "never set", which tells a zero-byte body apart from one that was not measured;
     * responseBodyCount uses the same rule.
     */
    private long requestBodyCount = -1L;
    private long responseHeaderStart;
    private long responseHeaderEnd;
    private long responseBodyStart;
    private long responseBodyEnd;
    private String responseFailDesc;
    private long responseBodyCount = -1L;
    private long callStart;
    private long callEnd;
    private String callFailDesc;
    private long proxyStart;
    private long proxyEnd;
    private String extraTag;
    private String tagPrefix;

    /**
     * Stays -1 unless setDispatchTime is called, and toMap passes it through unchanged as "dt".
     */
    private long dispatchTime = -1;
    private int resultStatus;

    public RequestMetrics() {
        connectRecords = new ArrayList<>();
    }

    /**
     * Starts a new attempt record with only its address and start time. The end time, failure text
     * and DNS time are filled in later by the setConnect* methods, which target this newest
     * record. A null address is stored as an empty string.
     */
    public void addConnectRecord(long connectStart,
                                 InetSocketAddress socketAddress,
                                 Proxy proxy) {
        ConnectRecord record = new ConnectRecord();
        record.setAddress(socketAddress != null ? socketAddress.toString() : "");
        record.setStartTime(connectStart);
        connectRecords.add(record);
    }

    /**
     * Joins the failure text of every attempt in list order with no separator. Attempts without a
     * failure are skipped, so attempts failing with "A" and "B" around a successful one give "AB".
     * No attempts gives "".
     */
    private String buildConnectFailDesc() {
        if (connectRecords.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (ConnectRecord record : connectRecords) {
            if (record == null) continue;
            if (record.getFailDesc() != null) builder.append(record.getFailDesc());
        }
        return builder.toString();
    }

    // From the first connect attempt's start to the last attempt's end
    private long connectDuration() {
        // With no attempts the result is -1. For attempts [start 100, end 150] and [start 160, end
        // 230] it is 230 - 100 = 130, so the gaps between attempts are counted too.
        int size = connectRecords.size();
        if (size < 1) return -1L;
        return connectRecords.get(size - 1).getEndTime() - connectRecords.get(0).getStartTime();
    }

    /**
     * A type not found in ResourceTypes.resourceTypes, including a null type, is reported as
     * "other" rather than passed on as is.
     */
    private String resolveTypeCategory() {
        return ResourceTypes.resourceTypes.contains(type) ? type : "other";
    }

    /**
     * Caps failure texts at 100 characters: a 150-character message keeps its first 100. Null and
     * shorter strings are returned unchanged.
     */
    private String truncate(String text) {
        if (text == null || text.length() <= 100) return text;
        return text.substring(0, 100);
    }

    public void setCallEnd(long callEnd) {
        this.callEnd = callEnd;
    }

    /**
     * Builds the report map. Plain fields are copied straight across; each timed phase is passed
     * to UrlUtils.putDuration as its start/end pair, and the derived values come from the private
     * helpers above.
     */
    public HashMap toMap() {
        HashMap map = new HashMap();
        UrlUtils.addExtraInfo(map);
        UrlUtils.putString(map, "url", url);
        String spm = UrlUtils.getQueryParam(url, "h5_spm");
        // The h5_spm key is added only when the url carries a non-empty h5_spm query value.
        if (!TextUtils.isEmpty(spm)) UrlUtils.putString(map, "h5_spm", spm);
        String shortUrl = UrlUtils.stripQuery(url);
        UrlUtils.putString(map, "shortUrl", shortUrl);
        UrlUtils.putString(map, "shortOriginUrl", originUrl);
        // "1" only when the query-stripped url is non-empty and exactly equals originUrl; an empty
        // stripped url always gives "0".
        boolean isEqual = !TextUtils.isEmpty(shortUrl) && shortUrl.equals(originUrl);
        UrlUtils.putString(map, "isEqualOriginUrl", isEqual ? "1" : "0");
        UrlUtils.putString(map, "type", type);
        UrlUtils.putLong(map, "requestBodyCount", requestBodyCount);
        UrlUtils.putString(map, "type_category", resolveTypeCategory());
        UrlUtils.putLong(map, "responseBodyCount", responseBodyCount);
        UrlUtils.putDuration(map, "proxy", proxyStart, proxyEnd);
        UrlUtils.putDuration(map, "dns", dnsStart, dnsEnd);
        if (dnsSuccess != null) {
            UrlUtils.putString(map, "isDnsSuccess", dnsSuccess ? "1" : "0");
        } else {
            UrlUtils.putString(map, "isDnsSuccess", "none");
        }
        UrlUtils.putLong(map, "connect", connectDuration());
        UrlUtils.putString(map, "connectFailDesc", buildConnectFailDesc());
        UrlUtils.putDuration(map, "connection", connectionStart, connectionEnd);
        UrlUtils.putDuration(map, "secureTime", secureStart, secureEnd);
        UrlUtils.putDuration(map, "requestHead", requestHeadStart, requestHeadEnd);
        UrlUtils.putDuration(map, "requestBody", requestBodyStart, requestBodyEnd);
        UrlUtils.putString(map, "requestFailDesc", requestFailDesc);
        UrlUtils.putDuration(map, "responseHeader", responseHeaderStart, responseHeaderEnd);
        UrlUtils.putDuration(map, "responseBody", responseBodyStart, responseBodyEnd);
        UrlUtils.putString(map, "responseFailDesc", responseFailDesc);
        UrlUtils.putDuration(map, "call", callStart, callEnd);
        UrlUtils.putString(map, "callFailDesc", callFailDesc);
        // Attempt count, with -1 rather than 0 when no connect attempt was recorded, which matches
        // connectDuration's empty case.
        UrlUtils.putLong(map, "connectCount", connectRecords.size() > 0 ? connectRecords.size() : -1L);
        UrlUtils.putLong(map, "status", status);
        UrlUtils.putString(map, "errorDesc", errorDesc);
        // Passes the span from the end of the response headers to the end of the whole call.
        UrlUtils.putDuration(map, "ttmb", responseHeaderEnd, callEnd);
        // Time from request headers sent to response body start.
        UrlUtils.putDuration(map, "rtst", requestHeadEnd, responseBodyStart);
        UrlUtils.putLong(map, "rs", resultStatus);
        UrlUtils.putLong(map, "dt", dispatchTime);
        // Built at report time from whatever setTag and setOriginUrl last stored.
        UrlUtils.putString(map, "tag", tagPrefix + originUrl);
        UrlUtils.putLong(map, "at", NetworkMonitor.getInstance().getTrackerCode());
        return map;
    }

    public String getUrl() {
        return url;
    }

    public void setCallStart(long callStart) {
        this.callStart = callStart;
    }

    public void setCallFailDesc(String callFailDesc) {
        this.callFailDesc = callFailDesc;
    }

    /**
     * Ignored when no attempt exists yet, so calling this before addConnectRecord loses the value;
     * the same holds for the next two setters.
     */
    public void setConnectEnd(long connectEnd) {
        if (this.connectRecords.isEmpty()) return;
        connectRecords.get(connectRecords.size() - 1).setEndTime(connectEnd);
    }

    public void setConnectFailDesc(String connectFailDesc) {
        if (this.connectRecords.isEmpty()) return;
        connectRecords.get(connectRecords.size() - 1).setFailDesc(truncate(connectFailDesc));
    }

    public void setConnectDnsTime(long dnsTime) {
        if (this.connectRecords.isEmpty()) return;
        connectRecords.get(connectRecords.size() - 1).setDnsTime(dnsTime);
    }

    public void setConnectionEndTime(long connectionEndTime) {
        this.connectionEnd = connectionEndTime;
    }

    /**
     * Per-attempt data. Its start and end times feed connectDuration and its failure text feeds
     * buildConnectFailDesc.
     */
    public static class ConnectRecord {

        private String address;
        private long startTime;
        private long endTime;
        private long dnsTime;
        private String failDesc;

        public long getEndTime() {
            return endTime;
        }

        public String getFailDesc() {
            return failDesc;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setFailDesc(String failDesc) {
            this.failDesc = failDesc;
        }

        public void setDnsTime(long dnsTime) {
            this.dnsTime = dnsTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    public void setConnectionStart(long connectionStart) {
        this.connectionStart = connectionStart;
    }

    public void setDispatchTime(long dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public void setDnsEnd(long dnsEnd) {
        this.dnsEnd = dnsEnd;
    }

    public void setDnsStart(long dnsStart) {
        this.dnsStart = dnsStart;
    }

    public void setDnsSuccess(boolean dnsSuccess) {
        this.dnsSuccess = dnsSuccess;
    }

    public void setRequestBodyEnd(long requestBodyEnd) {
        this.requestBodyEnd = requestBodyEnd;
    }

    public synchronized void setExtraTag(String tag) {
        this.extraTag = tag;
    }

    /**
     * Stored already capped at 100 characters through truncate.
     */
    public void setErrorDesc(String errorDesc) {
        this.errorDesc = truncate(errorDesc);
    }

    public void setRequestBodyCount(long requestBodyCount) {
        this.requestBodyCount = requestBodyCount;
    }

    public void setRequestBodyStart(long requestBodyStart) {
        this.requestBodyStart = requestBodyStart;
    }

    public void setRequestHeadEnd(long requestHeadEnd) {
        this.requestHeadEnd = requestHeadEnd;
    }

    public void setRequestHeadStart(long requestHeadStart) {
        this.requestHeadStart = requestHeadStart;
    }

    public void setResponseBodyCount(long responseBodyCount) {
        this.responseBodyCount = responseBodyCount;
    }

    public void setResponseBodyEnd(long responseBodyEnd) {
        this.responseBodyEnd = responseBodyEnd;
    }

    public void setResponseBodyStart(long responseBodyStart) {
        this.responseBodyStart = responseBodyStart;
    }

    public void setResponseHeaderStartTime(long responseHeaderStart) {
        this.responseHeaderStart = responseHeaderStart;
    }

    public void setResponseHeaderEnd(long responseHeaderEnd) {
        this.responseHeaderEnd = responseHeaderEnd;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setSecureStart(long secureStart) {
        this.secureStart = secureStart;
    }

    public void setSecureEnd(long secureEnd) {
        this.secureEnd = secureEnd;
    }

    public synchronized void setOriginUrl(String url) {
        this.originUrl = url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tagPrefix = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }
}

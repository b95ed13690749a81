/*
 * Builds one report record for a DNS lookup and turns it into a JSON string. createEvent takes the
 * list of per-attempt DnsInfo records, stamps the current time, and copies the total cost and
 * extra info from the first record. Callers then fill in the uid, strategy, app name and versions
 * through the setters before calling toJson. toJson writes every scalar field plus a data_info
 * array made from each record's own JSON. The url is written only when the debug flag is on and
 * the first record is marked as a fallback.
 */
package com.vivo.httpdns.report;

import java.util.List;

import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.k.DebugFlags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsEvent {

    private static final String TAG = "Event";

    public static final String KEY_EVENT_ID = "event_id";
    public static final String KEY_EVENT_TIME = "event_time";
    public static final String KEY_CLIENT_IP = "client_ip";
    public static final String KEY_UID = "uid";
    public static final String KEY_DNS_STRATEGY = "dns_strategy";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_SDK_VERSION = "sdk_version";
    public static final String KEY_TOTAL_COST = "total_cost";
    public static final String KEY_URL = "url";
    public static final String KEY_DATA_INFO = "data_info";

    /**
     * Equals the id the collector builds in onEvent, "00001|" plus its app id "211".
     */
    public static final String EVENT_ID_VALUE = "00001|211";

    private String eventId;

    private String eventTime;

    private String clientIp;

    private String uid;
    /**
     * Dns Strategy
     */
    private int dnsStrategy;

    private String appName;

    private String appVersion;

    private String sdkVersion;

    private long totalCost;

    private List<DnsInfo> dnsInfos;


    private String url;

    /**
     * Instances come only from createEvent, so eventTime and clientIp are always set.
     */
    private DnsEvent() {

    }

    /**
     * With a null or empty list, totalCost stays 0 and url and dnsInfos stay null. The list is
     * stored by reference, so later changes to it show up in toJson.
     */
    public static DnsEvent createEvent(String eventId, List<DnsInfo> dnsInfos) {
        DnsEvent event = new DnsEvent();
        event.eventId = eventId;
        event.eventTime = String.valueOf(System.currentTimeMillis());
        event.clientIp = "";
        if (dnsInfos != null && !dnsInfos.isEmpty()) {
            // The first record stands for the whole event: its total cost and extra info become
            // the event's totalCost and url.
            DnsInfo firstInfo = dnsInfos.get(0);
            long totalCost = firstInfo.getTotalCost();
            String dnsHost = firstInfo.getDnsHost();
            if (Logger.detailEnabled) {
                Logger.debug(TAG, "dns result: host=" + dnsHost + ", total cost=" + totalCost + " \u6beb\u79d2");
            }
            event.totalCost = totalCost;
            event.url = firstInfo.getExtraInfo();
            event.dnsInfos = dnsInfos;
            if (Logger.detailEnabled) {
                // Runs only for logging. It finds the first record on the "http" channel and logs
                // that record's cost and the rest of the total. For example, a total of 120 and an
                // http cost of 80 give an sdk cost of 40. The break stops the loop at the first
                // match.
                for (DnsInfo dnsInfo : dnsInfos) {
                    if ("http".equals(dnsInfo.getDnsChannel())) {
                        Logger.debug(TAG, "dns result: host=" + dnsHost + ", http dns cost=" + dnsInfo.getDnsCost() + " \u6beb\u79d2");
                        long sdkDnsCost = totalCost - dnsInfo.getDnsCost();
                        Logger.debug(TAG, "dns result: host=" + dnsHost + ", sdk dns cost=" + sdkDnsCost + " \u6beb\u79d2");
                        break;
                    }
                }
            }
        }
        return event;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public int getDnsStrategy() {
        return dnsStrategy;
    }

    public long getTotalCost() {
        return totalCost;
    }

    public String getUid() {
        return uid;
    }

    /**
     * If put throws, the exception is logged and the keys already written are still returned, so
     * the output can be partial. org.json drops a key whose value is null, so unset string fields
     * are absent rather than null.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_EVENT_ID, eventId);
            json.put(KEY_EVENT_TIME, eventTime);
            json.put(KEY_CLIENT_IP, clientIp);
            json.put(KEY_UID, uid);
            json.put(KEY_DNS_STRATEGY, dnsStrategy);
            json.put(KEY_APP_NAME, appName);
            json.put(KEY_APP_VERSION, appVersion);
            json.put(KEY_SDK_VERSION, sdkVersion);
            json.put(KEY_TOTAL_COST, totalCost);
            JSONArray dnsInfoArray = new JSONArray();
            // When dnsInfos is null, data_info is still written, as an empty array.
            if (dnsInfos != null) {
                for (DnsInfo info : dnsInfos) {
                    dnsInfoArray.put(info.toJson());
                }
                // The url key appears only when both conditions hold: the debug flag is on and the
                // first record is a fallback.
                if (DebugFlags.enabled && !dnsInfos.isEmpty()) {
                    DnsInfo firstInfo = dnsInfos.get(0);
                    if (firstInfo.isFallback()) {
                        json.put(KEY_URL, url);
                    }
                }
            }
            json.put(KEY_DATA_INFO, dnsInfoArray);
        } catch (JSONException je) {
            if (Logger.debugEnabled) {
                Logger.debug(TAG, "event to Json exception!", je);
            }
        }
        return json.toString();
    }

    /**
     * Leaves out url, so this text and toJson can differ.
     */
    @Override
    public String toString() {
        return "Event{" +
                "event_id='" + eventId + '\'' +
                ", event_time='" + eventTime + '\'' +
                ", clientIp='" + clientIp + '\'' +
                ", uid='" + uid + '\'' +
                ", strategy=" + dnsStrategy +
                ", appName='" + appName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", sdk_version='" + sdkVersion + '\'' +
                ", totalCost=" + totalCost +
                ", dnsInfos=" + dnsInfos +
                '}';
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setDnsStrategy(int dnsStrategy) {
        this.dnsStrategy = dnsStrategy;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}

/*
 * Holds one event's reporting rules: whether it is reported, forbidden, network limited or on the
 * flow-limit whitelist, plus its retry and random settings. Instances are made only through
 * Builder, whose package-private constructor confines creation to this package. The class has no
 * setters, and shouldReport is the only method that combines its state with an Event.
 */
package com.vivo.analytics.config;

import com.vivo.analytics.core.event.Event;

public class EventConfig {
    private static final String TAG = "EventConfig";
    static final String KEY_ID = "id"; //事件id
    static final String KEY_NET = "net"; //流量控制
    static final String KEY_UP = "up"; //上报策略
    static final String KEY_FORBID = "forbid"; //当前事件是否被禁用
    static final String KEY_FLOW_LIMIT = "fl"; //流量限制内白名单

    static final String KEY_RETRY = "rty";
    static final String KEY_RANDOM = "random";

    /**
     * -1 means the decision is made per event; it is also Builder's default, so a config whose
     * report type was never set behaves as auto.
     */
    static final int REPORT_TYPE_AUTO = -1;
    public static final int REPORT_TYPE_NONE = 0;
    public static final int REPORT_TYPE_ALL = 1;

    private String eventId;
    private int netLimitType;
    private int reportType;
    private boolean forbid = false;
    private boolean flowLimitWhite = false;
    private int retrySwitch = 0;
    private int randomType = 0;

    /**
     * In auto mode, only events whose origin type is 11 are reported; otherwise 1 reports all
     * events, and 0 or any other value reports none.
     */
    public boolean shouldReport(Event event) {
        if (reportType == REPORT_TYPE_AUTO) {
            return event.getOriginType() == 11;
        } else {
            return reportType == REPORT_TYPE_ALL;
        }
    }

    public String getEventId() {
        return eventId;
    }

    public int getNetLimitType() {
        return netLimitType;
    }

    public boolean isFlowLimitWhite(){
        return flowLimitWhite;
    }

    public boolean isForbid() {
        return forbid;
    }

    /**
     * Only the value 1 enables retry, so Builder's default of 0 leaves it off.
     */
    public boolean isRetryEnabled() {
        return retrySwitch == 1;
    }

    /**
     * Only the value 1 counts as limited, so Builder's default of -1 and an explicit 0 both mean
     * unlimited.
     */
    public boolean isNetLimited() {
        return netLimitType == 1;
    }

    @Override
    public String toString() {
        return "EventConfig:[eventId:" + eventId + "]" + "[reportType:" + reportType + "]"
                + "[forbid:" + forbid + "]" + "[flowLimitWhite:" + flowLimitWhite + "]"
                + "[netLimitType:" + netLimitType + "]" + "[retrySwitch:" + retrySwitch + "]";
    }

    /**
     * Copies every Builder field, so changing the Builder afterwards does not affect a built
     * config, and one Builder can produce several configs.
     */
    private EventConfig(Builder builder) {
        eventId = builder.eventId;
        forbid = builder.forbid;
        flowLimitWhite = builder.flowLimitWhite;
        netLimitType = builder.netLimitType;
        reportType = builder.reportType;
        retrySwitch = builder.retrySwitch;
        randomType = builder.randomType;
    }

    public int getRandomType(){
        return randomType;
    }

    public static final class Builder {
        private String eventId;
        private int netLimitType = -1;
        private int reportType = -1;
        private boolean forbid = false;
        private boolean flowLimitWhite = false;
        private int retrySwitch = 0;
        private int randomType = 0;

        Builder() {
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setNetLimitType(int netLimitType) {
            this.netLimitType = netLimitType;
            return this;
        }

        public Builder setReportType(int reportType) {
            this.reportType = reportType;
            return this;
        }

        public Builder setRetrySwitch(int retrySwitch) {
            this.retrySwitch = retrySwitch;
            return this;
        }

        public Builder setFlowLimitWhite(boolean flowLimitWhite) {
            this.flowLimitWhite = flowLimitWhite;
            return this;
        }

        public Builder setForbid(boolean forbid) {
            this.forbid = forbid;
            return this;
        }

        public Builder setRandomType(int randomType) {
            this.randomType = randomType;
            return this;
        }

        public EventConfig build() {
            return new EventConfig(this);
        }
    }
}

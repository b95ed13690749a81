/*
 * Holds thread-monitor settings that Gson fills from the JSON keys max_fail_times, max_times,
 * interval, bg_stop_seconds, report_threshold and hit_probability. With no setters, values arrive
 * only through deserialization, and any missing key leaves its field at 0.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThreadMonitorConfig implements Serializable {

    /**
     * The field names differ from the keys: getFailLimit returns the value of max_fail_times.
     */
    @SerializedName("max_fail_times")
    private int mFailLimit;

    @SerializedName("max_times")
    private int mMaxTimes;

    @SerializedName("interval")
    private int mInterval;

    @SerializedName("bg_stop_seconds")
    private int mBgStopSeconds;

    @SerializedName("report_threshold")
    private int mReportThreshold;

    @SerializedName("hit_probability")
    private float mHitProbability;

    public int getBgStopSeconds() {
        return mBgStopSeconds;
    }

    public int getFailLimit() {
        return mFailLimit;
    }

    public float getHitProbability() {
        return mHitProbability;
    }

    public int getInterval() {
        return mInterval;
    }

    public int getMaxTimes() {
        return mMaxTimes;
    }

    public int getReportThreshold() {
        return mReportThreshold;
    }
}

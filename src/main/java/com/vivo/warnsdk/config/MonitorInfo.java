package com.vivo.warnsdk.config;

/**
 * The settings of one monitor, as the warn config server sends them; a task fills in its own
 * defaults for the values left at zero.
 */
public class MonitorInfo {

    /**
     * Numbers left unset stay 0 and booleans false; monitorId and hosts may be null.
     */
    public String monitorId;
    /** 1: a monitor the SDK runs itself; 2: business events. */
    public int monitorType;
    /** The report type that the config gives the monitor. */
    public int reportType;
    public long startTime;
    public long endTime;
    public int interval;
    public int threshold;
    /** How many events a task saves before it stops saving. */
    public int maxCount;
    public boolean methodTraceEnabled;
    public boolean isDumpHeap;
    public int dumpThreshold;
    public String[] hosts;
    public int sampleRate;
    public int limit;
    public int reportCount;
    public int blockThresholdMs;
}

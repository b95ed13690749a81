/*
 * Holds settings that shape crash collection, merging and upload, with public mutable fields read
 * through ConfigHolder. CollectorInfo.canMerge, for example, reads backStartReportInterval in
 * hours and backStartMergeLimit. Every int field starts at 0 and both lists start empty. A fresh
 * instance therefore yields zero limits, not the 24-hour and 10-start fallbacks canMerge uses when
 * no settings exist. toString labels fields with m-prefixed names and leaves out the last five
 * fields.
 */
package com.vivo.ic.crashcollector.model;

import java.util.ArrayList;
import java.util.List;

public final class ConfigInfo {
    public int maxBackTimes;
    public int maxForegroundTimes;
    public int requestBaseTime;
    public int hotStartInterval;
    public int hotStartEnable;
    public int anrCatchEnable;
    public int hprofEnable;
    public String sdkInfoString;
    /**
     * This list is final, so only its contents can change, whereas stackAggCalRules can be
     * replaced with another list.
     */
    public final ArrayList sdkInfoList = new ArrayList();
    public int needUpload;
    public int maxUploadSize;
    public int maxUploadCount;
    public int maxUploadFailedCount;
    public int maxUploadTime;
    public int crashLogUploadLimitAn;
    public String stackAggCalRulesString;
    public List stackAggCalRules = new ArrayList();
    public int backStartMergeLimit;
    public int backStartReportInterval;
    public int defaultValueReport;
    public int backStartEnable;
    public int crashLogEnable;
    public int reportRetryLimit;
    public int uploadTimeout;
    public int reserved;

    @Override
    public final String toString() {
        return "ConfigInfo{mMaxBackTimes=" + this.maxBackTimes + ", " + "mMaxForegroundTimes=" + this.maxForegroundTimes + ", " + "mRequsetBaseTime=" + this.requestBaseTime + ", " + "mHotStartInterval=" + this.hotStartInterval + ", " + "mHotStartEnable=" + this.hotStartEnable + ", " + "mAnrCatchEnable=" + this.anrCatchEnable + ", " + "mHprofEnable=" + this.hprofEnable + ", " + "mSDKInfoString='" + this.sdkInfoString + "', " + "mSDKInfoList=" + this.sdkInfoList + ", " + "mNeedUpload=" + this.needUpload + ", " + "mMaxUploadSize=" + this.maxUploadSize + ", " + "mMaxUploadCount=" + this.maxUploadCount + ", " + "mMaxUploadFailedCount=" + this.maxUploadFailedCount + ", " + "mMaxUploadTime=" + this.maxUploadTime + ", " + "mCrashLogUploadLimitAn=" + this.crashLogUploadLimitAn + ", " + "mStackAggCalRulesString='" + this.stackAggCalRulesString + "', " + "mStackAggCalRules=" + this.stackAggCalRules + ", " + "mBackStartMergeLimit=" + this.backStartMergeLimit + ", " + "mBackStartReportInterval=" + this.backStartReportInterval + ", " + "mDefaultValueReport=" + this.defaultValueReport + "}";
    }
}

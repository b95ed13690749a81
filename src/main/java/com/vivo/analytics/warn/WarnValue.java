/*
 * Keeps a persisted set of app ids and the time of the last upload, and tells callers when 24
 * hours have passed since that time.
 */
package com.vivo.analytics.warn;

import android.content.Context;

import com.vivo.analytics.core.utils.AppInfo;
import com.vivo.analytics.database.BaseStatistics;
import com.vivo.analytics.database.ModuleTag;
import com.vivo.analytics.database.ParamKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@ModuleTag("warn-value")
public class WarnValue extends BaseStatistics {
    private static final long UPLOAD_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(24);
    private static final String TAG = "WarnValue";
    @ParamKey("appIds")
    private Set<String> appIds = new HashSet<>();
    @ParamKey("upload-time")
    private long uploadTime = 0;

    public static WarnValue create(Context context, AppInfo appInfo) {
        return new WarnValue(context, appInfo);
    }

    public WarnValue(Context context, AppInfo appInfo) {
        super(context, appInfo.getName(), "");
        load(true);
    }

    /**
     * With no stored time, the first call stamps the current time, saves it and returns false, so
     * the first due moment comes 24 hours later. Math.abs counts a clock moved back as elapsed
     * time too: a clock set 25 hours back gives a difference of 25 hours and returns true.
     */
    public boolean isUploadDue() {
        if (this.uploadTime <= 0) {
            resetUploadTime(false).save();
            return false;
        }
        long time = Math.abs(System.currentTimeMillis() - this.uploadTime);
        return time >= UPLOAD_INTERVAL_MILLIS;
    }

    public List<String> getAppIds() {
        // Returns a copy, so changes to the returned list leave the stored set as it is.
        return new ArrayList<>(this.appIds);
    }

    public WarnValue addAppId(String appId) {
        this.appIds.add(appId);
        return this;
    }

    /**
     * Changes fields in memory only, so callers save afterwards, as isUploadDue does. Passing true
     * also forgets the collected app ids.
     */
    public WarnValue resetUploadTime(boolean clear) {
        this.uploadTime = System.currentTimeMillis();
        if (clear) {
            this.appIds.clear();
        }
        return this;
    }
}

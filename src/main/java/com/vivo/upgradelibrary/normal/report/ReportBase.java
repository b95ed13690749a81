/*
 * Base for the report implementations; it holds an executor that is built on first use and a flag
 * showing whether analytics identifiers are set up. The three report methods do nothing here, so a
 * subclass that does not override them sends no events. Subclasses post their work through
 * postToExecutor.
 */
package com.vivo.upgradelibrary.normal.report;

import android.app.Application;

import com.vivo.upgradelibrary.UpgradeSettings;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.network.RequestParamsBuilder;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ReportBase extends RequestParamsBuilder {
    public ScheduledThreadPoolExecutor executor;
    /**
     * Volatile because identifier setup may write it on executor threads or the caller's thread,
     * and later tasks read it.
     */
    public volatile boolean reportEnabled = false;

    public void initReport(Application context) {
        if (!UpgradeSettings.isReportBuried) {
            UpgradeLog.info("ReportBase", "it's close report");
        }

    }

    public void reportDelayed(String eventId, String targetVersion, String level, String installType, String originLevel, HashMap extras) {
    }

    public void reportAndFlush(String eventId, String targetVersion, String level, String installType, String originLevel, HashMap extras) {
    }

    public void reportImmediate(String eventId, String targetVersion, String level, String installType, String originLevel, HashMap extras) {
    }

    public final void postToExecutor(Runnable runnable) {
        // With reporting off the runnable is dropped rather than queued, and no pool is created.
        if (UpgradeSettings.isReportBuried) {
            if (this.executor == null) {
                // The pool has two core threads that may time out after 60 idle seconds, so an
                // idle pool holds no threads. Its queue is unbounded, so extra tasks wait instead
                // of being rejected.
                this.executor = new ScheduledThreadPoolExecutor(2);
                this.executor.setMaximumPoolSize(2);
                this.executor.setKeepAliveTime(60L, TimeUnit.SECONDS);
                this.executor.allowCoreThreadTimeOut(true);
                this.executor.allowCoreThreadTimeOut(true);
            }

            this.executor.execute(runnable);
        }

    }
}

/*
 * Runnable that sends one upgrade event through the analytics delayed-event channel, using an
 * event built from the fields captured at construction. ReportImpl.reportDelayed creates it and
 * posts it to the report executor.
 */
package com.vivo.upgradelibrary.normal.report;

import android.text.TextUtils;

import com.vivo.analytics.VivoDataReport;
import com.vivo.upgradelibrary.UpgradeSettings;

import java.util.HashMap;
import java.util.Map;

public final class DelayedSingleEventTask implements Runnable{

    public final String eventId;
    public final String targetVersion;
    public final String level;
    public final String installType;
    public final String originLevel;
    public final Map extras;
    public final ReportImpl reporter;

    public DelayedSingleEventTask(ReportImpl reporter, String eventId, String targetVersion, String level, String installType, String originLevel, HashMap extras) {
        this.reporter = reporter;
        this.eventId = eventId;
        this.targetVersion = targetVersion;
        this.level = level;
        this.installType = installType;
        this.originLevel = originLevel;
        // The map is kept by reference, and buildSingleEvent later adds its common keys to this
        // same map.
        this.extras = extras;
    }

    @Override
    public final void run() {
        // The reporting flag is read again when the task runs, so turning reporting off after
        // posting drops events that are still queued.
        if(!UpgradeSettings.isReportBuried) {
            return;
        }
        if(TextUtils.isEmpty(eventId)){
            return;
        }

        // Identifier setup happens here on the worker thread the first time any event is sent.
        if(!reporter.reportEnabled) {
            reporter.initIdentifiers();
        }
        VivoDataReport.getInstance().onSingleDelayEventBySDK("YOUR_APP_ID", ReportImpl.buildSingleEvent(eventId, targetVersion, level, installType, originLevel, extras));

    }
}

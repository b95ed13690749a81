/*
 * Runnable that sends one upgrade event through the analytics immediate-event channel. Apart from
 * that final call it makes the same checks as the delayed task: the reporting flag, a non-empty
 * event id and identifier setup on first use.
 */
package com.vivo.upgradelibrary.normal.report;

import android.text.TextUtils;

import com.vivo.analytics.VivoDataReport;
import com.vivo.upgradelibrary.UpgradeSettings;

import java.util.HashMap;
import java.util.Map;

public final class ImmediateSingleEventTask implements Runnable{


    public final String eventId;
    public final String targetVersion;
    public final String level;
    public final String installType;
    public final String originLevel;
    public final Map extras;
    public final ReportImpl reporter;

    public ImmediateSingleEventTask(ReportImpl reporter, String eventId, String targetVersion, String level, String installType, String originLevel, HashMap extras) {
        this.reporter = reporter;
        this.eventId = eventId;
        this.targetVersion = targetVersion;
        this.level = level;
        this.installType = installType;
        this.originLevel = originLevel;
        // Stored by reference; building the event later writes the common attributes into this
        // map.
        this.extras = extras;
    }

    @Override
    public final void run() {
        if(!UpgradeSettings.isReportBuried) {
            return;
        }

        // A null or empty event id ends the task before the analytics SDK is set up.
        if(TextUtils.isEmpty(eventId)){
            return;
        }
        if(!reporter.reportEnabled) {
            reporter.initIdentifiers();
        }

        VivoDataReport.getInstance().onSingleImemediateEventBySDK("YOUR_APP_ID", ReportImpl.buildSingleEvent(eventId, targetVersion, level, installType, originLevel, extras));
    }
}

/*
 * Turns off event reporting for the whole library: after the base logging it clears the report
 * flag, so later posts and queued tasks return early.
 */
package com.vivo.upgradelibrary.normal.report;

import android.app.Application;

import com.vivo.upgradelibrary.UpgradeSettings;

public final class BuriedReportDisabler extends ReportBase {
    @Override
    public final void initReport(Application application) {
        super.initReport(application);
        UpgradeSettings.setsIsReportBuried(false);
    }
}

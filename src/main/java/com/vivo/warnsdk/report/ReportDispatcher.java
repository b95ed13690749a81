/*
 * Singleton that forwards reportEvent, reportDelayedEvent and updateIdentifiers to one IReporter
 * chosen in init from the SDK config. Until init succeeds, those calls do nothing.
 */
package com.vivo.warnsdk.report;

import android.content.Context;

import com.vivo.warnsdk.manager.WarnSdkConfig;
import com.vivo.warnsdk.manager.WarnSdkManager;
import com.vivo.warnsdk.report2.StReporter;
import com.vivo.warnsdk.report2.VCodeReporter;
import com.vivo.warnsdk.utils.LogX;

import java.util.HashMap;

/**
 * Description:区分处理上报的两种形式
 */
public class ReportDispatcher implements IReporter {
    //1:st上报；2:VCode上报
    private int reportType = 1;
    /**
     * Null until init succeeds; once set, this class never replaces it.
     */
    private IReporter reporter;


    /**
     * Holder idiom: the instance is created on the first getInstance() call, and class
     * initialisation makes that creation thread-safe.
     */
    public   static class InstanceHolder{
        private static ReportDispatcher instance = new ReportDispatcher();
    }
    public static ReportDispatcher getInstance(){
        return ReportDispatcher.InstanceHolder.instance;
    }

    @Override
    public void reportEvent(String eventId, HashMap<String, String> map) {
        if (reporter == null){
            return;
        }
        reporter.reportEvent(eventId, map);
    }



    @Override
    public void reportDelayedEvent(String eventId, HashMap<String, String> map) {
        if (reporter == null){
            return;
        }
        reporter.reportDelayedEvent(eventId, map);
    }

    private ReportDispatcher() {
    }


    @Override
    public void updateIdentifiers() {
        if (reporter == null){
            return;
        }
        reporter.updateIdentifiers();
    }

    public int getReportType() {
        return reportType;
    }

    public boolean init(Context context) {
        // Calls after a success return true without reading the config again; after a failure init
        // tries again.
        if (this.reporter != null){
            return true;
        }
        boolean result = false;
        try {
            WarnSdkConfig config = WarnSdkManager.getInstance().getConfig();
            // Config report type 1 selects VCodeReporter and stores reportType 2; any other value,
            // or no config, selects StReporter and stores 1, so config 1 maps to field 2.
            if (config != null && config.getReportType() == 1){
                VCodeReporter vCodeReporter = new VCodeReporter();
                result = vCodeReporter.init(context);
                if (result){
                    this.reporter = vCodeReporter;
                    this.reportType = 2;
                }
                // A failed VCodeReporter init returns false without trying StReporter.
                return result;
            }
            StReporter stReporter = new StReporter();
            result =  stReporter.init(context);
            if (result){
                this.reporter = stReporter;
                this.reportType = 1;
            }

        } catch (Throwable e) {
            // Any Throwable from the config lookup or reporter init yields false, and reporter
            // stays null.
            LogX.d("DataReport", "DataReport init error");
            return false;
        }
        return result;
    }
}

/*
 * Sends SDK events through the VivoDataReport analytics SDK, using its immediate call for
 * reportEvent and its delayed call for reportDelayedEvent. updateIdentifiers builds a bit mask
 * from the device identifiers that are available and passes it on. init must succeed for the SDK
 * to be set up, and it reports failure as false instead of throwing.
 */
package com.vivo.warnsdk.report2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.VivoDataReport;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.warnsdk.report.IReporter;
import com.vivo.warnsdk.utils.DeviceUtils;
import com.vivo.warnsdk.utils.LogX;

import java.util.HashMap;

/**
 * 上报底座之ST数据分析SDK
 */
public class StReporter implements IReporter {
    @Override
    public void reportEvent(String event, HashMap<String, String> map) {
        // The event time is the current epoch milliseconds as a string; the map is passed through
        // unchanged.
        SingleEvent singleEvent = new SingleEvent(event,
                String.valueOf(System.currentTimeMillis()), null, map);
        VivoDataReport.getInstance().onSingleImemediateEventBySDK("ST_APP_ID", singleEvent);
    }

    @Override
    public void reportDelayedEvent(String event, HashMap<String, String> map) {
        SingleEvent singleEvent = new SingleEvent(event,
                String.valueOf(System.currentTimeMillis()), null, map);
        VivoDataReport.getInstance().onSingleDelayEventBySDK("ST_APP_ID", singleEvent);
    }

    @Override
    public void updateIdentifiers() {
        // Sets 0x01 when an IMEI is available and 0x20 when a VAID is available, so both present
        // gives 0x21 and neither gives 0.
        int identMask = 0;
        if (!TextUtils.isEmpty(DeviceUtils.getImei())) {
            identMask |= 0x01;
        }
        if (!TextUtils.isEmpty("")) {
            identMask |= 0x10;
        }
        if (!TextUtils.isEmpty(DeviceUtils.getVaid())) {
            identMask |= 0x20;
        }
        if (!TextUtils.isEmpty("")) {
            identMask |= 0x08;
        }
        // Any Throwable from the SDK is caught and logged, so a missing or failing SDK cannot
        // break the caller.
        try {
            VivoDataReport.getInstance().setIdentifiers("ST_APP_ID", identMask);
        } catch (Throwable e) {
            LogX.e("STReport updateIdentifierMask error");
        }
    }

    public boolean init(Context context) {
        boolean result = true;
        // Any Throwable during SDK init, including a missing SDK class, makes the result false.
        try {
            VivoDataReport.getInstance().initBySDK(context,
                    "ST_APP_ID", "1402");
        } catch (Throwable e) {
            result = false;
            LogX.e("STReport", "init ST SDK Exception");
        }
        return result;
    }
}

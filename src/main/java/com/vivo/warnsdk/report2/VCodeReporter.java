/*
 * Sends SDK events through the VCode Tracker. Delayed events are sent the same way as immediate
 * ones, and each event gets a non-null parameter map. updateIdentifiers starts from a mask with
 * all bits set and clears bits for the identifiers that are available. init registers the module
 * with the Tracker and returns false instead of throwing when that fails.
 */
package com.vivo.warnsdk.report2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.warnsdk.report.IReporter;
import com.vivo.warnsdk.utils.DeviceUtils;
import com.vivo.warnsdk.utils.LogX;

import java.util.HashMap;

/**
 * 上报底座之VCode SDK
 */
public class VCodeReporter implements IReporter {
    @Override
    public void reportEvent(String event, HashMap<String, String> map) {
        // A null map is replaced with an empty one before it reaches the Tracker event.
        if(map==null){
            map = new HashMap<>();
        }
        Tracker.onSingleEvent(new SingleEvent(
                "VCODE_MODULE_ID",
                event,
                System.currentTimeMillis(),
                1000L,
                map));
        if (LogX.isRecordLog()) {
            LogX.d("report event by vcode");
        }
    }

    @Override
    public void reportDelayedEvent(String event, HashMap<String, String> map) {
        // This reporter has no delayed path, so delayed events go out immediately.
        reportEvent(event, map);
    }

    @Override
    public void updateIdentifiers() {
        // Begins as 0xFF and subtracts 0x04 for an available VAID and 0x01 for an available IMEI:
        // both present gives 0xFA, neither leaves 0xFF.
        int identMask = 0xFF;
        if (!TextUtils.isEmpty("")) {
            identMask -= 0x08;
        }
        if (!TextUtils.isEmpty("")) {
            identMask -= 0x10;
        }
        if (!TextUtils.isEmpty(DeviceUtils.getVaid())) {
            identMask -= 0x04;
        }
        if (!TextUtils.isEmpty(DeviceUtils.getImei())) {
            identMask -= 0x01;
        }
        // Failures from TrackerConfig are caught as Throwable and only logged.
        try {
            TrackerConfig.setIdentifier(identMask);
        } catch (Throwable e) {
            LogX.e("VCodeReport updateIdentifierMask error");
        }
    }

    public boolean init(Context context) {
        boolean result = true;
        try {
            // The context's application context must be an Application. A failed cast or any
            // Throwable from the Tracker makes init return false.
            TrackerConfig.initByComponent((Application) context.getApplicationContext(),
                    false,
                    new ModuleInfo(
                            "VCODE_MODULE_ID",
                            String.valueOf(1402),
                            "1.4.0.2",
                            "com.vivo.warnsdk",
                            1));
        } catch (Throwable e) {
            result = false;
            LogX.e("VCodeReport", "init VCode SDK Exception");
        }
        return result;
    }
}

/*
 * Public entry points for single, trace and data events that forward to EventTransferBridge only
 * when the EventTransfer class can be loaded. When it can't, events are silently dropped.
 * checkEventTransferExist keeps success forever and gives up after three failed lookups.
 */
package com.vivo.vcode.transbaseproxy;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class EventTransferProxy {
    private static boolean sIsFrameSupport = false;
    private static final int GET_CLASS_FAIL_COUNT = 3;
    private static AtomicInteger getClassFailCount = new AtomicInteger(0);

    // Stops looking up the transfer class after GET_CLASS_FAIL_COUNT failed attempts
    private static boolean checkEventTransferExist() {
        // Once three lookups have failed, no more are tried. For example, if the first three calls
        // each fail, getClassFailCount reaches 3 and the fourth call returns false at once.
        if (getClassFailCount.get() >= GET_CLASS_FAIL_COUNT) {
            return sIsFrameSupport;
        }

        if (!sIsFrameSupport) {
            try {
                Class.forName("com.vivo.vcodetransbase.EventTransfer");
                // Success is kept, so later calls skip Class.forName entirely.
                sIsFrameSupport = true;
            } catch (Exception e) {
                getClassFailCount.incrementAndGet();
            }
        }

        return sIsFrameSupport;
    }

    public static void singleEvent(String moduleID, String eventID, long eventTime, long delayTime, Map params) {
        if (checkEventTransferExist()) {
            EventTransferBridge.singleEvent2(moduleID, eventID, eventTime, delayTime, params);
        }
    }

    public static void traceEvent(String moduleID, String traceID, @Nullable Map tags, Map params) {
        if (checkEventTransferExist()) {
            EventTransferBridge.traceEvent2(moduleID, traceID, tags, params);
        }
    }

    public static void dataEvent(String moduleID, String eventID, String subFolder,  byte[] content, int action) {
        if (checkEventTransferExist()) {
            EventTransferBridge.dataEvent2(moduleID, eventID, subFolder, content, action);
        }
    }

}

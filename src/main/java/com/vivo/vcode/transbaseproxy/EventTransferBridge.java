/*
 * Package-private static pass-throughs that hand each event, with its arguments unchanged, to the
 * EventTransfer singleton. EventTransferProxy calls them only after it has confirmed that the
 * EventTransfer class loads.
 */
package com.vivo.vcode.transbaseproxy;

import androidx.annotation.Nullable;

import com.vivo.vcodetransbase.EventTransfer;

import java.util.Map;

public class EventTransferBridge {

    static void singleEvent2(String moduleID, String eventID, long eventTime, long delayTime, Map params) {
        EventTransfer.getInstance().singleEvent(moduleID, eventID, eventTime, delayTime, params);
    }

    static void traceEvent2(String moduleID, String traceID, @Nullable Map tags, Map params) {
        EventTransfer.getInstance().traceEvent(moduleID, traceID, tags, params);
    }

    static void dataEvent2(String moduleID, String eventID, String subFolder, byte[] content, int action) {
        EventTransfer.getInstance().dataEvent(moduleID, eventID, subFolder, content, action);
    }
}

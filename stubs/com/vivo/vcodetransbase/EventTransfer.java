package com.vivo.vcodetransbase;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;

import java.util.Map;

/**
 * Stand-in for the phone's event transfer service, a separate system app that carries the events
 * of its modules: single events go on to the app's own tracker under the module id; trace and
 * data events have no receiver here.
 */
public final class EventTransfer {
    private static final EventTransfer INSTANCE = new EventTransfer();

    private EventTransfer() {
    }

    public static EventTransfer getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void singleEvent(String moduleId, String eventId, long eventTime, long delayTime, Map params) {
        Tracker.onSingleEvent(new SingleEvent(moduleId, eventId, eventTime, delayTime, params));
    }

    public void traceEvent(String moduleId, String traceId, Map tags, Map params) {
    }

    public void dataEvent(String moduleId, String eventId, String subFolder, byte[] content, int action) {
    }
}

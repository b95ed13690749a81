package com.vivo.vcode;

import com.vivo.analytics.VivoSDKTracker;
import com.vivo.vcode.bean.SingleEvent;

/** Hands a module's events to the tracker, which sends them with the module's delayed reports. */
public final class Tracker {
    private Tracker() {
    }

    public static void onSingleEvent(SingleEvent event) {
        // Time and duration go as decimal strings, e.g. duration 250 becomes "250".
        VivoSDKTracker.onDelayEvent(event.getModuleId(), new com.vivo.analytics.single.SingleEvent(event.getEventId(),
                String.valueOf(event.getEventTime()), String.valueOf(event.getDuration()), event.getParams()));
    }
}

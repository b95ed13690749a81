/*
 * Wraps an EventResponse so GBC.onCallback receives an event result. Each getter forwards to the
 * wrapped response without a null check, so the response passed in must not be null. The getters
 * are package-private, so only code in this package can read them.
 */
package com.vivo.analytics.transmit;

import com.vivo.analytics.Keep2;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.internal.report.response.EventResponse;

import java.util.List;

/**
 * {@link GBC#onCallback(RP)}
 */
@Keep2
public class RP {
    private EventResponse result;

    public RP(EventResponse result) {
        this.result = result;
    }

    String getAppId() {
        return result.getAppId();
    }

    int getCode() {
        return result.getCode();
    }

    String getEventIds() {
        return result.getEventIds();
    }

    int getEventType() {
        return result.getEventType();
    }

    List<Event> getEvents() {
        return result.getEvents();
    }

    String getMsg() {
        return result.getMsg();
    }

    EventResponse getResult() {
        return result;
    }
}

package com.vivo.analytics.internal.report.response;

import com.vivo.analytics.core.event.Event;

import java.util.List;

/** The outcome of one report of an app id's events: its code and message, and the events it carried. */
public class EventResponse {
    private final String appId;
    private final int eventType;
    private final int code;
    private final String msg;
    private final List<Event> events;
    /**
     * The carried events' ids as a single string, in whatever form the caller built it.
     */
    private final String eventIds;

    /**
     * The list is kept as passed, not copied, so later changes to it show through getEvents.
     */
    public EventResponse(String appId, int eventType, int code, String msg, List<Event> events, String eventIds) {
        this.appId = appId;
        this.eventType = eventType;
        this.code = code;
        this.msg = msg;
        this.events = events;
        this.eventIds = eventIds;
    }

    public String getAppId() {
        return appId;
    }

    public int getEventType() {
        return eventType;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Event> getEvents() {
        return events;
    }

    public String getEventIds() {
        return eventIds;
    }
}

package com.vivo.vcode.bean;

import java.util.Map;

/** One event of a module: when it happened, how long it lasted and its parameters. */
public class SingleEvent {
    private final String moduleId;
    private final String eventId;
    /**
     * eventTime and duration leave as decimal strings through Tracker.onSingleEvent.
     */
    private final long eventTime;
    private final long duration;
    /**
     * The map is stored, not copied; the caller's later changes show in getParams.
     */
    private final Map<String, String> params;

    public SingleEvent(String moduleId, String eventId, long eventTime, long duration, Map<String, String> params) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        this.eventTime = eventTime;
        this.duration = duration;
        this.params = params;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getEventId() {
        return eventId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public long getDuration() {
        return duration;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
